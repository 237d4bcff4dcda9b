/*
 * Serves as a one-argument function over a DisposableEffectScope, carrying an AppPlayerViewModel
 * and a PlayFileType into one of three list-screen effect lambdas. The view model and file type
 * are captured once at construction, and each invoke supplies only the scope.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.DisposableEffectScope;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;
import io.pelledex.shared.module.player.model.PlayFileType;

import kotlin.jvm.functions.Function1;

public final class PlayFileListEffectLambda implements Function1 {
   public final int $id;
   public final AppPlayerViewModel viewModel;
   public final PlayFileType fileType;

   public PlayFileListEffectLambda(final AppPlayerViewModel viewModel, final PlayFileType fileType, final int $id) {
      this.$id = $id;
      this.viewModel = viewModel;
      this.fileType = fileType;
   }

   @Override
   public final Object invoke(final Object scope) {
      // Ids 0 and 1 select PlayFileListScreenKt and PlayPhotoLocalFileListScreenKt. Any other id,
      // including a negative one, selects PlayVideoLocalFileListScreenKt.
      switch(this.$id) {
      case 0:
         // The argument is cast to DisposableEffectScope, so passing a non-null value of another
         // type throws ClassCastException before any lambda runs.
         return PlayFileListScreenKt.PlayFileListScreen$lambda$28$0(this.viewModel, this.fileType, (DisposableEffectScope)scope);
      case 1:
         return PlayPhotoLocalFileListScreenKt.PlayPhotoLocalFileListPage$lambda$38$0(this.viewModel, this.fileType, (DisposableEffectScope)scope);
      default:
         return PlayVideoLocalFileListScreenKt.PlayVideoLocalFileListScreen$lambda$24$0(this.viewModel, this.fileType, (DisposableEffectScope)scope);
      }
   }
}
