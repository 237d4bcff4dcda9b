/*
 * Supplies the app's colors through the BaseAppColors contract, with one Compose state flag
 * choosing between the light and dark Material schemes. The toggle methods only write isLight;
 * curColorScheme is derived from it, and selectedContent and disabledContent read roles from that
 * scheme, so all three follow a switch. Other colors are fixed, inherited unchanged from the base,
 * or routed through AppThemeLocal.animatedValue.
 */
package io.pelledex.player.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import app.theme.AppThemeLocal
import app.theme.BaseAppColors

class AppColors : BaseAppColors {

    /**
     * Starts true, so a new instance uses the light scheme until a toggle changes it.
     */
    private val isLightState = mutableStateOf(true)
    /**
     * derivedStateOf reads isLightState through isLight, so composables reading this property
     * recompose when the flag changes.
     */
    override val curColorScheme: ColorScheme by derivedStateOf {
        if (isLight) {
            LightColorScheme
        } else {
            DarkColorScheme
        }
    }

    /**
     * Follows the scheme's primary role: ColorEB53D1 in light mode, Color00A2FD in dark.
     */
    override val selectedContent: Color
        get() = curColorScheme.primary

    /**
     * Fixed for both schemes, unlike selectedContent.
     */
    override val unselectedContent: Color = Color80F8E6FF
    val disabledContent: Color
        get() = curColorScheme.outline

    override val textColor: Color
        @Composable
        get() = super.textColor


    /**
     * Half-transparent white, built anew on each read and the same in either scheme.
     */
    val divider: Color
        get() = Color.White.copy(alpha = 0.5f)

    override val iconColor: Color
        @Composable
        get() = super.iconColor

    override val appScreenBg: Color
        @Composable
        get() = super.appScreenBg

    override val bgColor: Color
        @Composable
        get() = super.bgColor

    override val appBarBg: Color
        @Composable
        get() = AppThemeLocal.animatedValue(Color.Transparent)

    override val appBarContentColor: Color
        @Composable
        get() = AppThemeLocal.animatedValue(Color.White)

    override val contentColor: Color
        @Composable
        get() = super.contentColor

    /**
     * Backed by isLightState, so every write is observable Compose state.
     */
    override var isLight: Boolean
        get() = isLightState.value
        set(value) {
            isLightState.value = value
        }

    fun toggleTheme() {
        isLight = !isLight
    }

    fun toggleToDarkColor() {
        isLight = false
    }

    fun toggleToLightColor() {
        isLight = true
    }

}
