// Stand-in for the Pangle/CSJ ad SDK (TTAdDislike): the "not interested" prompt, shown as a toast.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.widget.Toast;

public final class TTAdDislike {
    private final Context context;

    TTAdDislike(Context context) {
        this.context = context;
    }

    public void showDislikeDialog() {
        Toast.makeText(context, "Ad placeholder: not interested", Toast.LENGTH_SHORT).show();
    }
}
