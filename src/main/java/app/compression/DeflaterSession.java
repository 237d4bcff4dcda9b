/*
 * Compresses data into an in-memory okio Buffer through a DeflaterSink wrapped around a raw
 * Deflater. Output written to deflaterSink ends up in buffer, and closing the session closes that
 * sink.
 */
package app.compression;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Deflater;

import okio.Buffer;
import okio.DeflaterSink;
import okio.Sink;

public final class DeflaterSession implements Closeable {
   public final boolean noWrap;
   public final Buffer buffer;
   public final Deflater deflater;
   public final DeflaterSink deflaterSink;

   public DeflaterSession(boolean noWrap) {
      this.noWrap = noWrap;
      this.buffer = new Buffer();
      // -1 is Deflater.DEFAULT_COMPRESSION, and true selects raw deflate with no zlib header or
      // checksum, whatever noWrap holds.
      Deflater deflater = new Deflater(-1, true);
      this.deflater = deflater;
      this.deflaterSink = new DeflaterSink((Sink)this.buffer, deflater);
   }

   public final void close() throws IOException {
      this.deflaterSink.close();
   }
}
