/*
 * Binds one list row's data (view model, file, click handler and row index) so that Compose can
 * call it later with a Composer and changed flags. When classId is 0 it calls
 * renderLocalPhotoItem, and for any other value it calls renderLocalVideoCardItem.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.Composer;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;
import io.pelledex.shared.model.FileItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LocalFileListItemLambda implements Function2 {
    // Selects which page function this instance forwards to
    public final int classId;
    public final int $$index;
    public final AppPlayerViewModel $appPlayerViewModel;
    public final FileItem $file;
    public final Function0 $onItemClick;

    /**
     * Arguments arrive as view model, file, click handler, index and then classId; invoke passes
     * the index after the click handler, which is the order the render helpers take.
     */
    public LocalFileListItemLambda(AppPlayerViewModel appPlayerViewModel, FileItem fileItem, Function0 onItemClick, int index, int classId) {
        this.classId = classId;
        this.$appPlayerViewModel = appPlayerViewModel;
        this.$file = fileItem;
        this.$onItemClick = onItemClick;
        this.$$index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                return PlayPhotoLocalFileListPageKt.renderLocalPhotoItem(this.$appPlayerViewModel, this.$file, this.$onItemClick, this.$$index, composer, changed);
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Integer) obj2).intValue();
                return PlayVideoLocalFileListPageKt.renderLocalVideoCardItem(this.$appPlayerViewModel, this.$file, this.$onItemClick, this.$$index, composer2, changed2);
        }
    }
}
