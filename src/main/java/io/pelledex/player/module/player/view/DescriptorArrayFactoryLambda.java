/*
 * Packs three different zero-argument functions into one Function0, selected by $id. Ids 0 and 1
 * forward a G4.G_2 value, a PagerState and count to a list-screen lambda in PlayFileListScreenKt
 * or WallpaperListScreenKt. Any other id builds an array of e5.g values, one per element. The
 * constructor used decides the id, so first and second are typed Object and cast back in invoke
 * according to the branch.
 */
package io.pelledex.player.module.player.view;

import androidx.compose.foundation.pager.PagerState;

import e5.m;

import g5.g0_2;

import io.pelledex.player.module.wallpaper.view.WallpaperListScreenKt;

import kotlin.jvm.functions.Function0;

public final class DescriptorArrayFactoryLambda implements Function0 {
   public final int $id;
   public final int count;
   public final Object first;
   public final Object second;

   /**
    * Fixes $id to 2, so instances built here always take the default, array-building branch of
    * invoke.
    */
   public DescriptorArrayFactoryLambda(final int count, final String first, final g5.y second) {
      this.$id = 2;
      this.count = count;
      this.first = first;
      this.second = second;
   }

   /**
    * Lets the caller pick $id. Only 0 and 1 match the casts to G4.G_2 and PagerState; any other
    * value reaches the array branch and throws ClassCastException when first is cast to String.
    */
   public DescriptorArrayFactoryLambda(final G4.G_2 first, final PagerState second, final int count, final int $id) {
      this.$id = $id;
      this.first = first;
      this.second = second;
      this.count = count;
   }

   @Override
   public final Object invoke() {
      switch(this.$id) {
      case 0:
         return PlayFileListScreenKt.PlayFileListScreen$lambda$7((G4.G_2)this.first, (PagerState)this.second, this.count);
      case 1:
         return WallpaperListScreenKt.WallpaperListScreen$lambda$3((G4.G_2)this.first, (PagerState)this.second, this.count);
      default:
         // One descriptor per element, named "<serial name>.<element name>"
         String serialName = (String)this.first;
         g0_2 descriptor = (g5.y)this.second;
         int size = this.count;
         // count sets the array length. With count 0 the loop does nothing and an empty array is
         // returned, and count must not exceed the length of descriptor.e or the index read
         // throws. For serial name "Player" and element name "title", the entry is built from the
         // name "Player.title".
         e5.g[] descriptors = new e5.g[size];
         for (int index = 0; index < size; index++) {
            descriptors[index] = w5.d.w(serialName + "." + descriptor.e[index], m.f, new e5.g[0]);
         }
         return descriptors;
      }
   }
}
