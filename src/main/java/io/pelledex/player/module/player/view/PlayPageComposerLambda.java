/*
 * Captures an AppPlayerViewModel and acts as a two-argument function. It passes the view model,
 * plus the Composer and Integer from invoke, to a content lambda of the photo or video local file
 * list page.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.Composer;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;

import kotlin.jvm.functions.Function2;

public final class PlayPageComposerLambda implements Function2 {
   public final int $id;
   public final AppPlayerViewModel viewModel;

   public PlayPageComposerLambda(final AppPlayerViewModel viewModel, final int $id) {
      this.$id = $id;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(final Object composer, final Object flags) {
      // $id 0 means the photo page; every other value means the video page.
      switch(this.$id) {
      case 0:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$44(this.viewModel, (Composer)composer, (Integer)flags);
      default:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$27(this.viewModel, (Composer)composer, (Integer)flags);
      }
   }
}
