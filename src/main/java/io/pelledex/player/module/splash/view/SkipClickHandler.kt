/*
 * Handles a tap on the splash skip button: it logs the tap, sets the countdown to -1, then
 * navigates via toMain, passing the negated protocol-dialog flag.
 */
package io.pelledex.player.module.splash.view

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

private class SkipClickHandler(
        private val navController: NavHostController,
        private val countdownSeconds: MutableState<Int>,
        private val isShowProtocolDialog: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        Log.d("SplashScreen", "用户点击跳过")
        countdownSeconds.value = -1
        navController.toMain(!isShowProtocolDialog.value)
    }
}
