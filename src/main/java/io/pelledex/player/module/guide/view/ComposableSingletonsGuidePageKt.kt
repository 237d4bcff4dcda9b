/*
 * Draws the header of the guide page as a single lazy-list item. A spacer clears the status bar,
 * and a row then shows a title image with a tagline on the left and an 80dp icon on the right. A
 * 30dp spacer closes the block. The sizes are fixed dp values, and the text size is in sp, so only
 * the top gap depends on the device.
 */
package io.pelledex.player.module.guide.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.statusBarHeightDp
import io.pelledex.player.R

internal object ComposableSingletonsGuidePageKt {

    @Composable
    fun LazyItemScope.guidePageItem() {
        // The status bar height is added to a fixed 23dp. With a 24dp status bar, for example, the
        // spacer is 47dp tall.
        val statusBarHeight = statusBarHeightDp()

        Spacer(
            modifier = Modifier
                .height(23.dp + statusBarHeight)
        )

        // The end padding is larger than the start padding, so the icon sits 30dp from the right
        // edge and the title 20dp from the left.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 30.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the column all the width the icon leaves over. On a 360dp-wide row
            // that is 360 − 50 padding − 80 icon = 230dp, so the tagline wraps inside that space
            // instead of pushing the icon off screen.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(R.drawable.img_guide_page_title),
                    contentDescription = null,
                    modifier = Modifier
                        .size(147f.dp, 45f.dp)
                )

                Spacer(
                    modifier = Modifier
                        .height(5.dp)
                )

                Text(
                    text = "隐私不泄漏、专属私密保险箱",
                    modifier = Modifier
                        .fillMaxWidth(),
                    fontSize = 15.sp,
                    color = Color(0xB3F8E6FF)
                )
            }

            Image(
                painter = painterResource(R.drawable.ic_guide_page),
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp)
            )
        }

        Spacer(
            modifier = Modifier
                .height(30.dp)
        )
    }
}
