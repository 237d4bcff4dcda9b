/*
 * Wraps one MutableState as a no-argument function and, by $id, returns the result of one of
 * sixteen lambdas that each take only that state. Ids 0 to 2 go to the photo local page, 3 to 7 to
 * the photo private page, and 8 to 10 to the video local page. Ids 11 to 15, plus any other id, go
 * to the video private page.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class PlayPageStateProviderLambda implements Function0 {
   public final int $id;
   /**
    * This is the only captured value. It is passed unchanged to whichever lambda $id selects, and
    * invoke never reads it itself.
    */
   public final MutableState state;

   public PlayPageStateProviderLambda(final MutableState state, final int $id) {
      this.$id = $id;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // The switch has no guard on $id. An id above 14 or below 0 reaches the last video private
      // lambda instead of failing, so ids must be kept in step with the case list.
      switch(this.$id) {
      case 0:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$92(this.state);
      case 1:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$93(this.state);
      case 2:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$100(this.state);
      case 3:
         return PlayPhotoPrivateFileListPageKt.PlayPhotoPrivateFileListPage$lambda$29(this.state);
      case 4:
         return PlayPhotoPrivateFileListPageKt.PlayPhotoPrivateFileListPage$lambda$30(this.state);
      case 5:
         return PlayPhotoPrivateFileListPageKt.PlayPhotoPrivateFileListPage$lambda$41(this.state);
      case 6:
         return PlayPhotoPrivateFileListPageKt.PlayPhotoPrivateFileListPage$lambda$47(this.state);
      case 7:
         return PlayPhotoPrivateFileListPageKt.PlayPhotoPrivateFileListPage$lambda$85(this.state);
      case 8:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$14(this.state);
      case 9:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$15(this.state);
      case 10:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$67(this.state);
      case 11:
         return PlayVideoPrivateFileListPageKt.PlayVideoPrivateFileListPage$lambda$20(this.state);
      case 12:
         return PlayVideoPrivateFileListPageKt.PlayVideoPrivateFileListPage$lambda$30(this.state);
      case 13:
         return PlayVideoPrivateFileListPageKt.PlayVideoPrivateFileListPage$lambda$66(this.state);
      case 14:
         return PlayVideoPrivateFileListPageKt.PlayVideoPrivateFileListPage$lambda$73(this.state);
      default:
         return PlayVideoPrivateFileListPageKt.PlayVideoPrivateFileListPage$lambda$74(this.state);
      }
   }
}
