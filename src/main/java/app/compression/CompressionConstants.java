/*
 * Holds one five-byte ByteString constant, decoded from hex once at class load.
 */
package app.compression;

import okio.ByteString;

public abstract class CompressionConstants {
   public static final ByteString SYNC_FLUSH_TRAILER = ByteString.Companion.decodeHex("000000ffff");
}
