/*
 * Runs one of three static WindSplashAD methods with the stored ad and message. Kind 0 and kind 1
 * each pick their own method, and any other value picks the third.
 */
package app.callback;

import com.sigmob.windad.Splash.WindSplashAD;

public final class SplashAdTask implements Runnable {
   public final int kind;
   public final WindSplashAD splashAd;
   public final String message;

   /**
    * The kind comes last here, after the ad and message it is run with.
    */
   public SplashAdTask(WindSplashAD splashAd, String message, int kind) {
      this.kind = kind;
      this.splashAd = splashAd;
      this.message = message;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            WindSplashAD.n(this.splashAd, this.message);
            break;
         case 1:
            WindSplashAD.k(this.splashAd, this.message);
            break;
         default:
            WindSplashAD.j(this.splashAd, this.message);
      }
   }
}
