/*
 * Wraps one FileImportResult as a two-argument function that takes a Composer and an Integer and
 * hands all three to a content lambda of either the photo or the video local file list page.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.runtime.Composer;

import io.pelledex.shared.util.FileImportResult;

import kotlin.jvm.functions.Function2;

public final class FileImportResultContentLambda implements Function2 {
   public final int $id;
   public final FileImportResult result;

   /**
    * $id 0 selects the photo page lambda; any other value selects the video one.
    */
   public FileImportResultContentLambda(final FileImportResult result, final int $id) {
      this.$id = $id;
      this.result = result;
   }

   @Override
   public final Object invoke(final Object composer, final Object flags) {
      switch(this.$id) {
      case 0:
         // The Object arguments are cast to Composer and Integer, so callers must pass exactly
         // those types.
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$30$0(this.result, (Composer)composer, (Integer)flags);
      default:
         return PlayVideoLocalFileListPageKt.PlayVideoLocalFileListPage$lambda$10$0(this.result, (Composer)composer, (Integer)flags);
      }
   }
}
