/*
 * Renders a single feed ad as a vertical Compose card. GroupAdView first turns the ad's compliance
 * info, when present, into an AdAppInfoData. It then stacks, top to bottom: an icon and source
 * header with a dislike action, an optional description, up to three images, and a title row that
 * receives that app info. Last comes a download button row, driven only by the caller's flags and
 * callbacks. Every value is read from the TTFeedAd again on each recomposition, so nothing is
 * cached outside the remembered dislike callback.
 */
package ads.view

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import ads.ui.compose.AdAppInfoData
import ads.ui.compose.AdDownloadBtnLayout
import ads.ui.compose.AdIconSourceLayout
import ads.ui.compose.AdTitleCreativeLayout
import coil3.compose.AsyncImage
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd

@Composable
fun GroupAdView(
    feedAd: TTFeedAd,
    modifier: Modifier = Modifier,
    listener: TTNativeAd.AdInteractionListener? = null,
    showUninstall: Boolean = false,
    showVideoType: Boolean = false,
    playCompletedState: Boolean = false,
    pauseBtnClick: () -> Unit = {},
    continuePlayBtnClick: () -> Unit = {},
){
    val context = LocalContext.current
    // The cast gives null when the context is not an Activity; activity is only used as a key for
    // the remembered dislike lambda.
    val activity = context as? Activity
    var complianceInfo = feedAd.complianceInfo
    // appInfo stays null when the ad has no compliance info, and that null is passed on to
    // AdTitleCreativeLayout.
    var appInfo: AdAppInfoData? = null

    if(null != complianceInfo){
        // A null or blank privacy URL becomes an empty string; any other value is copied through
        // the string template.
        val privacyUrl = if(complianceInfo.privacyUrl?.isNotBlank() == true)"${complianceInfo.privacyUrl}" else ""
        // Each permission entry joins its key and value with no separator, and entries are joined
        // by newlines; for example {A=B, C=D} gives "AB\nCD", and a null map gives "".
        val permissionsStr = complianceInfo.permissionsMap?.map { "${it.key}${it.value}" }?.joinToString("\n") ?: ""
        appInfo = AdAppInfoData(
            appName = complianceInfo.appName ?: "",
            authorName = complianceInfo.developerName ?: "",
            privacyAgreement = privacyUrl,
            versionName = complianceInfo.appVersion ?: "",
            permissionsContent = permissionsStr,
            regUrl = complianceInfo.regUrl,
        )
    }

    // Keying on feedAd discards the remembered state inside when a different ad instance is
    // passed, so the dislike lambda is rebuilt for the new ad.
    key(feedAd) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The onDislike lambda is remembered against feedAd and activity, so the same instance
            // is reused until either one changes.
            AdIconSourceLayout(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .padding(top = 5.dp),
                iconUrl = feedAd.icon?.imageUrl,
                source = feedAd.source ?: "",
                showDislike = feedAd.mediationManager.hasDislike(),
                onDislike = remember(feedAd, activity) { {
                    feedAd.mediationManager?.dislikeDialog?.showDislikeDialog()
                } },
            )

            // 描述
            if (feedAd.description?.isNotBlank() == true){
                Text(
                    text = feedAd.description ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .padding(top = 5.dp),
                    color = Color.Black,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            // 多图素材
            val imageList = feedAd.imageList
            // A null or empty image list skips the whole fixed-height row.
            if (!imageList.isNullOrEmpty()){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Only the first three images are shown, each weighted 1f so they split the
                    // width evenly; for example two images take half each. The first two get a 5dp
                    // end gap, so no gap trails the last one, and contentDescription is the
                    // 1-based position.
                    for ((index, imageInfo) in imageList.take(3).withIndex()) {
                        AsyncImage(
                            model = imageInfo.imageUrl,
                            contentDescription = "${index + 1}",
                            modifier = Modifier
                                .weight(1f)
                                .height(100.dp)
                                .then(if (index < 2) Modifier.padding(end = 5.dp) else Modifier),
                            contentScale = ContentScale.Crop
                        )
                    }

                }
            }

            AdTitleCreativeLayout(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .padding(top = 4.dp, bottom = 2.dp),
                title = feedAd.title ?: "",
                actionType = feedAd.interactionType,
                actionText = feedAd.buttonText,
                logo = feedAd.adLogo,
                appInfo = appInfo,
            )

            // showVideoType maps to showPause, and playCompletedState maps to showDelete;
            // pauseBtnClick is wired to onPause and continuePlayBtnClick to onDelete.
            AdDownloadBtnLayout(
                visible = showUninstall,
                showPause = showVideoType,
                showDelete = playCompletedState,
                onPause = pauseBtnClick,
                onDelete = continuePlayBtnClick,
            )
        }
    }
}
