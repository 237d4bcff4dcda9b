/*
 * Captures an AppPlayerViewModel with two int values and replays them, together with the Composer
 * and Integer passed to invoke, into one of ten lambdas. The targets cover the photo and video
 * list pages and screens, PlayerPageKt and, for the default, DeepHomePageKt in another module.
 * Each target takes the same five arguments in the same order, which is what lets one class serve
 * them all.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.Composer;

import io.pelledex.player.module.deephome.view.DeepHomePageKt;
import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import kotlin.jvm.functions.Function2;

public final class PlayerContentLambda implements Function2 {
   public final int $id;
   public final AppPlayerViewModel viewModel;
   /**
    * changed and defaults are carried through as given; this class does no arithmetic on them.
    */
   public final int changed;
   public final int defaults;

   public PlayerContentLambda(final AppPlayerViewModel viewModel, final int changed, final int defaults, final int $id) {
      this.$id = $id;
      this.viewModel = viewModel;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(final Object composer, final Object flags) {
      // Ids 0 to 8 each name one target, with 3 and 4 both in the video local page and 6 and 7
      // both in the video private page. Id 9, and any value outside 0 to 8, takes the DeepHomePage
      // branch.
      switch(this.$id) {
      case 0:
         // The arguments are cast to Composer and Integer, so invoke must be called with those
         // types or it throws ClassCastException.
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$88(this.viewModel, this.changed, this.defaults, (Composer)composer, (Integer)flags);
      case 1:
         return PlayPhotoLocalFileListScreenKt.PlayPhotoLocalFileListScreen$lambda$6(this.viewModel, this.changed, this.defaults, (Composer)composer, (Integer)flags);
      case 2:
         return PlayPhotoPrivateFileListPageKt.PlayPhotoPrivateFileListPage$lambda$69(this.viewModel, this.changed, this.defaults, (Composer)composer, (Integer)flags);
      case 3:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$3(this.viewModel, this.changed, this.defaults, (Composer)composer, (Integer)flags);
      case 4:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$10(this.viewModel, this.changed, this.defaults, (Composer)composer, (Integer)flags);
      case 5:
         return PlayVideoLocalFileListScreenKt.PlayVideoLocalFileListScreen$lambda$11(this.viewModel, this.changed, this.defaults, (Composer)composer, (Integer)flags);
      case 6:
         return PlayVideoPrivateFileListPageKt.PlayVideoPrivateFileListPage$lambda$3(this.viewModel, this.changed, this.defaults, (Composer)composer, (Integer)flags);
      case 7:
         return PlayVideoPrivateFileListPageKt.PlayVideoPrivateFileListPage$lambda$9(this.viewModel, this.changed, this.defaults, (Composer)composer, (Integer)flags);
      case 8:
         return PlayerPageKt.PlayerPage$lambda$24(this.viewModel, this.changed, this.defaults, (Composer)composer, (Integer)flags);
      default:
         return DeepHomePageKt.DeepHomePage$lambda$3(this.viewModel, this.changed, this.defaults, (Composer)composer, (Integer)flags);
      }
   }
}
