/*
 * Renders a feed video ad as a column with these rows: an icon and source row with an optional
 * dislike action, a description shown only when present, a 200dp black cover area, and a title row
 * with the call-to-action and compliance info. Compliance details are first flattened into display
 * strings. The column is keyed on the ad, so its composition state starts fresh when a different
 * ad is passed.
 */
package ads.view

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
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
import coil3.compose.AsyncImage
import ads.ui.compose.AdAppInfoData
import ads.ui.compose.AdIconSourceLayout
import ads.ui.compose.AdTitleCreativeLayout

@Composable
fun VideoAdView(
    feedAd: TTFeedAd,
    modifier: Modifier = Modifier,
    listener: TTNativeAd.AdInteractionListener? = null
) {
    val context = LocalContext.current
    // The dislike dialog needs an Activity; when the context is not one, activity is null and
    // tapping dislike does nothing.
    val activity = if (context is Activity) context else null

    // appInfo is null whenever the ad has no compliance info; missing names and versions become
    // empty strings.
    val appInfo = feedAd.complianceInfo?.let {
        val privacy = it.privacyUrl
        // Each permission entry becomes one "key, value" line, so {camera=photo, mic=voice} gives
        // two lines. A null map yields an empty string, and a blank privacy URL yields an empty
        // privacyAgreement.
        val states = it.permissionsMap
        AdAppInfoData(
            appName = it.appName.orEmpty(),
            authorName = it.developerName.orEmpty(),
            privacyAgreement = if (privacy.isNullOrBlank()) "" else "隐私url：${it.privacyUrl}",
            versionName = it.appVersion.orEmpty(),
            permissionsContent = states?.let { m ->
                m.entries.joinToString("\n") { (k, v) -> "$k, $v" }
            }.orEmpty(),
            regUrl = it.regUrl
        )
    }

    key(feedAd) {
        Column(
            modifier = modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment =Alignment.Start
        ) {
            // The dislike callback shows the dialog only when both an activity and a dislike
            // dialog exist.
            AdIconSourceLayout(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                iconUrl = feedAd.icon?.imageUrl,
                source = feedAd.source.orEmpty(),
                showDislike = feedAd.mediationManager.hasDislike(),
                onDislike = { activity?.let { feedAd.getDislikeDialog(it)?.showDislikeDialog() } }
            )
            // The description row is left out entirely when the text is null or blank.
            if (!feedAd.description.isNullOrBlank()) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .padding(top = 3.dp, bottom = 3.dp),
                    text = feedAd.description.orEmpty(),
                    color = Color.Black,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 2
                )
            }
            // Padding comes before background, so the black fill is inset 10dp on each side; it
            // stays visible when no cover image is drawn.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(horizontal = 10.dp)
                    .background(Color.Black),
                contentAlignment = Alignment.Center
            ) {
                // Only the first image is used, and only if its URL is non-blank; Crop makes it
                // fill the 200dp area.
                feedAd.imageList?.firstOrNull()?.imageUrl?.let { img ->
                    if (img.isNotBlank()) {
                        AsyncImage(
                            model = img,
                            contentDescription = "视频广告封面",
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp),
                            contentScale  = ContentScale.Crop
                        )
                    }
                }
            }
            // A missing title becomes an empty string, while buttonText and adLogo are passed on
            // as the ad returns them.
            AdTitleCreativeLayout(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .padding(bottom = 2.dp),
                title = feedAd.title.orEmpty(),
                actionType = feedAd.interactionType,
                actionText = feedAd.buttonText,
                logo = feedAd.adLogo,
                appInfo = appInfo,
            )
        }
    }
}
