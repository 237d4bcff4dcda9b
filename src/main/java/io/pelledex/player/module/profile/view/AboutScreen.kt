/*
 * Shows the about page: a top bar, the app icon, the app name, a version line and the record
 * number from the view model's app config. Because collectAsState observes appConfig, each new
 * value recomposes the screen and refreshes the record number. Everything sits in one centred
 * column of spacers and texts.
 */
package io.pelledex.player.module.profile.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppBar
import app.ui.AppScreen
import io.pelledex.player.R
import io.pelledex.shared.module.profile.AboutViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * The model defaults to the instance Koin supplies, so callers need not pass one.
 */
@Composable
internal fun AboutScreen(
    model: AboutViewModel = koinViewModel()
) {
    // 观察 AboutViewModel 暴露的 appConfig 状态
    val state = model.appConfig.collectAsState()
    // 获取当前的 Compose 上下文
    val context = LocalContext.current

    AppScreen(
        topBar = {
            AppBar(
                title = "关于我们",
                navigationIconFilter = ColorFilter.tint(Color(0xFF333333))
            )
        },
        color = Color.White,
        content = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.size(85.dp))
                // A null content description marks the icon as decorative for accessibility
                // services.
                Image(painter = androidx.compose.ui.res.painterResource(R.mipmap.ic_app), contentDescription = null,
                    modifier = Modifier.size(92.dp)
                )
                Spacer(Modifier.size(10.dp))
                Text(stringResource(R.string.app_name), style = TextStyle(color = Color(0xFF333333), fontSize = 20.sp, fontWeight = FontWeight.Bold))
                Spacer(Modifier.size(5.dp))
                Text("当前版本  1.0.1", style = TextStyle(color = Color(0xFF999999), fontSize = 13.sp))
                // Weight 1 gives this spacer the column height left after the fixed items, pushing
                // the last two lines toward the bottom.
                Spacer(Modifier.weight(1f))
                // A null recordNumber shows as an empty string, so the line stays in place without
                // text.
                Text(state.value.recordNumber ?:"", style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp))
                Spacer(Modifier.size(25.dp))
            }
        }
    )
}
