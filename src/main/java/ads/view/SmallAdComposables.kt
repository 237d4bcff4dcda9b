/*
 * Renders a feed ad as a compact card from the TTFeedAd it is given. The top row puts the
 * description, capped at two lines, and an icon-and-source line beside a 100dp cropped image.
 * Below the row, a strip shows the title, action button, logo and app compliance details. The
 * compliance details are converted into AdAppInfoData first, and the dislike callback comes from
 * the ad and the hosting Activity.
 */
package ads.view

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ads.ui.compose.AdAppInfoData
import ads.ui.compose.AdIconSourceLayout
import ads.ui.compose.AdTitleCreativeLayout
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import coil3.compose.AsyncImage

@Composable
fun SmallAdView(
    feedAd: TTFeedAd,
    modifier: Modifier = Modifier,
    listener: TTNativeAd.AdInteractionListener? = null
) {
    val context = LocalContext.current
    // The safe cast gives null when the composition's context is not itself an Activity, and that
    // null is passed on unchanged to the dislike action.
    val mContext: Activity? = context as? Activity

    // appInfo stays null when the ad has no compliance info. Missing strings become empty, and the
    // privacy text is prefixed only when the URL is non-blank. Permissions are joined one "key,
    // value" per line, so a map of A to B and C to D yields "A, B\nC, D". regUrl is passed without
    // a default.
    val appInfo = feedAd.complianceInfo?.let {
        AdAppInfoData(
            appName = it.appName ?: "",
            authorName = it.developerName ?: "",
            privacyAgreement =
                if (it.privacyUrl.isNullOrBlank()) "" else ("隐私url：" + it.privacyUrl),
            versionName = it.appVersion ?: "",
            permissionsContent = it.permissionsMap?.entries?.joinToString(separator = "\n") { e ->
                "${e.key}, ${e.value}"
            } ?: "",
            regUrl = it.regUrl
        )
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed 85dp height minus 10dp padding on top and bottom leaves 65dp, which both the
        // text column and the image fill.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(85.dp)
                .padding(horizontal = 10.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this column all the width left over after the 100dp image.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // ad description
                Text(
                    text = feedAd.description ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Black,
                    fontSize = 18.sp,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Box(
                    modifier = Modifier.padding(top = 3.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The dislike control is shown only when the mediation manager reports a
                    // dislike. The callback is remembered, keyed on the ad and Activity, so
                    // recomposition reuses it unless either changes.
                    AdIconSourceLayout(
                        iconUrl = feedAd.icon?.imageUrl,
                        source = feedAd.source ?: "",
                        showDislike = feedAd.mediationManager.hasDislike(),
                        onDislike = remember(feedAd, mContext) {
                            { DislikeAction(feedAd, mContext, 1).invoke() }
                        }
                    )
                }
            }
            // Only the first image's URL is used, and it is null when the list is missing or
            // empty.
            AsyncImage(
                model = feedAd.imageList?.firstOrNull()?.imageUrl,
                contentDescription = "广告小图",
                modifier = Modifier
                    .width(100.dp)
                    .fillMaxHeight(),
                contentScale = ContentScale.Crop
            )
        }
        // The title strip sits under the row with 10dp side padding, and it receives appInfo even
        // when that is null.
        AdTitleCreativeLayout(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .padding(bottom = 2.dp),
            title = feedAd.title ?: "",
            actionType = feedAd.interactionType,
            actionText = feedAd.buttonText,
            logo = feedAd.adLogo,
            appInfo = appInfo
        )
    }
}
