// Stand-in for the unidentified SDK helper package com.byazt that app.helpers.CommonUtils calls (DensityUtils): dp to pixels.
package com.byazt.util;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
