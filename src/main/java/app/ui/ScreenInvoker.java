/*
 * Wraps one of eight composable content calls in a single Function3, so a caller can pass it where
 * a scoped content lambda is expected. The constructor captures four values, and invoke adds the
 * receiver scope, the Composer and the changed flags, then chooses the target by kind. The type
 * and meaning of each captured slot depend on kind, so the values must match the casts in that
 * branch, or invoke throws ClassCastException.
 */
package app.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldCursorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.navigation.NavHostController;

import app.webview.WebViewConfig;
import app.webview.WebViewParams;

import io.pelledex.player.base.ui.BottomSheetDialogKt;
import io.pelledex.player.module.password.view.PasswordScreenKt;
import io.pelledex.player.module.player.view.PlayFileListScreenKt;
import io.pelledex.player.module.player.view.PlayFileMenuKt;
import io.pelledex.player.module.player.view.PlayerPageKt;
import io.pelledex.player.module.player.vm.AppPlayerViewModel;
import io.pelledex.shared.module.player.model.FileData;
import io.pelledex.shared.module.player.model.PlayFileType;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ScreenInvoker implements Function3 {
   /**
    * Chooses the branch in invoke: 0 to 6 each name one target, and every other value goes to the
    * player page branch.
    */
   public final int kind;
   /**
    * Captured arguments, passed first to fourth ahead of the receiver, composer and changed
    * values; they are never reassigned after construction.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public ScreenInvoker(int kind, Object first, Object second, Object third, Object fourth) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final Object invoke(Object receiver, Object composer, Object changed) {
      // The receiver is cast to the scope type each target takes: BoxScope for the web view,
      // bottom sheet, password and player page content, RowScope for the app bar actions,
      // ColumnScope for the dropdown menu, and other types for kinds 1 and 2.
      switch(this.kind) {
         case 0:
            return WebViewScreenKt.renderWebViewScreenContent((WebViewConfig)this.first, (WebViewParams)this.second, (WebViewScreenState)this.third, (WebViewScreenHandler)this.fourth, (BoxScope)receiver, (Composer)composer, (Integer)changed);
         case 1:
            return LazyLayoutKt.a((LazyLayoutPrefetchState)this.first, (Modifier)this.second, (LazyLayoutMeasurePolicy)this.third, (State)this.fourth, (SaveableStateHolder)receiver, (Composer)composer, (Integer)changed);
         case 2:
            return TextFieldCursorKt.b((Brush)this.first, (LegacyTextFieldState)this.second, (TextFieldValue)this.third, (OffsetMapping)this.fourth, (Modifier)receiver, (Composer)composer, (Integer)changed);
         case 3:
            return BottomSheetDialogKt.renderBottomSheetContent((Function3)this.first, (String)this.second, (Function1)this.third, (Function0)this.fourth, (BoxScope)receiver, (Composer)composer, (Integer)changed);
         case 4:
            return PasswordScreenKt.renderPasswordScreenContent((State)this.first, (State)this.second, (NavHostController)this.third, (MutableState)this.fourth, (BoxScope)receiver, (Composer)composer, (Integer)changed);
         case 5:
            return PlayFileListScreenKt.playVideoAppBarActions((PagerState)this.first, (PlayFileType)this.second, (AppPlayerViewModel)this.third, (State)this.fourth, (RowScope)receiver, (Composer)composer, (Integer)changed);
         case 6:
            return PlayFileMenuKt.dropdownMenuContent((Function0)this.first, (Function1)this.second, (FileData)this.third, (Function1)this.fourth, (ColumnScope)receiver, (Composer)composer, (Integer)changed);
         // Covers any kind outside 0 to 6, including negative values, so an unexpected kind still
         // calls the player page content instead of failing.
         default:
            return PlayerPageKt.renderPlayerPageContent((AppPlayerViewModel)this.first, (List)this.second, (NavHostController)this.third, (State)this.fourth, (BoxScope)receiver, (Composer)composer, (Integer)changed);
      }
   }
}
