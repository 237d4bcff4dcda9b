/*
 * Renders a password settings screen and sends the user to the set, validate or clear flows.
 * PasswordScreen collects the ad flag and the stored password from a PasswordViewModel and keeps a
 * local flag for the clear-password dialog. It passes these states down to the ad-wrapped content.
 * The set button and the clear link both decide what to show or where to go from the current
 * password value. The small private helpers change the shared dialog flag, so the link, the dialog
 * and its buttons stay in step.
 */
package io.pelledex.player.module.password.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import navigation.LocalNavController
import app.ui.AppScreen
import com.zallavia.adsdk.view.AdFeedPage
import io.pelledex.player.R
import io.pelledex.player.nav.toValidatePassword
import io.pelledex.shared.base.ui.AppBtnView
import io.pelledex.shared.module.password.model.UsePasswordType
import io.pelledex.shared.module.password.vm.PasswordViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stacks an icon, a white title and a purple description in one centred column. The modifier comes
 * from the caller, so the row can give each item an equal weight.
 */
@Composable
fun ItemWidget(title: String, description: String, @DrawableRes icon: Int, modifier: Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = title,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )

        Text(
            text = description,
            color = Color(0xFFD17CFD),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
fun PasswordScreen(
    parentBackStackEntry: ViewModelStoreOwner,
    vm: PasswordViewModel = koinViewModel(viewModelStoreOwner = parentBackStackEntry)
) {
    val controller = LocalNavController.current

    val enableAd = vm.enableAd.collectAsState()
    // remember keeps the flag across recompositions only. The flag is not saved across
    // configuration changes.
    val showClearTip = remember { mutableStateOf(false) }
    // The dialog is composed only while the flag is true. Confirming it starts the clear flow, and
    // dismissing it only resets the flag.
    if (showClearTip.value) {
        ClearPasswordTipDialog(
            { onClearPasswordConfirm(controller, showClearTip) },
            { dismissClearPasswordTip(showClearTip) })
    }

    // Kept as State, so the click handler reads the value current at click time rather than the
    // value at composition.
    val password = vm.password.collectAsState()

    AppScreen(topBar = { invokeAppBarLambda() }, content = {
        renderPasswordScreenContent(enableAd, password, controller, showClearTip)
    })
}

private fun dismissClearPasswordTip(showClearTip: androidx.compose.runtime.MutableState<Boolean>) {
    showClearTip.value = false
}

/**
 * Opens the clear-password confirmation tip; the "解除密码" link is its only caller here.
 */
private fun showClearPasswordTip(showClearTip: androidx.compose.runtime.MutableState<Boolean>) {
    showClearTip.value = true
}

private fun onSetPasswordClick(
    controller: NavHostController,
    password: State<String>
) {
    // An empty password goes straight to the "set_password" route. Any other value must pass
    // validation tagged SET_PASSWORD first. For example, "" opens set_password, while "1234" opens
    // validation.
    if (password.value.isEmpty()) {
        controller.navigate("set_password")
    } else {
        controller.toValidatePassword(UsePasswordType.SET_PASSWORD)
    }
}

private fun onClearPasswordConfirm(
    controller: NavHostController,
    showClearTip: MutableState<Boolean>
) {
    // The dialog closes first, then validation opens with CLEAR_PASSWORD. The password is cleared
    // only after that validation.
    dismissClearPasswordTip(showClearTip)
    controller.toValidatePassword(UsePasswordType.CLEAR_PASSWORD)
}

@Composable
private fun BoxScope.renderPasswordScreenContent(
    enableAd: State<Boolean>,
    password: State<String>,
    controller: NavHostController,
    showClearTip: MutableState<Boolean>
) {
    val adTop = 120.dp
    // Passes an ad height of 130.dp (10 + 120). showAd follows the ViewModel's enableAd value, so
    // the actions render inside the page either way.
    AdFeedPage(
        showAd = enableAd.value,
        adHeight = 10.dp + adTop,
    ) {
        renderPasswordActions(password, controller, showClearTip)
    }

}

@Composable
private fun renderPasswordActions(
    password: State<String>,
    controller: NavHostController,
    showClearTip: MutableState<Boolean>
) {
    // Fills the available space and scrolls, so the button and link stay reachable on short
    // screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // spacedBy puts 12.dp between the three children. The two weighted items split the width
        // left over after the 22.dp arrow.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 27.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            ItemWidget(
                title = "设置密码",
                description = "直接进入",
                icon = R.drawable.img_password_set_before,
                modifier = Modifier.weight(1f)
            )
            // The bottom padding of 50.dp lifts the arrow away from the text lines, towards the
            // icons.
            Image(
                painter = painterResource(id = R.drawable.img_password_arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 50.dp)
                    .size(22.dp)
            )


            ItemWidget(
                title = "设置后",
                description = "密码进入",
                icon = R.drawable.img_password_set_after,
                modifier = Modifier.weight(1f)
            )
        }
        Spacer(modifier = Modifier.size(80.dp))
        AppBtnView(text = "设置密码",
            height = 60.dp,
            onClick = {
                onSetPasswordClick(controller, password)
            }
        )

        // The clear link appears only when a password exists. This is the same case in which the
        // set button asks for validation.
        if (password.value.length > 0) {
            Text(
                "解除密码", fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFFD17CFD), modifier = Modifier
                    .clickable {
                        // The link only opens the confirmation dialog. Navigation happens after
                        // the user confirms.
                        showClearPasswordTip(showClearTip)
                    }
                    .fillMaxWidth()
                    .padding(horizontal = 60.dp, vertical = 14.dp),
                textAlign = TextAlign.Center

            )
        }
    }
}
