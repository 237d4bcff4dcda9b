/*
 * Binds an AppPlayerViewModel to a single FileItem so that a no-argument callback can later act on
 * that item through a lambda of the photo or video local file list page.
 */
package io.pelledex.player.module.player.view;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;
import io.pelledex.shared.model.FileItem;

import kotlin.jvm.functions.Function0;

public final class PlayFileItemActionLambda implements Function0 {
   public final int $id;
   public final AppPlayerViewModel viewModel;
   public final FileItem item;

   public PlayFileItemActionLambda(final AppPlayerViewModel viewModel, final FileItem item, final int $id) {
      this.$id = $id;
      this.viewModel = viewModel;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      // Only $id 0 goes to the photo page and all other ids route to the video page, so a new
      // branch needs its own case before default.
      switch(this.$id) {
      case 0:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$97(this.viewModel, this.item);
      default:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$18(this.viewModel, this.item);
      }
   }
}
