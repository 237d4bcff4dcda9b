/*
 * Captures a view model, a row holding a video pair, the full video list and a nav controller, and
 * replays them as a Function0: invoke() passes all four unchanged to one of two play functions in
 * VideoListScreenKt.
 */
package io.pelledex.player.module.video.view;

import androidx.navigation.NavHostController;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class VideoListScreenLambda implements Function0 {
    // Selects which lambda body invoke() runs
    public final int type;
    public final AppPlayerViewModel viewModel;
    public final VideoListRow row;
    public final List videos;
    public final NavHostController navController;

    /**
     * Only a VideoPair is accepted, though it is stored under the wider VideoListRow type.
     */
    public VideoListScreenLambda(AppPlayerViewModel appPlayerViewModel, VideoListRow.VideoPair videoPair, List list, NavHostController navHostController, int i) {
        this.type = i;
        this.viewModel = appPlayerViewModel;
        this.row = videoPair;
        this.videos = list;
        this.navController = navHostController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return VideoListScreenKt.playLeftVideo(this.viewModel, this.row, this.videos, this.navController);
            default:
                return VideoListScreenKt.playRightVideo(this.viewModel, this.row, this.videos, this.navController);
        }
    }
}
