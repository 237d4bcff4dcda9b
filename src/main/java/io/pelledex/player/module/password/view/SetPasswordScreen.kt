/*
 * Lets the user choose a numeric password for entering the app and confirm it. Typed text passes
 * through onDigitsInput into the remembered password state, which PasswordInputBoxes displays. The
 * button stays disabled until that text reaches PASSWORD_LENGTH. Pressing it runs
 * onPasswordComplete, which stores the value through PasswordViewModel.setPassword and raises
 * showSuccessDialog. Confirming the dialog runs onSuccessDialogConfirm, which hands a video-ad
 * request to the view model's viewModelLunch block, hides the dialog and pops this screen off the
 * navigation stack. The helpers are top-level functions that work on the composable's MutableState
 * holders and keep no state of their own.
 */
package io.pelledex.player.module.password.view

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import com.zallavia.adsdk.view.AdFeedPage
import io.pelledex.player.MainActivity
import io.pelledex.player.R
import io.pelledex.shared.base.ui.AppBtnView
import io.pelledex.shared.module.password.vm.PasswordViewModel
import navigation.LocalNavController
import org.koin.compose.viewmodel.koinViewModel
import app.ui.AppBar
import app.ui.AppScreen

/**
 * The lint suppression covers the cast of LocalContext to MainActivity below. That cast throws
 * ClassCastException if any other context hosts this screen.
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun SetPasswordScreen(
    viewModelStoreOwner: ViewModelStoreOwner,
    model: PasswordViewModel = koinViewModel(viewModelStoreOwner = viewModelStoreOwner)
) {
    // The cast to NavHostController is needed because onSuccessDialogConfirm takes that type to
    // call popBackStack.
    val controller = LocalNavController.current as NavHostController
    val activity = LocalContext.current as MainActivity
    //密码
    val password = remember { mutableStateOf("") }
    // PasswordInputBoxes receives this requester, and the LaunchedEffect below triggers it once.
    val firstFocusRequester = remember { FocusRequester() }
    //设置密码成功弹窗
    val showSuccessDialog = remember { mutableStateOf(false) }
    //是否启用广告
    val showAd = model.enableAd.collectAsState()

    // Because the key is Unit, focus is requested only when the screen first enters composition,
    // not on each recomposition.
    LaunchedEffect(Unit) {
        firstFocusRequester.requestFocus()
    }
    // 设置密码成功弹窗
    if (showSuccessDialog.value) {
        // The confirm lambda is remembered against model, activity and controller, so
        // recompositions reuse the same instance unless one of those changes.
        SetPasswordSuccessTipDialog(
            password.value, remember(model, activity, controller) {
                {
                    onSuccessDialogConfirm(model, controller, activity, showSuccessDialog)
                }
            })
    }
    AppScreen(content = {
        //背景图部分
        Image(
            painter = painterResource(R.mipmap.img_player_page_header_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(326.dp)
                .align(Alignment.TopCenter),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            AppBar(
                title = "设置密码"
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // 信息流广告
                AdFeedPage(
                    adHeight = 100.dp,
                    showAd = showAd.value
                ) {
                    //内容部分
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top
                        ) {
                            Spacer(modifier = Modifier.height(33.dp))
                            Text(
                                text = "输入数字", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.W900
                            )
                            Spacer(modifier = Modifier.height(5.dp))
                            Text(
                                text = "设置进入APP密码", color = Color(0xFFD17CFD), fontSize = 16.sp
                            )
                            //密码输入
                            Spacer(modifier = Modifier.height(33.dp))
                            PasswordInputBoxes(
                                password = password.value,
                                onValueChange = remember { { value: String -> onDigitsInput(password, value) } },
                                focusRequester = firstFocusRequester
                            )
                            Spacer(modifier = Modifier.height(280.dp))
                            // The enabled check and onPasswordComplete use the same length rule,
                            // so the button cannot be pressed with a partial password.
                            AppBtnView(
                                text = "设置密码",
                                enabled = password.value.length == PASSWORD_LENGTH,
                                onClick = remember(model) {
                                    { onPasswordComplete(model, password, showSuccessDialog) }
                                }
                            )
                        }
                    }
                }
            }
        }
    })
}

/**
 * Non-digit characters are dropped first, then the result is truncated. With PASSWORD_LENGTH at 4,
 * pasting "12a345" gives "1234" and typing "7x" gives "7". Because the filter runs before
 * truncation, letters never take up one of the allowed positions.
 */
private fun onDigitsInput(password: MutableState<String>, value: String) {
    // 只允许输入数字，限制长度为4位
    password.value = value.filter { it.isDigit() }.take(PASSWORD_LENGTH)
}

private fun onSuccessDialogConfirm(
    model: PasswordViewModel,
    controller: NavHostController,
    activity: MainActivity,
    showSuccessDialog: MutableState<Boolean>
) {
    // The ad request runs inside the view model's viewModelLunch block. Hiding the dialog and
    // popping back follow right after in this same call.
    model.viewModelLunch {
        activity.loadScreenVideoAd(null, "")
    }
    // 返回上一级
    showSuccessDialog.value = false
    // NavController.popBackStack returns false and leaves navigation unchanged when there is no
    // entry to pop, and that result is ignored here.
    controller.popBackStack()
}

private fun onPasswordComplete(
    model: PasswordViewModel,
    password: MutableState<String>,
    showSuccessDialog: MutableState<Boolean>
) {
    // This repeats the button's enabled rule, so setPassword is never called with a shorter value.
    // A short value leaves both the stored password and the dialog state untouched.
    if (password.value.length == PASSWORD_LENGTH) {
        model.setPassword(password.value)
        //设置密码成功弹窗
        showSuccessDialog.value = true
    }
}
