/*
 * Keeps a single captured value whose type depends on $id and returns the result of the matching
 * no-argument lambda.
 */
package io.pelledex.player.module.player.view;

import io.pelledex.shared.module.player.model.PlayFileType;

import kotlin.jvm.functions.Function0;

public final class PlayFileTypeProviderLambda implements Function0 {
   public final int $id;
   /**
    * For $id 0 this must be a PlayFileType; for any other id it is cast to Function0, so a
    * mismatched value throws ClassCastException.
    */
   public final Object value;

   public PlayFileTypeProviderLambda(final Object value, final int $id) {
      this.$id = $id;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      switch(this.$id) {
      case 0:
         return PlayFileListScreenKt.PlayFileListScreen$lambda$18((PlayFileType)this.value);
      default:
         return RequestPhotoAndVideoPermissionsDialogKt.AppBottomSheetDialog$lambda$2((Function0)this.value);
      }
   }
}
