/*
 * Holds an enabled flag, an AppPlayerViewModel and two int values, and replays them with the
 * Composer and Integer given to invoke into either PhotoScreenKt or PlayerScreenKt. Both screens
 * receive the same captured values, so only $id decides which one is called.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.Composer;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import kotlin.jvm.functions.Function2;

public final class PhotoOrPlayerContentLambda implements Function2 {
   public final int $id;
   public final boolean enabled;
   public final AppPlayerViewModel viewModel;
   /**
    * changed and defaults are stored as given and passed through unchanged; invoke never reads or
    * alters them.
    */
   public final int changed;
   public final int defaults;

   public PhotoOrPlayerContentLambda(final boolean enabled, final AppPlayerViewModel viewModel, final int changed, final int defaults, final int $id) {
      this.$id = $id;
      this.enabled = enabled;
      this.viewModel = viewModel;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(final Object composer, final Object flags) {
      // $id 0 calls the photo screen content; any other value calls the player screen content.
      switch(this.$id) {
      case 0:
         return PhotoScreenKt.PhotoOrPlayerContent$lambda$1(this.enabled, this.viewModel, this.changed, this.defaults, (Composer)composer, (Integer)flags);
      default:
         return PlayerScreenKt.PlayerContent$lambda$1(this.enabled, this.viewModel, this.changed, this.defaults, (Composer)composer, (Integer)flags);
      }
   }
}
