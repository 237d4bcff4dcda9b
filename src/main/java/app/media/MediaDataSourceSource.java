/*
 * Adapts an Android MediaDataSource to an okio Source and reads it forward from position zero. The
 * source has no timeout, and checked exceptions are rethrown undeclared through sneakyThrow.
 */
package app.media;

import android.media.MediaDataSource;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public final class MediaDataSourceSource implements Source {

    public final MediaDataSource source;
    public long position;

    /**
     * The size is read once at construction, so reads stop at that length even if the source later
     * reports another.
     */
    public final long size;

    public MediaDataSourceSource(final MediaDataSource source) {
        super();
        try {
            this.source = source;
            this.size = source.getSize();
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void close() {
        try {
            source.close();
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final long read(Buffer buffer, long byteCount) {
        try {
            if (position >= size) return -1L;
            // The read is clamped to the bytes left: with size 10, position 8 and a request of
            // 8192, it asks for 2.
            final int bytesToRead = (int) Math.min(byteCount, (size - position));
            final byte[] data = new byte[bytesToRead];
            final int n = source.readAt(position, data, 0, bytesToRead);
            // Advancing by the count actually returned keeps the next readAt correct after a short
            // read.
            position += n;
            buffer.write(data, 0, n);
            return (long) n;
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
