/*
 * Renders a modal dialog telling the user that storage and photo permissions were denied and that
 * the system will no longer ask, and offers a button that opens this app's details page in system
 * settings. The close icon, the back key, a tap outside and the "not now" link all call onDismiss.
 * The settings button starts the settings activity first and then calls onDismiss. The dialog
 * keeps no state of its own, so it stays on screen for as long as the caller keeps composing it.
 */
package io.pelledex.player.module.player.view

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import io.pelledex.player.R

/**
 * 权限被禁止 → 引导去系统设置（禁止后通常不再弹系统权限框）
 */
@Composable
fun PermissionGoToSettingsDialog(
    onDismiss: () -> Unit = {}
) {
    // The context is read here because the click lambdas below are not composable and cannot read
    // LocalContext themselves; it supplies the package name and startActivity.
    val context = LocalContext.current

    // With both flags true, the back key and a tap outside go to onDismissRequest. Neither one
    // hides the dialog unless the caller stops showing it.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        // This is the card: a rounded purple panel. The close button and the content column are
        // stacked inside it, and each child sets its own alignment.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xFF2B194B)), contentAlignment = Alignment.TopStart
        ) {

            // clickable comes before padding, so the tap area takes in the 15dp padding on every
            // side of the 13dp icon, about 43dp square in the top-right corner.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .clickable(onClick = onDismiss)
                    .align(Alignment.TopEnd)
                    .padding(15.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_dialog_close),
                    contentDescription = "关闭",
                    modifier = Modifier.size(13.dp)
                )
            }
            // This column holds the centred content. The 24dp horizontal padding keeps the text
            // away from the card edges.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                Spacer(Modifier.height(25.dp))
                // This is a 65dp circular badge behind the lock icon, filled with the same purple
                // gradient as the settings button.
                Box(
                    modifier = Modifier
                        .size(65.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.horizontalGradient(listOf(Color(0xFF7C3AED), Color(0xFFD17CFD))),
                            CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_dialog_lock),
                        contentDescription = "权限",
                        modifier = Modifier.size(30.dp)
                    )
                }
                Spacer(Modifier.height(8.dp))
                Text(
                    "权限已被禁止",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W900
                    ),
                )
                Spacer(Modifier.height(15.dp))
                // The text explains why only system settings can help: once permission has been
                // refused repeatedly, the system stops showing its prompt.
                Text(
                    "您已多次拒绝授权，系统不再询问。\n请前往「设置 → 应用 → 权限」手动开启\n存储和相册权限后重新进入应用。",
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = Color(0xCCFFFFFF),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp
                    )
                )
                Spacer(Modifier.height(20.dp))
                // This is the main action: a 50dp pill-shaped button that sends the user to this
                // app's page in system settings.
                Box(
                    modifier = Modifier
                        .clickable {
                            // Open this app's page in the system settings
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.packageName, null)
                            ).apply {
                                // The context from LocalContext need not be an Activity. Starting
                                // an activity from a non-Activity context without NEW_TASK throws.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // Inside apply, this refers to the Intent being built, so the
                                // settings intent is launched directly.
                                context.startActivity(this)
                            }
                            // onDismiss runs only after startActivity returns, so if the launch
                            // throws, the dialog is not dismissed.
                            onDismiss()
                        }
                        .fillMaxWidth()
                        .height(50.dp)
                        .clip(RoundedCornerShape(31.dp))
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color(0xFF7C3AED),
                                    Color(0xFFD17CFD)
                                )
                            ),
                            RoundedCornerShape(31.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "去系统设置开启",
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W900
                        )
                    )
                }

                Spacer(Modifier.height(12.dp))
                // This is the secondary way out. Its padding comes after clickable, so the tap
                // target grows by 8dp above and below the text.
                Text(
                    "暂不开启",
                    modifier = Modifier
                        .clickable(onClick = onDismiss)
                        .padding(vertical = 8.dp),
                    style = TextStyle(
                        color = Color(0x80FFFFFF),
                        fontSize = 13.sp
                    )
                )
                // This spacer keeps a gap between the link and the bottom edge of the card.
                Spacer(Modifier.height(15.dp))
            }
        }

    }
}
