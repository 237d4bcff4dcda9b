/*
 * Captures a State and maps an Integer index through a lambda of one of four file list pages:
 * photo local, photo private, video local or video private.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public final class PlayPageIndexLambda implements Function1 {
   public final int $id;
   public final State state;

   public PlayPageIndexLambda(final State state, final int $id) {
      this.$id = $id;
      this.state = state;
   }

   @Override
   public final Object invoke(final Object index) {
      // Ids 0, 1 and 2 pick the first three pages in that order, and any other id picks the video
      // private page. The argument is cast to Integer, so a non-Integer index throws
      // ClassCastException before the page lambda runs.
      switch(this.$id) {
      case 0:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$58(this.state, (Integer)index);
      case 1:
         return PlayPhotoPrivateFileListPageKt.PlayPhotoPrivateFileListPage$lambda$22(this.state, (Integer)index);
      case 2:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$21(this.state, (Integer)index);
      default:
         return PlayVideoPrivateFileListPageKt.PlayVideoPrivateFileListPage$lambda$17(this.state, (Integer)index);
      }
   }
}
