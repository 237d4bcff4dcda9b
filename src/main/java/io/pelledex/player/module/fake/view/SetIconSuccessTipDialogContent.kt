/*
 * Composable dialog body that shows a single success image from the app's drawables at a fixed
 * width of 122 dp, with no text, buttons or state.
 */
package io.pelledex.player.module.fake.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.pelledex.player.R

@Composable
fun setIconSuccessTipDialogContent() {
    Image(
        painter = painterResource(R.drawable.img_result_success_purple),
        contentDescription = "Success Icon",
        modifier = Modifier.width(122.dp)
    )

}
