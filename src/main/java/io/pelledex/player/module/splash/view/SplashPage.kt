/*
 * Lays out a full-screen column centred both ways, holding the 80 dp app icon, a 16 dp gap and the
 * bold 20 sp app name, and nothing else.
 */
package io.pelledex.player.module.splash.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeLocal
import io.pelledex.player.R

/** The splash body with ads off: the app icon and name in the middle of the screen. */
@Composable
fun SplashPage() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon has no content description, so accessibility services treat it as decorative;
        // the app name below carries the meaning.
        Image(
            painter = painterResource(R.mipmap.ic_app),
            contentDescription = null,
            modifier = Modifier.size(80.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The text colour is read from AppThemeLocal, so it follows whichever theme provides that
        // local around this page.
        Text(
            text = stringResource(R.string.app_name),
            color = AppThemeLocal.current.textColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
