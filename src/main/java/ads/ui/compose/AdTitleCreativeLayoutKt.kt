/*
 * Lays out an ad's title row, with an optional logo and action button, and an optional block of
 * app details below it. AdTitleCreativeLayout maps the action type to a button label and draws the
 * row. When appInfo is non-null, it hands off to AdAppInfoLayout, which stacks the details as
 * AppInfoItem text lines. AppInfoItem gives every detail line the same style: full width, black,
 * 14sp, and ellipsized on overflow.
 */
package ads.ui.compose

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AdAppInfoLayout(
    modifier: Modifier = Modifier,
    data: AdAppInfoData,
) {
    // Values are read from data once per composition. The name, developer and version lines are
    // shown unconditionally, even when their values are blank.
    val appName = data.appName
    val authorName = data.authorName
    val versionName = data.versionName
    val appIntro = ""
    val privacyAgreement = data.privacyAgreement
    val permissionsContent = data.permissionsContent
    val regUrl = data.regUrl

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppInfoItem(text = "应用名称：$appName")
        AppInfoItem(text = "开发者：$authorName")
        AppInfoItem(text = "版本号：$versionName")
        if (!appIntro.isBlank()) {
            AppInfoItem(text = appIntro, maxLines = 1)
        }
        // The privacy text is capped at one ellipsized line, while the permissions line below has
        // no line limit.
        if (privacyAgreement.isNotBlank()) {
            AppInfoItem(text = privacyAgreement, maxLines = 1)
        }
        if (permissionsContent.isNotBlank()) {
            AppInfoItem(text = "权限内容：$permissionsContent")
        }
        // regUrl can be null, so isNullOrBlank skips the line for both null and blank values.
        if (!regUrl.isNullOrBlank()) {
            AppInfoItem(text = "备案信息url：$regUrl")
        }
    }
}

// 广告标题行与操作按钮
@Composable
fun AdTitleCreativeLayout(
    modifier : Modifier = Modifier,
    title: String,
    actionType: Int,
    actionText: String?,
    logo: Bitmap? = null,
    appInfo : AdAppInfoData? = null,
    onAction: () -> Unit = {},
) {

    // Type 4 uses actionText unless it is null or blank, otherwise the download default. Types 2
    // and 3 follow the same rule with the details default. Type 5 is fixed, and any other type
    // yields null, which hides the button. For example, actionType 3 with actionText "  " shows
    // the details default.
    val actionLabel = when (actionType) {
        4 -> actionText?.takeIf { it.isNotBlank() } ?: "立即下载"
        2, 3 -> actionText?.takeIf { it.isNotBlank() } ?: "查看详情"
        5 -> "立即拨打"
        else -> null
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFFF4F5F7))
            .padding(top = 5.dp, bottom = 2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 15dp logo is drawn only when a bitmap is supplied. Without one, the title starts
            // at the row's left padding.
            logo?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = "广告 Logo",
                    modifier = Modifier.size(15.dp)
                )
            }
            // weight(1f) gives the title whatever width the logo and button leave. A long title is
            // therefore cut to one ellipsized line instead of pushing the button off the row.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 3.dp),
                fontSize = 18.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The transparent container, 28dp height and tight content padding make the button
            // look like a colored text link. Clicking it runs onAction.
            if (actionLabel != null) {
                Button(
                    onClick = onAction,
                    modifier = Modifier
                        .height(28.dp)
                        .padding(end = 8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = Color(0xFF3399CC)
                    ),
                    contentPadding = PaddingValues(horizontal = 3.dp, vertical = 0.dp)
                ) {
                    Text(
                        text = actionLabel,
                        color = Color(0xFF3399CC),
                        fontSize = 14.sp
                    )
                }
            }
        }
        // App details appear 10dp below the title row only when appInfo is provided.
        appInfo?.let {
            AdAppInfoLayout(modifier = Modifier.padding(top = 10.dp),data = it)
        }
    }
}

@Composable
private fun AppInfoItem(text: String, maxLines: Int = Int.MAX_VALUE) {
    // maxLines defaults to Int.MAX_VALUE, meaning no line limit. Callers pass 1 to keep an item to
    // a single line.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = Color.Black,
        fontSize = 14.sp,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis
    )
}
