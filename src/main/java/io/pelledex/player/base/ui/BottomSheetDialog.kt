/*
 * Builds a bottom sheet on top of AppBottomSheetDialog with a header row above the caller's
 * content. The header holds an optional title and a close icon, with 13dp of space above and below
 * it. The content then goes into the same Column. The close icon calls the same onDismissRequest
 * that is handed to the sheet itself, so both ways of closing end in one callback.
 */
package io.pelledex.player.base.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import io.pelledex.player.R
import io.pelledex.shared.base.ui.AppBottomSheetDialog

/**
 * When titleConstrainBlock is given, it fully replaces the default centring. It must therefore
 * link the title on its own, and it can also use closeRef's position only through parent links.
 */
@Composable
fun BottomSheetDialog(
    title: String? = null,
    onDismissRequest: () -> Unit,
    titleConstrainBlock: (ConstrainScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    AppBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        content = {
            Column(
                Modifier
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ///title
                Spacer(modifier = Modifier.height(13.dp))

                // A ConstraintLayout lets the title centre across the full row width while the
                // icon is pinned to the end, rather than the two sharing space side by side.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 5.dp),
                ) {
                    val (titleRef, closeRef) = createRefs()

                    // The title is left out when isNullOrEmpty reports true, so the close
                    // button alone then sets the row height.
                    if (!title.isNullOrEmpty()) {
                        Text(
                            text = title!!,
                            modifier = Modifier.constrainAs(titleRef) {
                                // No default links are added on this path, so a block that sets
                                // only a horizontal link leaves the vertical position up to
                                // ConstraintLayout's defaults.
                                if (titleConstrainBlock != null)
                                    titleConstrainBlock.invoke(this)
                                else
                                    centerTo(parent)
                            },
                            style = TextStyle(
                                fontSize = 16.sp, fontWeight = FontWeight.W500, color = Color.Black
                            )
                        )
                    }

                    // Linking both top and bottom to the parent centres the icon vertically
                    // against the title. The 8dp padding sits on the Box, outside the clickable
                    // Image, so only the 18dp icon reacts to taps.
                    Box(
                        modifier = Modifier
                            .constrainAs(closeRef) {
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .padding(8.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_dialog_close),
                            modifier = Modifier
                                .size(18.dp)
                                .clickable {
                                    onDismissRequest()
                                },
                            contentDescription = null,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(13.dp))

                // The content runs in the Column's ColumnScope, so it inherits the 10dp horizontal
                // padding and centred horizontal alignment.
                content()

            }
        }
    )
}
