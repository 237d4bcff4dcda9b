/*
 * Static wrappers around the platform's window-insets animation API. controlInsetsAnimation takes
 * control of the given inset types with duration -1, meaning no predetermined duration, and with
 * no interpolator. applyInsetsAndAlpha sets insets at full alpha with animation fraction 0, and
 * asAnimationControlListener casts an object to the control listener type.
 */
package compat.insets;

import android.graphics.Insets;
import android.os.CancellationSignal;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;

public abstract class WindowInsetsAnimationHelper {
    public static void applyInsetsAndAlpha(WindowInsetsAnimationController controller, Insets insets) {
        controller.setInsetsAndAlpha(insets, 1f, 0f);
    }

    public static void controlInsetsAnimation(WindowInsetsController controller, int types, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener listener) {
        controller.controlWindowInsetsAnimation(types, -1L, null, cancellationSignal, listener);
    }

    public static WindowInsetsAnimationControlListener asAnimationControlListener(Object obj) {
        return (WindowInsetsAnimationControlListener) obj;
    }
}
