/*
 * Decompresses through an InflaterSource that reads raw deflate data from an in-memory okio
 * Buffer. The buffer starts empty, so compressed bytes must be written to it before reading from
 * inflaterSource yields output.
 */
package app.compression;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Inflater;

import okio.Buffer;
import okio.InflaterSource;
import okio.Source;

public final class InflaterSession implements Closeable {
   public final boolean noWrap;
   public final Buffer buffer;
   public final Inflater inflater;
   public final InflaterSource inflaterSource;

   public InflaterSession(boolean noWrap) {
      this.noWrap = noWrap;
      this.buffer = new Buffer();
      // true makes the Inflater expect raw deflate with no zlib header or checksum, whatever
      // noWrap holds.
      Inflater inflater = new Inflater(true);
      this.inflater = inflater;
      this.inflaterSource = new InflaterSource((Source)this.buffer, inflater);
   }

   public final void close() throws IOException {
      this.inflaterSource.close();
   }
}
