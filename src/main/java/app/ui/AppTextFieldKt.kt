/*
 * Wraps Compose's BasicTextField with theme-aware defaults and a decoration that draws a
 * placeholder. Text style, content alignment and placeholder colour are each nullable, and when
 * left null they fall back to values taken from AppThemeLocal and singleLine. The field keeps no
 * text of its own: the caller holds value and gets each edit through onValueChange. A
 * caller-supplied decorationBox replaces the whole default decoration, so placeholders and
 * alignment then become the caller's job.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppThemeLocal

/**
 * maxLines is derived from singleLine, so singleLine = true alone gives maxLines = 1, and false
 * gives Int.MAX_VALUE. brush colours only the cursor, not the text.
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    placeholderColor: Color? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource? = null,
    brush: Brush = SolidColor(Color.Black),
    contentAlignment: Alignment? = null,
    placeholderContent: @Composable (() -> Unit)? = null,
    decorationBox: (@Composable (innerTextField: @Composable () -> Unit) -> Unit)? = null
) {
    // Both the default text colour and the placeholder's fallback colour come from this theme.
    val theme = AppThemeLocal.current
    // A caller-given textStyle is used as it is and gets no theme colour. The default uses Left
    // for single-line fields and Start otherwise; the two differ only in right-to-left layouts,
    // where Start means the right edge.
    val resolvedTextStyle = textStyle ?: TextStyle.Default.copy(
        color = theme.textColor,
        textAlign = if (singleLine) TextAlign.Left else TextAlign.Start
    )
    // Single-line fields centre their text vertically at the start edge, while multi-line fields
    // pin it to the top so that extra lines grow downwards.
    val resolvedAlignment = contentAlignment ?: if (singleLine) Alignment.CenterStart else Alignment.TopStart

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = resolvedTextStyle,
        cursorBrush = brush,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        // Default decoration shows the placeholder content or the label text while the field is empty
        decorationBox = decorationBox ?: { innerTextField ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = resolvedAlignment
            ) {
                // The check uses the raw value passed in, not the text after visualTransformation.
                val isEmpty = value.isEmpty()
                if (isEmpty) {
                    // placeholderContent takes precedence, so the placeholder text shows only when no
                    // placeholderContent is given.
                    if (placeholderContent != null) {
                        placeholderContent()
                    } else if (placeholder != null) {
                        // placeholderColor tints only the placeholder text. Without it, the text uses the
                        // theme text colour at half opacity.
                        val labelColorFinal = placeholderColor ?: theme.textColor.copy(alpha = 0.5f)
                        // Only the colour changes here; the placeholder keeps the resolved style's
                        // font, size and alignment.
                        Text(
                            text = placeholder,
                            style = resolvedTextStyle.copy(color = labelColorFinal)
                        )
                    }
                }
                // Called after the placeholder inside the same Box, so the cursor and typed text
                // draw on top of it. Without this call the field's text and cursor would not
                // appear.
                innerTextField()
            }
        },
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines
    )
}
