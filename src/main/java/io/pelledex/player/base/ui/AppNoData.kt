/*
 * Shows an empty-state placeholder, with an image centered above a line of text; when no text is
 * passed, a fixed default prompt string is shown.
 */
package io.pelledex.player.base.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.pelledex.player.R

@Composable
fun AppNoData(
    text: String = "暂无内容，快去导入吧！",
    modifier: Modifier = Modifier
) {

    // The caller's modifier comes first and fillMaxSize is added after it, so the column fills
    // whatever space is left and centers both children on both axes.
    Column(
        modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services
        // announce only the text below it.
        Image(
            painterResource(R.mipmap.img_no_data),
            contentDescription = null,
            modifier = Modifier.size(185.dp)
        )
        Text(
            text = text,
            color = Color(0xFFD5ABFF),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }

}
