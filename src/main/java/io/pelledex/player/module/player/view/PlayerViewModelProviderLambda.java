/*
 * Acts as a no-argument function bound to one AppPlayerViewModel, dispatching by $id to one of
 * twelve lambdas. The targets lie across the list screens and pages, PlayerPageKt and
 * RequestPhotoAndVideoPermissionsBtnKt, and each takes only the view model.
 */
package io.pelledex.player.module.player.view;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import kotlin.jvm.functions.Function0;

public final class PlayerViewModelProviderLambda implements Function0 {
   public final int $id;
   public final AppPlayerViewModel viewModel;

   public PlayerViewModelProviderLambda(final AppPlayerViewModel viewModel, final int $id) {
      this.$id = $id;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Ids 0 to 10 have one target each, and id 11 plus every id outside 0 to 10 reaches the
      // second permissions button lambda. Ids 7, 8 and 9 all point into PlayerPageKt, so a change
      // there must check which of the three lambdas each id names.
      switch(this.$id) {
      case 0:
         return PlayFileListScreenKt.PlayFileListScreen$lambda$19(this.viewModel);
      case 1:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$57(this.viewModel);
      case 2:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$63(this.viewModel);
      case 3:
         return PlayPhotoLocalFileListScreenKt.PlayPhotoLocalFileListScreen$lambda$7(this.viewModel);
      case 4:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$8(this.viewModel);
      case 5:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$12(this.viewModel);
      case 6:
         return PlayVideoLocalFileListScreenKt.PlayVideoLocalFileListScreen$lambda$12(this.viewModel);
      case 7:
         return PlayerPageKt.PlayerPage$lambda$27(this.viewModel);
      case 8:
         return PlayerPageKt.PlayerPage$lambda$28(this.viewModel);
      case 9:
         return PlayerPageKt.PlayerPage$lambda$31(this.viewModel);
      case 10:
         return RequestPhotoAndVideoPermissionsBtnKt.RequestPhotoAndVideoPermissionsBtn$lambda$6(this.viewModel);
      default:
         return RequestPhotoAndVideoPermissionsBtnKt.RequestPhotoAndVideoPermissionsBtn$lambda$7(this.viewModel);
      }
   }
}
