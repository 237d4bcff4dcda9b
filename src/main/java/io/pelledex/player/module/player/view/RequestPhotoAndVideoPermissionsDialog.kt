/*
 * Renders a modal permission-request dialog in Compose that shows an explanation and reports the
 * user's choice without requesting any permission itself. A private row composable draws one
 * starred line of text, and the public dialog stacks a gradient lock badge, a title, an intro
 * line, one such row per permission string and a gradient confirm button. Back press and outside
 * taps are turned off, so the close icon (onDismiss) and the button (onConfirm) are the only user
 * exits. The dialog stays on screen until the caller stops composing it.
 */
package io.pelledex.player.module.player.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import io.pelledex.player.R

/**
 * 权限申请统一弹窗：
 * - 圆形渐变锁图标 + 权限说明标题
 * - 分行显示权限条目（前置小星点图标）
 * - 关闭按钮触发 onDismiss，点击“允许并继续”触发 onConfirm
 */

@Composable
private fun PermissionItem(
    @DrawableRes icon: Int,
    text: String,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps the star beside the first line when the text wraps, instead of centring
    // it against the whole paragraph.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(7.5.dp),
        modifier = modifier.fillMaxWidth()
    ) {
        // The padding sits inside the 18dp size, so the star is drawn in an 18 by 13 dp area
        // pushed 5dp down. The null description makes screen readers skip it as decorative.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(18.dp).padding(top = 5.dp)
        )
        // The text gets the row width left after the 18dp icon and the 7.5dp gap, and it wraps
        // freely because no line limit is set.
        Text(
            text,
            style = TextStyle(
                color = Color.White,
                fontSize = 15.sp
            )
        )
    }
}

@Composable
fun RequestPhotoAndVideoPermissionsDialog(
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // remember keeps one list instance across recompositions, and the list order is the order the
    // rows appear in.
    val permissions = remember {
        listOf(
            "存储权限 — 用于保存和管理您的私密文件",
            "相机/相册权限 — 用于导入和导出图片视频",
            "通知权限 — 用于安全提醒和操作通知"
        )
    }

    // With both dismiss flags false, the dialog never calls onDismissRequest for back press or
    // outside taps. Those gestures do nothing, and onDismiss is reached through the close icon.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // Padding comes before background, so the outer 14dp margin stays transparent and the
        // purple fills only the inner rectangle.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(14.dp)
                .background(Color(0xFF2B194B)),
            Alignment.TopStart
        ) {
            // clickable comes before padding, so the 15dp padding counts as touch area, giving a
            // target of 13 + 2 × 15 = 43dp square. The Column is drawn over this corner, but its
            // top spacer handles no clicks, so taps still reach this box.
            Box(Modifier
                .clickable {
                    onDismiss()
                }
                .align(Alignment.TopEnd)
                .padding(15.dp), Alignment.TopStart) {
                Image(
                    painterResource(R.drawable.ic_dialog_close),
                    "关闭",
                    Modifier
                        .size(13.dp)
                )
            }
            // 主内容
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(25.dp))
                // 圆形渐变锁图标
                Box(
                    modifier = Modifier
                        .size(65.dp)
                        .clip(CircleShape)
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(Color(0xFF7C3AED), Color(0xFFD17CFD))
                            ),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // A 30dp icon centred in the 65dp circle leaves a 17.5dp gradient ring on each
                    // side.
                    Image(
                        painter = painterResource(R.drawable.ic_dialog_lock),
                        contentDescription = "权限锁定",
                        Modifier.size(30.dp)
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "权限申请说明",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W900
                    )
                )

                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    text = "为了提供完整的私密空间功能，我们需要以下权限：",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 15.sp
                    ),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Every row is followed by a 10dp spacer, so with the next spacer there are 20dp
                // between the last row and the button.
                permissions.forEach { perm ->
                    PermissionItem(icon = R.drawable.ic_item_star, text = perm)
                    Spacer(modifier = Modifier.height(10.dp))
                }
                Spacer(modifier = Modifier.height(10.dp))
                // A 31dp corner radius is more than half of the 50dp button height, so the corners
                // are scaled down to fit and the button ends up fully rounded at both ends.
                val buttonShape = RoundedCornerShape(31.dp)
                // 主按钮
                Box(
                    modifier = Modifier
                        .clickable { onConfirm() }
                        .fillMaxWidth()
                        .height(50.dp)
                        .clip(buttonShape)
                        .background(
                            Brush.horizontalGradient(
                                listOf(Color(0xFF7C3AED), Color(0xFFD17CFD))
                            ),
                            buttonShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "允许并继续",
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W900
                        )
                    )
                }
                // This matches the 25dp top spacer, so the content has the same space above and
                // below inside the purple panel.
                Spacer(modifier = Modifier.height(25.dp))
            }
        }
    }
}
