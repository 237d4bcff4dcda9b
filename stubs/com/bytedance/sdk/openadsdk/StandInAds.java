// Stand-in for the Pangle/CSJ ad SDK: the placeholder ad view, the main-looper post and the full-screen ad window.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class StandInAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static TextView placeholder(Context context, String kind, String codeId) {
        TextView v = new TextView(context);
        v.setText("Ad placeholder: " + kind + " " + codeId);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.BLACK);
        v.setBackgroundColor(0xFFFFD54F);
        v.setPadding(24, 24, 24, 24);
        v.setMinHeight(120);
        return v;
    }

    /** Shows the ad full screen (from any thread, as the SDK's ad activity does); tapping it or going back closes it. */
    static void showFullScreen(Activity activity, String kind, String codeId, Runnable onShow, Runnable onClose) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> showFullScreen(activity, kind, codeId, onShow, onClose));
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = placeholder(activity, kind, codeId);
        view.setText("Ad placeholder: " + kind + " " + codeId + "\n(tap to close)");
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
