/*
 * Turns one of three VideoResUtils predicates into a FileFilter for File.listFiles, chosen by the
 * selector given at construction.
 */
package io.pelledex.player.util;

import java.io.File;
import java.io.FileFilter;

public final class VideoResFileFilter implements FileFilter {
    // Selects which filter accept() applies
    public final int type;

    public VideoResFileFilter(int i) {
        this.type = i;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        // 0 keeps video files, 1 keeps directory entries, and any other value keeps resource
        // files.
        switch (this.type) {
            case 0:
                return VideoResUtils.isVideoFile(file);
            case 1:
                return VideoResUtils.isDirectoryEntry(file);
            default:
                return VideoResUtils.isResourceFile(file);
        }
    }
}
