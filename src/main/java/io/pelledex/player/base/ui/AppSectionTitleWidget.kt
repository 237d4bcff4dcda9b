/*
 * Draws a section heading on one line: a narrow bar image, a gap, then the title in heavy text,
 * all centered vertically. The default modifier fills the width and adds 10.dp of padding on each
 * side. Passing any modifier replaces that default rather than adding to it, so callers who still
 * want the width and padding must include them themselves.
 */
package io.pelledex.player.base.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.pelledex.player.R

@Composable
fun AppSectionTitleWidget(
    title: String,
    modifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp)
) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // ContentScale.FillBounds stretches the drawable to exactly 6.dp by 17.dp and ignores its
        // own aspect ratio.
        Image(
            painter = painterResource(R.drawable.img_section_title),
            contentDescription = null,
            modifier = Modifier.width(6.dp).height(17.dp),
            contentScale = ContentScale.FillBounds
        )
        Spacer(modifier = Modifier.width(10.dp))
        // W900 is the heaviest standard font weight.
        Text(
            text = title,
            style = TextStyle(
                color = Color(0xFFF8E6FF),
                fontSize = 17.sp,
                fontWeight = FontWeight.W900
            )
        )
    }

}
