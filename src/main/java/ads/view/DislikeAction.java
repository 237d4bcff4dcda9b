/*
 * Opens the ad's dislike dialog for a given Activity when invoked as a no-argument callback. Every
 * selector value runs the same steps: ask the TTFeedAd for a TTAdDislike bound to the activity,
 * show it if one came back, then return Unit. The selector therefore has no effect on what
 * happens.
 */
package ads.view;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DislikeAction implements Function0 {
    public final TTFeedAd ad;
    public final Activity activity;
    /**
     * Any int is accepted, because cases 0 to 3 and the default branch are identical.
     */
    public final int selector;

    public DislikeAction(TTFeedAd ad, Activity activity, int i) {
        this.selector = i;
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // getDislikeDialog can yield null; nothing is shown in that case, and the action
                // still completes normally with Unit.
                TTAdDislike dislikeDialog = this.ad.getDislikeDialog(this.activity);
                if (dislikeDialog != null) {
                    dislikeDialog.showDislikeDialog();
                }
                return Unit.INSTANCE;
            case 1:
                TTAdDislike dislikeDialog2 = this.ad.getDislikeDialog(this.activity);
                if (dislikeDialog2 != null) {
                    dislikeDialog2.showDislikeDialog();
                }
                return Unit.INSTANCE;
            case 2:
                TTAdDislike dislikeDialog3 = this.ad.getDislikeDialog(this.activity);
                if (dislikeDialog3 != null) {
                    dislikeDialog3.showDislikeDialog();
                }
                return Unit.INSTANCE;
            case 3:
                TTAdDislike dislikeDialog4 = this.ad.getDislikeDialog(this.activity);
                if (dislikeDialog4 != null) {
                    dislikeDialog4.showDislikeDialog();
                }
                return Unit.INSTANCE;
            default:
                TTAdDislike dislikeDialog6 = this.ad.getDislikeDialog(this.activity);
                if (dislikeDialog6 != null) {
                    dislikeDialog6.showDislikeDialog();
                }
                return Unit.INSTANCE;
        }
    }
}
