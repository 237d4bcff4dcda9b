/*
 * Shows a centred notice for missing permission: a fixed-width picture, a fixed heading and a
 * tappable two-colour line that calls onClick. The caller's text fills only the grey start of that
 * line; the heading and the blue action text never change.
 */
package io.pelledex.player.base.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.pelledex.player.R
import io.pelledex.player.theme.Color00A2FD

/**
 * Defaults to filling the available space so the Box can centre the notice; any other modifier
 * replaces that fill.
 */
@Composable
fun NotPermissionTipWidget(
    modifier: Modifier = Modifier.fillMaxSize(),
    text: String = "暂无权限",
    onClick: () -> Unit
) = Box(
    modifier = modifier,
    contentAlignment = Alignment.Center
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Decorative, so no content description; Inside scaling only shrinks the image to the 55dp
        // width, never enlarges it.
        Image(
            painter = painterResource(id = R.mipmap.img_cleaner_not_permission),
            contentDescription = null,
            modifier = Modifier.width(55.dp),
            contentScale = ContentScale.Inside
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = "暂无权限",
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.W500
        )
        Spacer(modifier = Modifier.height(10.dp))
        TextButton(onClick = onClick) {
            Text(
                text = buildAnnotatedString {
                    // Each span sets its own colour, which takes precedence over the White colour
                    // given to Text.
                    withStyle(SpanStyle(color = Color(0xFF999999), fontSize = 12.sp)) {
                        append(text)
                        append("， ")
                    }
                    withStyle(SpanStyle(color = Color00A2FD, fontSize = 12.sp)) {
                        // The non-breaking space keeps the arrow on the same line as the word
                        // before it.
                        append("去授予\u00A0›")
                    }
                },
                color = Color.White
            )
        }
    }
}
