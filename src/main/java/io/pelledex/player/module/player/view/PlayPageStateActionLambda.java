/*
 * Bundles an AppPlayerViewModel with a MutableState into a no-argument action and routes it by $id
 * to one of ten lambdas across the four file list pages. Every target gets the same two captured
 * values in the same order. Ids 0 to 2 go to photo local, 3 and 4 to photo private, 5 to 7 to
 * video local, and 8, 9 and any other id to video private.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.MutableState;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import kotlin.jvm.functions.Function0;

public final class PlayPageStateActionLambda implements Function0 {
   public final int $id;
   public final AppPlayerViewModel viewModel;
   public final MutableState state;

   public PlayPageStateActionLambda(final AppPlayerViewModel viewModel, final MutableState state, final int $id) {
      this.$id = $id;
      this.viewModel = viewModel;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // Any id above 8 and any negative id lands in default, so a new action needs a fresh case
      // before default rather than a reused unused number.
      switch(this.$id) {
      case 0:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$78(this.viewModel, this.state);
      case 1:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$79(this.viewModel, this.state);
      case 2:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$101(this.viewModel, this.state);
      case 3:
         return PlayPhotoPrivateFileListPageKt.PlayPhotoPrivateFileListPage$lambda$35(this.viewModel, this.state);
      case 4:
         return PlayPhotoPrivateFileListPageKt.PlayPhotoPrivateFileListPage$lambda$42(this.viewModel, this.state);
      case 5:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$5(this.viewModel, this.state);
      case 6:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$6(this.viewModel, this.state);
      case 7:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$7(this.viewModel, this.state);
      case 8:
         return PlayVideoPrivateFileListPageKt.PlayVideoPrivateFileListPage$lambda$25(this.viewModel, this.state);
      default:
         return PlayVideoPrivateFileListPageKt.PlayVideoPrivateFileListPage$lambda$73$0(this.viewModel, this.state);
      }
   }
}
