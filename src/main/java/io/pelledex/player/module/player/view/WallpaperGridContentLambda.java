/*
 * Serves as four-argument item content for a grid or pager. It captures a list of items and three
 * further values, then on each invoke forwards them with the scope, item index, Composer and
 * Integer flags to one of three wallpaper lambdas. Which Object field holds which type depends on
 * $id, and invoke casts each field back to the type its branch expects.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import io.pelledex.player.module.player.vm.AppPlayerViewModel;
import io.pelledex.player.module.wallpaper.view.WallpaperListScreenKt;
import io.pelledex.shared.module.player.vm.PlayerViewModel;

import java.util.List;

import kotlin.jvm.functions.Function4;

public final class WallpaperGridContentLambda implements Function4 {
   public final int $id;
   public final List items;
   public final Object first;
   public final Object third;
   public final Object second;

   /**
    * Fixes $id to 0 and takes its last two values in the order third then second, matching how
    * case 0 passes first, third, second to WallpaperListPage$lambda$9. Swapping them would hand a
    * State where a NavHostController is expected.
    */
   public WallpaperGridContentLambda(final List items, final AppPlayerViewModel first, final NavHostController third, final State second) {
      this.$id = 0;
      this.items = items;
      this.first = first;
      this.third = third;
      this.second = second;
   }

   /**
    * For id 1, first is an AppPlayerViewModel and second and third are both State. For any other
    * non-zero id, first is a List, second a PlayerViewModel and third a NavHostController.
    */
   public WallpaperGridContentLambda(final List items, final Object first, final Object second, final Object third, final int $id) {
      this.$id = $id;
      this.items = items;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object invoke(final Object scope, final Object index, final Object composer, final Object flags) {
      // Case 0 expects a LazyGridItemScope, case 1 a PagerScope, and the default a
      // LazyGridItemScope again. Mismatched scope or field types throw ClassCastException at the
      // cast.
      switch(this.$id) {
      case 0:
         return PlayPhotoLocalFileListPageKt.WallpaperListPage$lambda$9(this.items, (AppPlayerViewModel)this.first, (NavHostController)this.third, (State)this.second, (LazyGridItemScope)scope, (Integer)index, (Composer)composer, (Integer)flags);
      case 1:
         return WallpaperListScreenKt.WallpaperCategoryTabsPage$lambda$2(this.items, (AppPlayerViewModel)this.first, (State)this.second, (State)this.third, (PagerScope)scope, (Integer)index, (Composer)composer, (Integer)flags);
      default:
         return WallpaperListScreenKt.WallpaperFavoritesPage$lambda$10(this.items, (List)this.first, (PlayerViewModel)this.second, (NavHostController)this.third, (LazyGridItemScope)scope, (Integer)index, (Composer)composer, (Integer)flags);
      }
   }
}
