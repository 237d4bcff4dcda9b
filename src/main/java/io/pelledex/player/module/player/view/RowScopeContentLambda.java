/*
 * Captures a State and works as a three-argument function taking a scope, a Composer and an
 * Integer. It forwards them to row content on one of three list screens or to animated content on
 * the player screen.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function3;

public final class RowScopeContentLambda implements Function3 {
   public final int $id;
   public final State state;

   public RowScopeContentLambda(final State state, final int $id) {
      this.$id = $id;
      this.state = state;
   }

   @Override
   public final Object invoke(final Object scope, final Object composer, final Object flags) {
      // Ids 0 to 2 treat the scope as a RowScope and pass the State as is. The default branch
      // instead needs a MutableState and an AnimatedVisibilityScope, so an instance with any other
      // id must be built with a MutableState and given that scope, or the casts throw.
      switch(this.$id) {
      case 0:
         return PlayFileListScreenKt.PlayFileListScreen$lambda$27$0(this.state, (RowScope)scope, (Composer)composer, (Integer)flags);
      case 1:
         return PlayPhotoLocalFileListScreenKt.PlayPhotoLocalFileListScreen$lambda$5$0(this.state, (RowScope)scope, (Composer)composer, (Integer)flags);
      case 2:
         return PlayVideoLocalFileListScreenKt.PlayVideoLocalFileListScreen$lambda$10$0(this.state, (RowScope)scope, (Composer)composer, (Integer)flags);
      default:
         return PlayerScreenKt.PlayerScreen$lambda$8((MutableState)this.state, (AnimatedVisibilityScope)scope, (Composer)composer, (Integer)flags);
      }
   }
}
