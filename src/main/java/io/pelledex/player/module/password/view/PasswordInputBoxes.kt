/*
 * Builds a four-slot password entry where an invisible text field takes the keyboard input and a
 * row of boxes draws it as dots. The caller owns the password text, the change callback and the
 * focus requester. Tapping anywhere in the area focuses the hidden field and raises the keyboard.
 */
package io.pelledex.player.module.password.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * Sets the number of boxes drawn; only characters at indices below this are shown.
 */
const val PASSWORD_LENGTH = 4

@Composable
private fun PasswordDigitBox(
    digit: String?,
    filled: Boolean,
) {
    // Filled is checked first, so the next slot to type into gets the brightest border even though
    // it holds no digit.
    val borderColor = when {
        filled -> Color(0xFFD17CFD)
        // Slots that already hold a digit get the violet border, and empty slots past the next one
        // stay dark.
        digit != null -> Color(0xFF8B5CF6)
        else -> Color(0xFF4A3060)
    }
    Box(
        modifier = Modifier
            .size(72.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Color(0xFF1E0D30).copy(alpha = 0.6f))
            .border(
                width = 1.5.dp,
                color = borderColor,
                shape = RoundedCornerShape(14.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The digit itself is never drawn, only a white dot, so the entry stays masked.
        if (digit != null) {
            Box(
                modifier = Modifier
                    .size(14.dp)
                    .clip(RoundedCornerShape(50))
                    .background(Color.White)
            )
        }
    }
}

@Composable
fun PasswordInputBoxes(
    password: String,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on the focus requester and keyboard controller so the click lambda is rebuilt only
    // when either changes.
    val requestFocus = remember(focusRequester, keyboardController) {
        {
            focusRequester.requestFocus()
            keyboardController?.show()
            // The explicit Unit gives the lambda the () -> Unit type that clickable expects.
            Unit
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 27.dp)
            .clickable(onClick = requestFocus),
        contentAlignment = Alignment.Center
    ) {
        // Hidden 1dp field that receives the keyboard input; the digit boxes below only display it
        BasicTextField(
            value = password,
            onValueChange = onValueChange,
            modifier = Modifier
                .size(1.dp)
                .focusRequester(focusRequester),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            ),
            cursorBrush = SolidColor(Color.Transparent),
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // For example, with password "12", slots 0 and 1 show dots with violet borders, slot 2
            // gets the bright border and slot 3 stays dark.
            repeat(PASSWORD_LENGTH) { index ->
                val digit = password.getOrNull(index)
                // Once four digits are entered the length test fails, so no slot is highlighted.
                PasswordDigitBox(
                    digit = digit?.toString(),
                    filled = index == password.length && password.length < PASSWORD_LENGTH,
                )
            }
        }
    }
}
