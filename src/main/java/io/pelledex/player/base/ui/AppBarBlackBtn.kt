/*
 * App-bar back button showing a left arrow, tinted white unless a color filter is given; it runs
 * onClick or, by default, pops the navigation back stack.
 */
package io.pelledex.player.base.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.pelledex.player.R
import navigation.LocalNavController

@Composable
fun AppBarBlackBtn(
    colorFilter: ColorFilter? = null,
    onClick : (()-> Unit)? = null
) {
    val navHost = LocalNavController.current
    // Kept across recompositions; because it starts at 0, the first press always passes the time
    // check.
    val  backLastTime = remember{mutableLongStateOf(0L)}
    val callback = onClick?: remember(navHost) { {
        val  now = System.currentTimeMillis()
        //1.5秒内不可快捷返回两次
        if (now - backLastTime.longValue >1500L) {
            backLastTime.longValue = now
            navHost.popBackStack()
        }
    } }
    IconButton(onClick = callback) {
        Image(
            painterResource  (R.drawable.ic_arrow_left_black),
            null,
            Modifier.size(17.dp),
            colorFilter = colorFilter?: ColorFilter.tint(Color.White)
        )
    }
}
