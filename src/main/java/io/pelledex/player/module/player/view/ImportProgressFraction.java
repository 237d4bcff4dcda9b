/*
 * Lazily computes an import fraction from one captured FileImportProgress. It uses
 * getPhotoImportPercent when classId is 0 and getImportPercent from the video page for any other
 * value.
 */
package io.pelledex.player.module.player.view;

import io.pelledex.shared.util.FileImportProgress;

import kotlin.jvm.functions.Function0;

public final class ImportProgressFraction implements Function0 {
    // Selects which page function this instance forwards to
    public final int classId;
    public final FileImportProgress $progress;

    public ImportProgressFraction(FileImportProgress fileImportProgress, int classId) {
        this.classId = classId;
        this.$progress = fileImportProgress;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        float importPercent;
        switch (this.classId) {
            case 0:
                importPercent = PlayPhotoLocalFileListPageKt.getPhotoImportPercent(this.$progress);
                break;
            default:
                importPercent = PlayVideoLocalFileListPageKt.getImportPercent(this.$progress);
                break;
        }
        // Function0 must return an Object, so the primitive float is boxed and callers receive a
        // Float.
        return Float.valueOf(importPercent);
    }
}
