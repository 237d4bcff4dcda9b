/*
 * Renders one feed ad from the ad SDK as a Compose card: a source row with the ad icon and a
 * dislike action, an optional description, the first image from the ad's image list, and a title
 * and button row. Compliance data, when the ad carries it, is first flattened into an
 * AdAppInfoData for the bottom row.
 */
package ads.view

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import ads.ui.compose.AdAppInfoData
import ads.ui.compose.AdIconSourceLayout
import ads.ui.compose.AdTitleCreativeLayout
import coil3.compose.AsyncImage

/**
 * 广告View - 图片广告.
 */
@Composable
fun LargeAdView(
    feedAd: TTFeedAd, modifier: Modifier = Modifier,
    listener: TTNativeAd.AdInteractionListener? = null
) {
    val context = LocalContext.current
    // Null when the context is not an Activity; the null is still passed on to DislikeAction.
    val activity = context as? Activity
    // Stays null when the ad has no compliance info, and missing text fields become empty strings.
    // Permissions become one "key, value" line each, so a map {a=b, c=d} gives "a, b\nc, d".
    val appInfo = feedAd.complianceInfo?.let {
        AdAppInfoData(
            it.appName ?: "",
            it.developerName ?: "",
            if (it.privacyUrl.isNullOrBlank()) "" else "隐私url：${it.privacyUrl}",
            it.appVersion ?: "",
            it.permissionsMap?.toList()?.joinToString("\n") { (key, value) -> "$key, $value" } ?: "",
            it.regUrl
        )
    }
    // Ties this subtree's composition to the feedAd instance, so remembered values are dropped and
    // rebuilt when a different ad is shown here.
    key(feedAd) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The dislike lambda is remembered per feedAd and activity, so it is rebuilt only when
            // one of them changes, not on every recomposition.
            AdIconSourceLayout(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .padding(top = 5.dp),
                feedAd.icon?.imageUrl, feedAd.source ?: "",
                feedAd.mediationManager.hasDislike(),
                remember(feedAd, activity) { { DislikeAction(feedAd, activity, 0).invoke() } }
            )
            // 描述
            if (feedAd.description.isNullOrBlank().not()) {
                // Long descriptions are cut to two lines and end with an ellipsis.
                Text(
                    text = feedAd.description ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .padding(top = 3.dp, bottom = 3.dp),
                    color = Color.Black,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // 图片
            AsyncImage(
                model = feedAd.imageList?.firstOrNull()?.imageUrl, "广告大图",
                Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(horizontal = 10.dp), contentScale = ContentScale.Crop
            )
            // 按钮
            AdTitleCreativeLayout(
                Modifier
                    .padding(horizontal = 10.dp)
                    .padding(bottom = 2.dp),
                feedAd.title ?: "",
                feedAd.interactionType, feedAd.buttonText,
                feedAd.adLogo, appInfo
            )
        }
    }
}
