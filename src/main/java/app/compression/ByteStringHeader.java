/*
 * Immutable pair of a byte string and an int count, both set once in the constructor.
 */
package app.compression;

import okio.ByteString;

public final class ByteStringHeader {
   public final ByteString data;
   public final int count;

   public ByteStringHeader(ByteString data, int count) {
      this.count = count;
      this.data = data;
   }
}
