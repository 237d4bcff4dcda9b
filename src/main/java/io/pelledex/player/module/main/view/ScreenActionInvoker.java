/*
 * Binds two captured objects to one of eleven static actions. The class exposes them as a
 * no-argument Function0, so click and dismiss handlers can share a single class. invoke() switches
 * on the variant, casts the two fields to the types that its target expects, and returns that
 * target's result.
 */
package io.pelledex.player.module.main.view;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.datastore.DataStoreSingletonDelegate;
import androidx.navigation.NavHostController;

import io.pelledex.player.module.password.view.PasswordInputBoxesKt;
import io.pelledex.player.module.password.view.PasswordScreenKt;
import io.pelledex.player.module.player.view.PermissionGoToSettingsDialogKt;
import io.pelledex.player.module.player.view.PlayerPageKt;
import io.pelledex.player.module.vip.view.VipPayResultDialogKt;
import io.pelledex.shared.base.ui.AppBottomSheetDialogKt;
import io.pelledex.shared.module.player.model.PlayFileTypeItem;
import io.pelledex.shared.module.vip.model.VipPayState;
import io.ktor.http.Url;
import io.ktor.websocket.WebSocketExtensionFactory;
import io.ktor.websocket.WebSocketExtensionsConfig;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

    public final class ScreenActionInvoker implements Function0 {
        // Selects which function invoke() forwards to.
        public final int variant;
        /**
         * Its type depends on the variant. For example, it is a State in case 0, a FocusRequester
         * in case 1 and a NavHostController in cases 2 and 5.
         */
        public final Object first;
        /**
         * Like first, its type is decided by the variant. In case 3 it is the NavHostController,
         * not the State.
         */
        public final Object second;

        /**
         * Nothing is checked when the object is built. If the objects passed do not match the
         * variant, a ClassCastException occurs only later, when invoke() runs.
         */
        public ScreenActionInvoker(int variant, Object first, Object second) {
            this.variant = variant;
            this.first = first;
            this.second = second;
        }

        @Override
        public final Object invoke() {
            switch (this.variant) {
                case 0:
                    return MainScreenKt.canValidatePassword((State)this.first, (State)this.second);
                case 1:
                    return PasswordInputBoxesKt.requestFocusAndShowKeyboard((FocusRequester)this.first, (SoftwareKeyboardController)this.second);
                case 2:
                    return PasswordScreenKt.onClearPasswordConfirm((NavHostController)this.first, (MutableState)this.second);
                case 3:
                    // This is the only case that reads second before first. It matches the
                    // two-argument constructor below, which stores the NavHostController in
                    // second.
                    return PasswordScreenKt.onSetPasswordClick((NavHostController)this.second, (State)this.first);
                case 4:
                    // The Context and the follow-up callback are handed on together, so the target
                    // can call the callback after using the Context.
                    return PermissionGoToSettingsDialogKt.openAppSettings((Context)this.first, (Function0)this.second);
                case 5:
                    return PlayerPageKt.navigateToFileType((NavHostController)this.first, (PlayFileTypeItem)this.second);
                case 6:
                    return VipPayResultDialogKt.invokeDismiss((Function1)this.first, (VipPayState)this.second);
                case 7:
                    return AppBottomSheetDialogKt.requestDismiss((MutableState)this.first, (MutableState)this.second);
                case 8:
                    return Url.b((List)this.first, (Url)this.second);
                case 9:
                    return WebSocketExtensionsConfig.b((WebSocketExtensionFactory)this.first, (Function1)this.second);
                // Covers variant 10 and any other value that none of the cases above match.
                default:
                    return DataStoreSingletonDelegate.a((DataStoreSingletonDelegate)this.first, (Context)this.second);
            }
        }

        /**
         * Fixes variant 3 and takes its arguments in (controller, state) order. Callers therefore
         * never need to know that case 3 swaps its fields.
         */
        public ScreenActionInvoker(NavHostController second, State first) {
            this.variant = 3;
            this.second = second;
            this.first = first;
        }

    }
