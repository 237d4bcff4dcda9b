/*
 * Captures a State and acts as a two-argument span function for a lazy grid. It forwards the
 * State, the LazyGridItemSpanScope and the item index to a lambda in either the photo local page
 * or the video private page.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;

public final class LazyGridSpanLambda implements Function2 {
   public final int $id;
   public final State state;

   public LazyGridSpanLambda(final State state, final int $id) {
      this.$id = $id;
      this.state = state;
   }

   @Override
   public final Object invoke(final Object scope, final Object index) {
      // $id 0 picks the photo local page; every other value falls to the video private page
      // branch.
      switch(this.$id) {
      case 0:
         return PlayPhotoLocalFileListPageKt.PlayPhotoLocalFileListPage$lambda$96(this.state, (LazyGridItemSpanScope)scope, (Integer)index);
      default:
         return PlayVideoPrivateFileListPageKt.PlayVideoPrivateFileListPage$lambda$14(this.state, (LazyGridItemSpanScope)scope, (Integer)index);
      }
   }
}
