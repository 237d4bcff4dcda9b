/*
 * Defines named colors as 32-bit ARGB values, where a leading 0xFF byte means fully opaque.
 */
package io.pelledex.player.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

val Color00A2FD = Color(0xFF00A2FD)
val ColorC8CEDA = Color(0xFFC8CEDA)
val ColorF8F8F8 = Color(0xFFF8F8F8)
val Color1E0D30 = Color(0xFF1E0D30)
val ColorEB53D1 = Color(0xFFEB53D1)


/**
 * Its alpha byte is 0x80, so this color is roughly half transparent.
 */
val Color80F8E6FF = Color(0x80F8E6FF)
