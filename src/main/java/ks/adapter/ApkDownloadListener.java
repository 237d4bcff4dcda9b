/*
 * Forwards each download event from the ks SDK's APK download listener to a NativeAdNotifier. The
 * SDK callbacks carry no byte counts, file name or app name, so those notifier arguments are
 * filled with -1 or null.
 */
package ks.adapter;

import com.kwad.sdk.api.KsApkDownloadListener;

public final class ApkDownloadListener implements KsApkDownloadListener {

    public final NativeAdNotifier notifier;

    public ApkDownloadListener(final NativeAdNotifier notifier){
        this.notifier = notifier;
    }
    @Override
    public final void onDownloadFailed() {
        notifier.notifyOnDownloadFailed(-1L,-1L,null,null);
    }

    @Override
    public final void onDownloadFinished() {
        notifier.notifyOnDownloadFinished(-1L,null,null);
    }

    @Override
    public final void onDownloadStarted() {
        notifier.notifyOnDownloadStarted();
    }

    @Override
    public final void onIdle() {
        notifier.notifyOnIdel();
    }

    @Override
    public final void onInstalled() {
        notifier.notifyOnInstalled(null,null);
    }

    @Override
    public final void onPaused(final int progress) {
        // The paused progress value is dropped, and only the placeholder arguments reach the
        // notifier.
        notifier.notifyOnDownloadPause(-1L,-1L,null,null);
    }

    @Override
    public final void onProgressUpdate(final int progress) {
        // Progress passes through unchanged, with a fixed final argument of 2.
        notifier.notifyOnProgressUpdate(-1L,-1L,progress,2);
    }
}
