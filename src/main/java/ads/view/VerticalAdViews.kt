/*
 * Builds a vertical Compose card for one TTFeedAd. Before any layout it derives two values from
 * the ad: an AdAppInfoData disclosure record from its compliance info, and a button label chosen
 * by interaction type. Either value may be null, and a null value drops its section from the card.
 * The card stacks the image, title, icon row, button and disclosure in a column inside a Box. A
 * close icon is laid over the Box's top-right corner only when the ad's mediation manager reports
 * dislike support.
 */
package ads.view

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ads.ui.compose.AdAppInfoData
import ads.ui.compose.AdAppInfoLayout
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import coil3.compose.AsyncImage

/**
 * 穿山甲信息流广告竖版UI，包括竖图、标题、图标、描述、按钮和信息公示
 */
@Composable
fun VerticalAdView(feedAd: TTFeedAd, modifier: Modifier = Modifier, listener: TTNativeAd.AdInteractionListener? = null) {
    val context = LocalContext.current
    // The safe cast yields null when the composition context is not an Activity itself, and that
    // null is then passed to getDislikeDialog.
    val activity = context as? Activity
    // A null complianceInfo makes appInfo null, which omits the disclosure section. Otherwise null
    // text fields become empty strings, while regUrl is passed through unchanged.
    val appInfo = feedAd.complianceInfo?.let {
        AdAppInfoData(
            appName = it.appName ?: "",                                                 //应用名称
            authorName = it.developerName ?: "",                                         //开发者
            privacyAgreement = if(it.privacyUrl.isNullOrBlank()) ""  else "隐私url：${it.privacyUrl}",//应用隐私地址
            versionName = it.appVersion ?: "",                                           //版本号
            permissionsContent = it.permissionsMap?.let { permissionsMap ->
                val builder = StringBuilder()
                // Joins entries as "key, value" lines with no trailing newline. For example, a map
                // {A: x, B: y} gives "A, x\nB, y". An empty map gives "", the same result as a
                // null map.
                for ((key, value) in permissionsMap) { if (builder.isNotEmpty()) builder.append("\n"); builder.append("$key, $value") }
                builder.toString()
            } ?: "",                                                                    //    隐私权限信息
            regUrl = it.regUrl
        )
    }
    // 按交互类型决定按钮文字
    val buttonText = when (feedAd.interactionType) {
        // Types 2 and 3 use the ad's own button text, falling back to "查看详情" only when that text
        // is null or blank.
        2, 3 -> {
            if(feedAd.buttonText.isNullOrBlank()) "查看详情" else feedAd.buttonText
        }
        // Type 4 follows the same rule with the fallback "立即下载".
        4 -> {
            if(feedAd.buttonText.isNullOrBlank()) "立即下载" else feedAd.buttonText
        }
        // Type 5 always shows "立即拨打" regardless of the ad's text. Any other type yields null,
        // which removes the button entirely.
        5 -> { "立即拨打" }
         else -> null
    }
    // Keying on the ad instance means that when a different TTFeedAd is passed, the subtree's
    // remembered state is discarded instead of being reused for the new ad.
    key(feedAd) {
    // The Box is what lets the close button overlay the column at TopEnd without taking space in
    // the vertical stack.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 广告竖图
            AsyncImage(
                model = feedAd.imageList?.firstOrNull()?.imageUrl,
                contentDescription = "广告竖图", modifier = Modifier.width(135.dp).height(240.dp),contentScale = ContentScale.Crop
            )
            // 广告标题
            Text(
                text = feedAd.title ?: "", modifier = Modifier.fillMaxWidth().padding(10.dp),
                color = Color.Black, fontSize = 14.sp, textAlign = TextAlign.Center
            )
            // 广告图标 + 广告描述 + 广告副标题
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // 广告图标
                AsyncImage(
                    model = feedAd.icon?.imageUrl,
                    contentDescription = "广告图标", modifier = Modifier.size(30.dp, 40.dp).padding(start = 10.dp), contentScale = ContentScale.Crop
                )
                // The text column is a fixed 100dp wide. The description is capped at 80dp, and
                // the subtitle is indented by 10dp. Both are single-line and ellipsized, so long
                // text never grows the row.
                Column(
                    modifier = Modifier.width(100.dp).padding(start = 5.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 广告描述
                    Text(
                        text = feedAd.description ?: "",
                        modifier = Modifier.width(80.dp),
                        fontSize = 10.sp, overflow = TextOverflow.Ellipsis, maxLines = 1
                    )
                    // 广告副标题
                    Text(
                        text = feedAd.source ?: "",
                        modifier = Modifier.width(100.dp).padding(start = 10.dp,bottom = 10.dp),
                        fontSize = 8.sp, overflow = TextOverflow.Ellipsis, maxLines = 1
                    )
                }

            }

            // 广告按钮
            buttonText?.let {
                // The button uses the same 135dp width as the image above it, so the two line up
                // in the centered column.
                Button(
                    onClick = {},
                    modifier = Modifier.width(135.dp).height(40.dp),
                    colors = ButtonDefaults.buttonColors(contentColor = Color.White),
                    content = {
                       Text(text = it, fontSize = 9.sp) // 按钮文字提示
                    }
                )
            }
            // 信息公示
            appInfo?.let {
                // The 10dp top padding separates the disclosure block from the button, or from the
                // icon row when the button is absent.
                AdAppInfoLayout(modifier = Modifier.fillMaxWidth().padding(top = 10.dp) , data = it) // 信息公示
            }

        }
        // 广告关闭按钮
        if (feedAd.mediationManager.hasDislike()) {
            // Tapping requests a dislike dialog bound to the activity and shows it only if a
            // non-null dialog is returned.
            IconButton(
                onClick = { feedAd.getDislikeDialog(activity)?.showDislikeDialog() },
                modifier = Modifier.align(Alignment.TopEnd).padding(top = 10.dp, end = 10.dp).size(20.dp),
                content = {
                    Icon(imageVector = Icons.Default.Close,contentDescription = "关闭广告", tint = Color.Black)
                }
            )
        }

    }
    }
}
