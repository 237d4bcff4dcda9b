/*
 * Lays out a single 30dp-high ad source line: an icon loaded from iconUrl with Coil, the source
 * text filling the middle, and an optional "dislike" icon at the end. The text takes all width the
 * icons leave, so the dislike icon stays pinned to the right edge. Padding on the text changes
 * with showDislike so it keeps clear of that icon.
 */
package ads.ui.compose

import coil3.compose.AsyncImage
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.pelledex.player.R

@Composable
fun AdIconSourceLayout(
    modifier: Modifier = Modifier,
    iconUrl: String?,
    source: String,
    /** 是否展示“不喜欢”按钮 */
    showDislike: Boolean = false,
    /** 点击“不喜欢”回调 */
    onDislike: () -> Unit = {}
) {
    // The 10dp end padding keeps the last child off the row's right edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(30.dp)
            .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding is applied after size, so the 30dp box leaves 20dp of width for the image. Crop
        // fills that area and cuts off any overflow.
        AsyncImage(
            model = iconUrl, contentDescription = "广告图标",
            modifier = Modifier
                .size(30.dp)
                .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
            contentScale = ContentScale.Crop
        )

        // weight(1f) gives the text the leftover width. With one line and ellipsis, long sources
        // are cut to fit.
        Text(
            text = source, modifier = Modifier
                .weight(1f)
                .padding(start = 0.dp, top = 0.dp, end = if (showDislike) 10.dp else 0.dp, bottom = 0.dp),
            color = Color(0x70000000),
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Only the 20dp icon is clickable, not the row. Tint Unspecified keeps the drawable's own
        // colors.
        if (showDislike) {
            Icon(
                painter = painterResource(R.drawable.icon_ad_dislike),
                contentDescription = "不喜欢",
                modifier = Modifier
                    .size(20.dp)
                    .clickable { onDislike() },
                tint = Color.Unspecified
            )
        }
    }
}
