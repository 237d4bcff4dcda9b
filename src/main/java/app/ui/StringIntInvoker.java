/*
 * Function2 composable wrapper that stores a string and an int and, on invoke, forwards them with
 * the Composer to one of five targets chosen by kind; kind 4 and any value outside 0 to 3 reach
 * the profile settings section title.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import io.pelledex.player.base.ui.AppStateViewKt;
import io.pelledex.player.module.base.view.ImagePreviewScreenKt;
import io.pelledex.player.module.profile.view.ProfilePageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringIntInvoker implements Function2 {
   public final int kind;
   public final String text;
   public final int flags;

   /**
    * The parameter order is text, flags, kind, unlike the field order, so callers must pass kind
    * last.
    */
   public StringIntInvoker(String text, int flags, int kind) {
      this.kind = kind;
      this.text = text;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.kind) {
         case 0:
            ((Integer)changed).intValue();
            // This branch does not forward changed: it sets bit 0 of the stored flags and passes
            // them through updateChangedFlags.
            WebViewScreenKt.WebViewScreen(this.text, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
            return Unit.INSTANCE;
         case 1:
            return AppStateViewKt.submitErrorViewLambda(this.flags, this.text, (Composer)composer, (Integer)changed);
         case 2:
            return AppStateViewKt.errorViewLambda(this.flags, this.text, (Composer)composer, (Integer)changed);
         case 3:
            return ImagePreviewScreenKt.renderImagePreviewScreen(this.flags, this.text, (Composer)composer, (Integer)changed);
         default:
            return ProfilePageKt.callSettingsSectionTitle(this.flags, this.text, (Composer)composer, (Integer)changed);
      }
   }
}
