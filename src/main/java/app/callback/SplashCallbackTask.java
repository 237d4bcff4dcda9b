/*
 * Forwards a splash ad, an ad error and a message to one of three static WindSplashAD methods
 * chosen by kind. All three values are fixed at construction and passed in the same order to
 * whichever method is chosen.
 */
package app.callback;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.WindAdError;

public final class SplashCallbackTask implements Runnable {
   public final int kind;
   public final WindSplashAD splashAd;
   public final WindAdError error;
   public final String message;

   public SplashCallbackTask(WindSplashAD splashAd, WindAdError error, String message, int kind) {
      this.kind = kind;
      this.splashAd = splashAd;
      this.error = error;
      this.message = message;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            WindSplashAD.l(this.splashAd, this.error, this.message);
            break;
         case 1:
            WindSplashAD.i(this.splashAd, this.error, this.message);
            break;
         // Every kind other than 0 and 1 takes this branch.
         default:
            WindSplashAD.p(this.splashAd, this.error, this.message);
      }
   }
}
