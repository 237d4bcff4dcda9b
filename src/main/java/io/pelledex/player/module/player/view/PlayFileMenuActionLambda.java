/*
 * Turns a menu entry into a no-argument action. It captures a plain callback, a callback that
 * takes a value, and the FileData the entry concerns, then forwards all three to one of two
 * PlayFileMenuKt lambdas.
 */
package io.pelledex.player.module.player.view;

import io.pelledex.shared.module.player.model.FileData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlayFileMenuActionLambda implements Function0 {
   public final int $id;
   public final Function0 callback;
   public final Function1 fileCallback;
   public final FileData fileData;

   public PlayFileMenuActionLambda(final Function0 callback, final Function1 fileCallback, final FileData fileData, final int $id) {
      this.$id = $id;
      this.callback = callback;
      this.fileCallback = fileCallback;
      this.fileData = fileData;
   }

   @Override
   public final Object invoke() {
      // Both branches receive the same three captured values in the same order. $id 0 calls the
      // first menu lambda and any other id calls the second.
      switch(this.$id) {
      case 0:
         return PlayFileMenuKt.PlayFileMenu$lambda$1(this.callback, this.fileCallback, this.fileData);
      default:
         return PlayFileMenuKt.PlayFileMenu$lambda$2(this.callback, this.fileCallback, this.fileData);
      }
   }
}
