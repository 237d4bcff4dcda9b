/*
 * Forwards each MediaPlayer error, with its two codes, to VideoEngine.onPlayerError and returns
 * that method's answer on whether the error was handled; the listener keeps no state.
 */
package io.pelledex.player.module.wallpaper.service;

import android.media.MediaPlayer;

public final class VideoEngineErrorListener implements MediaPlayer.OnErrorListener {
    public VideoEngineErrorListener() {
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        return VideoLiveWallpaperService.VideoEngine.onPlayerError(mediaPlayer, i, i2);
    }
}
