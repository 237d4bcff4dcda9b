/*
 * Works as a one-argument function bound to an AppPlayerViewModel, where the argument is either an
 * ActivityResult or a DisposableEffectScope depending on $id. The ActivityResult branches hand the
 * result to the photo or video local page. The other branches run with a DisposableEffectScope for
 * the photo local, photo private, video local and video private pages.
 */
package io.pelledex.player.module.player.view;

import androidx.activity.result.ActivityResult;
import androidx.compose.runtime.DisposableEffectScope;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import kotlin.jvm.functions.Function1;

public final class PlayPageResultHandlerLambda implements Function1 {
   public final int $id;
   public final AppPlayerViewModel viewModel;

   public PlayPageResultHandlerLambda(final AppPlayerViewModel viewModel, final int $id) {
      this.$id = $id;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(final Object argument) {
      // Ids 0 and 4 expect an ActivityResult; ids 1, 2, 3 and every other id expect a
      // DisposableEffectScope. Passing the wrong kind throws ClassCastException at the cast, so
      // the id chosen at construction must match where the function is used.
      switch(this.$id) {
      case 0:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$0(this.viewModel, (ActivityResult)argument);
      case 1:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$49(this.viewModel, (DisposableEffectScope)argument);
      case 2:
         return PlayPhotoPrivateFileListPageKt.PlayPhotoPrivateFileListPage$lambda$23(this.viewModel, (DisposableEffectScope)argument);
      case 3:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$17(this.viewModel, (DisposableEffectScope)argument);
      case 4:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$20(this.viewModel, (ActivityResult)argument);
      default:
         return PlayVideoPrivateFileListPageKt.PlayVideoPrivateFileListPage$lambda$21(this.viewModel, (DisposableEffectScope)argument);
      }
   }
}
