/*
 * Adapts three scoped content builders to the three-argument Function3 shape. Each builder
 * receives five captured values plus a layout scope, a Composer and an Integer. The constructor
 * stores the five values in order, without types. invoke() casts them according to the variant,
 * and a mismatch surfaces only as a ClassCastException when the content is invoked.
 */
package io.pelledex.player.module.password.view;

import scope.PageScrollScope;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;

import io.pelledex.player.module.player.view.PlayFileListScreenKt;
import io.pelledex.player.module.profile.view.FeedbackScreenKt;
import io.pelledex.shared.module.password.vm.PasswordViewModel;
import io.pelledex.shared.module.player.model.PlayFileType;
import io.pelledex.shared.module.profile.model.ProblemType;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

    public final class PasswordBoxScopeContent implements Function3 {
        // Selects which function invoke() forwards to.
        public final int variant;
        public final Object first;
        public final Object second;
        public final Object third;
        public final Object fourth;
        public final Object fifth;

        /**
         * The variant is the last parameter. The five objects must already match the types that
         * the chosen case casts them to.
         */
        public PasswordBoxScopeContent(Object first, Object second, Object third, Object fourth, Object fifth, int variant) {
            this.variant = variant;
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
            this.fifth = fifth;
        }

        @Override // kotlin.jvm.functions.Function3
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            switch (this.variant) {
                case 0:
                    // The third argument is cast to Integer, not unboxed, so this class does no
                    // null check of its own. The scope argument must be a BoxScope here.
                    return SetPasswordScreenKt.SetPasswordBody((State)this.first, (FocusRequester)this.second, (PasswordViewModel)this.third, (MutableState)this.fourth, (MutableState)this.fifth, (BoxScope)obj, (Composer)obj2, (Integer)obj3);
                case 1:
                    // In this case the five captured values are a PlayFileType, a PagerState, a
                    // List, a String and a PageScrollScope, in that order.
                    return PlayFileListScreenKt.playVideoFileListBody((PlayFileType)this.first, (PagerState)this.second, (List)this.third, (String)this.fourth, (PageScrollScope)this.fifth, (BoxScope)obj, (Composer)obj2, (Integer)obj3);
                default:
                    // This case expects a ColumnScope rather than a BoxScope. The last two
                    // captured values are no-argument callbacks.
                    return FeedbackScreenKt.issueTypeSheetContent((List)this.first, (ProblemType)this.second, (Function1)this.third, (Function0)this.fourth, (Function0)this.fifth, (ColumnScope)obj, (Composer)obj2, (Integer)obj3);
            }
        }
    }
