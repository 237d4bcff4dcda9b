/*
 * Shows a numeric password prompt and checks the entered digits once the input is full. Each
 * change to the input is filtered to digits and trimmed to PASSWORD_LENGTH. When it reaches that
 * length, the check runs inside the PasswordViewModel's viewModelLunch. A wrong password empties
 * the input. A right one either clears the stored password or continues, depending on the
 * UsePasswordType, and then leaves the screen. Either way a toast reports the outcome.
 */
package io.pelledex.player.module.password.view

import navigation.LocalNavController
import app.ui.AppBar
import app.ui.AppScreen
import app.ui.statusBarHeightDp
import app.util.showToast

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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

import com.zallavia.adsdk.view.AdFeedView

import io.pelledex.player.R
import io.pelledex.shared.module.main.vm.MainViewModel
import io.pelledex.shared.module.password.model.UsePasswordType
import io.pelledex.shared.module.password.vm.PasswordViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ValidatePasswordScreen(
    type: UsePasswordType = UsePasswordType.VALIDATE_PASSWORD,
    viewModelStoreOwner: ViewModelStoreOwner,
    model: PasswordViewModel = koinViewModel<PasswordViewModel>(viewModelStoreOwner = viewModelStoreOwner)
) {
    val password = remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    // This shadows the parameter of the same name, so MainViewModel is resolved from the hosting
    // context's store, while the default PasswordViewModel uses the passed owner.
    val viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner
    val mainViewModel = koinViewModel<MainViewModel>(viewModelStoreOwner = viewModelStoreOwner)
    // collectAsState recomposes the screen whenever enableAd emits, so the ad slot below appears
    // or disappears with it.
    val showFeedAd = model.enableAd.collectAsState()
    // The Unit key makes this run once, on first composition, so focus goes to the input boxes
    // when the screen opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    val controller = LocalNavController.current
    AppScreen {
        // 背景图
        Image(
            painter = painterResource(R.mipmap.img_player_page_header_bg),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .height(326.dp)
                .align(Alignment.TopCenter),
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally, // 水平居中
        ) {
            // Only the clear and set flows show a titled app bar. The default VALIDATE_PASSWORD
            // flow instead gets a blank gap of 48dp plus the status bar height.
            if (type == UsePasswordType.CLEAR_PASSWORD || type == UsePasswordType.SET_PASSWORD) {
                AppBar(title = "验证密码")
            } else {
                Spacer(Modifier.height(48.dp + statusBarHeightDp()))
            }

            Column(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "输入数字",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W900
                )
                Spacer(Modifier.height(33.dp))

                // Filtering before storing means pasted or mixed text is reduced, for example
                // "12a345" with a PASSWORD_LENGTH of 4 becomes "1234", which also reaches the
                // length and starts the check.
                PasswordInputBoxes(
                    password = password.value,
                    onValueChange = { value ->
                        val filtered = value.filter { it.isDigit() }.take(PASSWORD_LENGTH)
                        password.value = filtered
                        if (filtered.length >= PASSWORD_LENGTH) {
                            model.viewModelLunch {
                                var msg: String
                                // Resetting the text on failure empties the boxes so the user can
                                // type again from the first digit.
                                if (!model.validatePassword(password.value)) {
                                    msg = "密码错误，请重新输入"
                                    password.value = ""
                                } else {
                                    // Only CLEAR_PASSWORD changes stored data here, and the clear
                                    // runs before the state update and the navigation.
                                    if (type == UsePasswordType.CLEAR_PASSWORD) {
                                        model.clearPassword()
                                        msg = "密码清除成功"
                                    } else {
                                        msg = "密码验证成功"
                                    }
                                    mainViewModel.updateValidatePasswordState(isValid = false)
                                    // Navigation is switched to Dispatchers.Main so it runs on the
                                    // main thread, whatever dispatcher viewModelLunch uses.
                                    withContext(Dispatchers.Main) {
                                        if (type == UsePasswordType.SET_PASSWORD) {
                                            controller.navigate("set_password") {
                                                // Removing validate_password inclusively takes this
                                                // screen off the back stack, so going back from
                                                // set_password does not return to the prompt.
                                                popUpTo("validate_password") { inclusive = true }
                                            }
                                        } else {
                                            controller.popBackStack()
                                        }
                                    }
                                }

                                // This runs for both outcomes. On success the toast is shown after
                                // navigation has already been requested.
                                withContext(Dispatchers.Main) {
                                    showToast(msg)
                                }
                            }
                        }
                    },
                    focusRequester = focusRequester
                )

                // The feed ad is composed only while enableAd is true, under a fixed slot key.
                if (showFeedAd.value) {
                    AdFeedView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(450.dp), slotKey = "validate_password_ad_slot"
                    )
                }
            }
        }
    }
}
