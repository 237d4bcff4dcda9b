/*
 * Renders the app bar titled for the desktop password screen.
 */
package io.pelledex.player.module.password.view

import androidx.compose.runtime.Composable
import app.ui.AppBar

@Composable
fun invokeAppBarLambda(){
AppBar(title = "桌面密码")
}
