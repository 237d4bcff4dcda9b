/*
 * Wraps a file-list tap as a no-argument Kotlin function. The constructor captures the view model,
 * the tapped index, the file list and the navigation controller, and invoke later hands all four
 * to one of three page helpers chosen by classId. The four-argument constructor fixes classId at 0
 * and uses navigateToPhotoList. The five-argument constructor lets the caller pick 1 for
 * playFileAndOpenPhoto, or any other value for playPrivateFileAndOpenPlayer.
 */
package io.pelledex.player.module.player.view;

import androidx.navigation.NavHostController;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class FileListNavAction implements Function0 {
    // Selects which page function this instance forwards to
    public final int classId;
    public final int $$index;
    public final List $files;
    public final NavHostController $navController;
    public final AppPlayerViewModel $viewModel;

    /**
     * This constructor fixes classId at 0, so invoke always takes the navigateToPhotoList branch.
     */
    public FileListNavAction(AppPlayerViewModel viewModel, int index, List files, NavHostController navController) {
        this.classId = 0;
        this.$viewModel = viewModel;
        this.$files = files;
        this.$$index = index;
        this.$navController = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return PlayPhotoLocalFileListPageKt.navigateToPhotoList(this.$viewModel, this.$$index, this.$files, this.$navController);
            case 1:
                List list = this.$files;
                NavHostController navHostController = this.$navController;
                return PlayPhotoPrivateFileListPageKt.playFileAndOpenPhoto(this.$viewModel, this.$$index, list, navHostController);
            // Every classId other than 0 and 1 lands here; for example, classId 2 and classId 5
            // both call playPrivateFileAndOpenPlayer with the captured index and files.
            default:
                List list2 = this.$files;
                NavHostController navHostController2 = this.$navController;
                return PlayVideoPrivateFileListPageKt.playPrivateFileAndOpenPlayer(this.$viewModel, this.$$index, list2, navHostController2);
        }
    }

    public FileListNavAction(AppPlayerViewModel viewModel, int index, List files, NavHostController navController, int classId) {
        this.classId = classId;
        this.$viewModel = viewModel;
        this.$$index = index;
        this.$files = files;
        this.$navController = navController;
    }
}
