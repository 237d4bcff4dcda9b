/*
 * Keeps all twenty arguments of one AppTextField call plus its flag words, so that a restarted
 * recompose scope can replay AppTextFieldKt.AppTextField_ZBLV3Dc with the new composer. The
 * constructor only stores values and invoke only forwards them, in the same order. Adding or
 * reordering a parameter therefore means changing the fields, the constructor and the forwarded
 * call together.
 */
package app.ui;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AppTextFieldLambda implements Function2 {
    /**
     * The text as it stood when this object was built; a replay passes this same string, since
     * nothing here refreshes it.
     */
    public final String value;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final String placeholder;
    public final Color placeholderColor;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextStyle textStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean singleLine;
    /**
     * No check is made here that minLines is at most maxLines, or that either is positive; both
     * are forwarded exactly as given.
     */
    public final int maxLines;
    public final int minLines;
    public final VisualTransformation visualTransformation;
    public final Function1 onTextLayout;
    /**
     * Captured by reference, so the replayed field keeps sharing the same interaction source with
     * whoever created it.
     */
    public final MutableInteractionSource interactionSource;
    public final Brush cursorBrush;
    public final Alignment contentAlignment;
    public final Function2 trailingIcon;
    /**
     * Stored as a Function3 and forwarded without being invoked here; any call to it happens
     * inside the replayed composable.
     */
    public final Function3 decorationBox;
    /**
     * changed and changed1 carry the caller's change flags across two ints because there are too
     * many parameters for one word; defaults is the bitmask of defaulted arguments.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public AppTextFieldLambda(final String value, final Function1 onValueChange, final Modifier modifier, final String placeholder, final Color placeholderColor, final boolean enabled, final boolean readOnly, final TextStyle textStyle, final KeyboardOptions keyboardOptions, final KeyboardActions keyboardActions, final boolean singleLine, final int maxLines, final int minLines, final VisualTransformation visualTransformation, final Function1 onTextLayout, final MutableInteractionSource interactionSource, final Brush cursorBrush, final Alignment contentAlignment, final Function2 trailingIcon, final Function3 decorationBox, final int changed, final int changed1, final int defaults) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.placeholderColor = placeholderColor;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.visualTransformation = visualTransformation;
        this.onTextLayout = onTextLayout;
        this.interactionSource = interactionSource;
        this.cursorBrush = cursorBrush;
        this.contentAlignment = contentAlignment;
        this.trailingIcon = trailingIcon;
        this.decorationBox = decorationBox;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object composer, final Object changedFlags) {
        // changedFlags is ignored. Only changed gets bit 0 set before updateChangedFlags, changed1
        // is normalised through updateChangedFlags as stored, defaults is passed raw, and Unit is
        // returned regardless of the call.
        AppTextFieldKt.AppTextField_ZBLV3Dc(this.value, this.onValueChange, this.modifier, this.placeholder, this.placeholderColor, this.enabled, this.readOnly, this.textStyle, this.keyboardOptions, this.keyboardActions, this.singleLine, this.maxLines, this.minLines, this.visualTransformation, this.onTextLayout, this.interactionSource, this.cursorBrush, this.contentAlignment, this.trailingIcon, this.decorationBox, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
        return Unit.INSTANCE;
    }
}
