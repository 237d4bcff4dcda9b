/*
 * Deletes everything inside a directory tree through an okio FileSystem, leaving the given path
 * itself in place. A missing path returns quietly. Checked IOExceptions leave the method
 * undeclared through sneakyThrow.
 */
package app.cache;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okio.FileSystem;
import okio.Path;

public abstract class DirectoryDeleter {

    public static final void deleteRecursively(final FileSystem fileSystem, final Path path) {
        try {
            final List<Path> children;
            try {
                children = fileSystem.list(path);
            } catch (final FileNotFoundException ignored) {
                return;
            }
            IOException firstError = null;
            for (final Path child : children) {
                try {
                    // A subdirectory is emptied before its own delete, since a non-empty directory
                    // cannot be removed.
                    if (fileSystem.metadata(child).isDirectory()) {
                        deleteRecursively(fileSystem, child);
                    }
                    fileSystem.delete(child);
                } catch (final IOException e) {
                    if (firstError == null) {
                        firstError = e;
                    }
                }
            }
            if (firstError != null) {
                // Only the first failure surfaces, and only after every child has been attempted.
                throw firstError;
            }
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
