/*
 * Renders the agreement line of the VIP purchase area inside a FlowRow: a round checkbox icon, a
 * grey prompt and two purple links. The checkbox look is read from the shared agreement State
 * during composition, so a change to that State recomposes the line. The links call
 * OpenServiceAgreement and OpenTermsOfService, which close the VIP dialog and open a web page from
 * the view model's URLs.
 */
package io.pelledex.player.module.vip.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import io.pelledex.player.R
import io.pelledex.player.module.vip.vm.AppVipViewModel

/**
 * Holds the navigation controller, view model and agreement State that Content needs, so the
 * composable itself takes no parameters.
 */
internal class BtnContent(
    private val navController: NavHostController,
    private val vipViewModel: AppVipViewModel,
    private val isAgreedPrivacyPolicy: State<Boolean>
) {
    /**
     * As an extension on FlowRowScope it can only be called inside a FlowRow, which wraps its
     * items onto a new line when the width runs out.
     */
    @Composable
    fun FlowRowScope.Content(){

        // Agreement checkbox: a white dot sits behind the selected icon
        Box(
            modifier = Modifier
                .padding(top = 3.dp)
                .size(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 13dp white disc is drawn first, so the selected icon in the same 16dp Box paints
            // over it; when unchecked only the unselected icon shows.
            if (isAgreedPrivacyPolicy.value) {
                Box(
                    modifier = Modifier
                        .size(13.dp)
                        .background(Color.White, shape = CircleShape)
                )
            }

            Image(
                painter = painterResource(
                    if (isAgreedPrivacyPolicy.value)
                        R.drawable.ic_item_rounded_selected
                    else R.drawable.ic_item_rounded_unselected
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }

        Spacer(Modifier.width(6.dp))
        // 0x99FFFFFF is ARGB white at about 60% alpha.
        Text(
            modifier = Modifier,
            text = "开通前请阅读",
            color = Color(0x99FFFFFF),
            fontSize = 12.sp,
        )
        // remember keyed on both objects keeps the same click object across recompositions and
        // builds a new one only when the controller or view model changes.
        val openServiceAgreement = remember(navController, vipViewModel) {
            OpenServiceAgreement(navController, vipViewModel)
        }
        Text(
            modifier = Modifier
                .clickable(onClick = openServiceAgreement),
            text = "《会员服务协议》",
            color = Color(0xFFD17CFD),
            fontSize = 12.sp,
        )
        val openTermsOfService = remember(navController, vipViewModel) {
            OpenTermsOfService(navController, vipViewModel)
        }
        Text(
            modifier = Modifier
                .clickable(onClick = openTermsOfService),
            text = "《服务条款》",
            color = Color(0xFFD17CFD),
            fontSize = 12.sp,
        )

    }
}
