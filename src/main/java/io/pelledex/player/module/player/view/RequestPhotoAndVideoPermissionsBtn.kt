/*
 * Draws a full-screen dimming overlay with a rounded banner pinned to its bottom edge. Taps on the
 * overlay or on the banner both call updateShowingPermissionDialog(true) on the view model, so the
 * view model decides when the permission dialog appears. The composable holds no state of its own.
 */
package io.pelledex.player.module.player.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.pelledex.player.R
import io.pelledex.player.module.player.vm.AppPlayerViewModel

@Composable
fun RequestPhotoAndVideoPermissionsBtn(
    horizontalPadding: Dp = 15.dp,
    viewModel: AppPlayerViewModel,
) {
    // One corner radius feeds clip, background and border, so all three outlines line up.
    val corners = 7.5.dp
    val shape = RoundedCornerShape(corners)

    // In ARGB the gradient runs from alpha 0x80 (about 50% black) at the top to 0xe6 (about 90%
    // black) at the bottom. The whole overlay is clickable, so a tap anywhere on it opens the
    // dialog.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush =
                    Brush.verticalGradient(
                        colors =
                            listOf(
                                Color(0x80000000),
                                Color(0xe6000000),
                            ),
                    ),
            ).clickable {
                viewModel.updateShowingPermissionDialog(true)
            },
        contentAlignment = Alignment.Center,
    ) {
        // Modifier order sets the layout. The clip uses the full-width bounds. The first padding
        // then insets the banner by horizontalPadding on each side and 10dp at the bottom, and the
        // background and border are drawn inside that inset. The second padding adds 10dp above
        // and below the row. Because clickable comes after both paddings, only the inner content
        // area reacts here, and taps on the padding reach the outer box. align(BottomCenter)
        // overrides the parent's Center alignment for this child.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(
                        shape,
                    ).padding(
                        start = horizontalPadding,
                        end = horizontalPadding,
                        bottom = 10.dp,
                    ).background(
                        color = Color(0xe8a859eb),
                        shape = shape,
                    ).border(
                        width = 0.5.dp,
                        color = Color(0xffffafed),
                        shape = shape,
                    ).padding(
                        vertical = 10.dp,
                    ).clickable {
                        // This is the same call as the outer handler. Whether the tap lands on the
                        // banner or around it, the result is identical.
                        viewModel.updateShowingPermissionDialog(true)
                    }.align(Alignment.BottomCenter),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label is fixed Chinese text about missing file-management permission, drawn
                // in an opaque pale colour on the purple banner.
                Text(
                    text = "暂无所有文件管理权限",
                    style =
                        TextStyle(
                            color = Color(0xfff8e6ff),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                        ),
                )
                Spacer(
                    modifier = Modifier.width(3.dp),
                )
                // The arrow is decorative, so a null contentDescription keeps it out of
                // accessibility output.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right_pink),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(
                                10.dp,
                            ),
                )
            }
        }
    }
}
