/*
 * Forwards every file operation to a delegate FileSystem except sink. sink first creates any
 * missing parent directories, so writing to a new nested path does not fail for lack of a folder.
 */
package app.cache.callbacks;

import java.io.IOException;

import okio.FileSystem;
import okio.ForwardingFileSystem;
import okio.Path;
import okio.Sink;

public final class DirectoryCreatingFileSystem extends ForwardingFileSystem {
    public DirectoryCreatingFileSystem(FileSystem delegate) {
        super(delegate);
    }

    @Override
    public final Sink sink(Path path, boolean mustCreate) throws IOException {
        Path parent = path.parent();
        if (parent != null) {
            createDirectories(parent);
        }
        return super.sink(path, mustCreate);
    }
}
