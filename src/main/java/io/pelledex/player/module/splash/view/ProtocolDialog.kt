/*
 * Shows a modal consent dialog with a scrollable notice, a checkbox line and agree/disagree
 * buttons. Link taps are found through text layout: each linked Text saves its TextLayoutResult
 * into state from onTextLayout. Its tap handler turns the tap position into a character offset and
 * reads the string annotation there, tagged "user_agreement" or "privacy_policy", to pick a
 * callback. The checkbox state isAgreed lives only inside this composable and reaches the agree
 * button as its selected flag. What agreeing or refusing does is left to the caller's onAgree and
 * onDisagree.
 */
package io.pelledex.player.module.splash.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import io.pelledex.player.R
import io.pelledex.shared.base.ui.AppBtnView

/**
 * Both link callbacks default to no-ops, so a caller that omits them gets links that are styled
 * and hit-tested but do nothing when tapped.
 */
@Composable
fun ProtocolDialog(
    onAgree: () -> Unit,
    onDisagree: () -> Unit,
    onUserAgreementClick: () -> Unit = {},
    onPrivacyPolicyClick: () -> Unit = {},
) {
    // Starts unchecked on each entry into composition, because it is held with remember rather
    // than saved state.
    var isAgreed by remember { mutableStateOf(false) }
    // Held at function level so the row's tap handler can read the latest layout. It stays null
    // until the first layout pass, and taps made before then are ignored by the let.
    var agreementLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }

    // Back press and outside taps are both disabled. The dialog therefore stays on screen until
    // the caller stops composing it, usually in response to onAgree or onDisagree.
    Dialog(
        onDismissRequest = onDisagree,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        // The order of modifiers matters here: clip comes before background so the fill takes the
        // 14dp rounded corners, and padding comes last so it only insets the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xFF2B194B))
                .padding(horizontal = 15.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "温馨提示",
                color = Color.White,
                fontWeight = FontWeight.W900,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(11.dp))
            // Caps the notice area at 260dp. Any taller text scrolls inside it, which keeps the
            // checkbox and buttons on screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 260.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                val appName = stringResource(R.string.app_name)
                // Same role as agreementLayoutResult, but for the intro text, and scoped to this
                // column.
                var introLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
                // Keyed on appName, so the annotated string is rebuilt only when the resolved app
                // name string changes.
                val introStr = remember(appName) {
                    buildAnnotatedString {
                        append("欢迎使用")
                        // Only the color is set; every other SpanStyle field is passed as null or
                        // Unspecified, so those attributes come from the Text it sits in.
                        withStyle(
                            SpanStyle(
                                Color(0xFFD17CFD), fontWeight = null, baselineShift = null,
                                textGeometricTransform = null,
                                fontFeatureSettings = null,
                                letterSpacing = TextUnit.Unspecified,
                                background = Color.Unspecified,
                                textDecoration = null,
                                shadow = null,
                                platformStyle = null,
                                fontSynthesis = null
                            )
                        ) {
                            append(appName)
                        }
                        append("！我们依据最新的法律，向您说明本软件的")


                        // Tag and value are the same string. The tap handlers only check the tag,
                        // and the value is never read.
                        pushStringAnnotation("user_agreement", "user_agreement")
                        withStyle(
                            SpanStyle(
                                Color(0xFFD17CFD), fontWeight = null, baselineShift = null,
                                textGeometricTransform = null,
                                fontFeatureSettings = null,
                                letterSpacing = TextUnit.Unspecified,
                                background = Color.Unspecified,
                                textDecoration = null,
                                shadow = null,
                                platformStyle = null,
                                fontSynthesis = null
                            )
                        ) {
                            append("《用户协议》")
                        }
                        // Closes the annotation right after the styled link text, so the
                        // annotation range covers just the bracketed title and not the connector
                        // that follows.
                        pop()


                        append("和")
                        // Same push, style, pop pattern as the first link, giving a second
                        // annotation range that does not overlap the first.
                        pushStringAnnotation("privacy_policy", "privacy_policy")
                        withStyle(
                            SpanStyle(
                                Color(0xFFD17CFD), fontWeight = null, baselineShift = null,
                                textGeometricTransform = null,
                                fontFeatureSettings = null,
                                letterSpacing = TextUnit.Unspecified,
                                background = Color.Unspecified,
                                textDecoration = null,
                                shadow = null,
                                platformStyle = null,
                                fontSynthesis = null
                            )
                        ) {
                            append("《隐私政策》")
                        }
                        pop()


                        append("。请你阅读并充分理解相关条款。")
                    }
                }
                // Only the two annotated ranges react to taps here; taps on plain text in this
                // paragraph find no annotation and do nothing.
                Text(
                    introStr,
                    color = Color.White,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .pointerInput(Unit) {
                            // getOffsetForPosition maps the tap point to the nearest character
                            // index. A start and end at that one index then ask which annotations
                            // cover that single character. firstOrNull is enough because the two
                            // ranges never overlap.
                            detectTapGestures { offset ->
                                introLayoutResult?.let { layout ->
                                    val offsetStr = layout.getOffsetForPosition(offset)
                                    introStr.getStringAnnotations(offsetStr, offsetStr)
                                        .firstOrNull()
                                        ?.let { annotation ->
                                            when (annotation.tag) {
                                                "user_agreement" -> onUserAgreementClick()
                                                "privacy_policy" -> onPrivacyPolicyClick()
                                            }
                                        }
                                }
                            }
                        },
                    onTextLayout = { layoutResult -> introLayoutResult = layoutResult },
                    lineHeight = 20.sp
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    "为了给您提供全面、稳定的产品服务，我们向您请求获取:",
                    color = Color.White,
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    "1.设备权限使用说明:用于识别设备，进行设备安全保障功能",
                    color = Color.White,
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    "2.存储权限使用说明:用于缓存图片，存储相关必要信息",
                    color = Color.White,
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    "3.设备MAC地址:用于获取功能相关网络信息，提供网络信息展示",
                    color = Color.White,
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
            }
            // Fixed gap between the scrolling notice and the checkbox row.
            Spacer(modifier = Modifier.height(16.dp))

            // The Text inside handles its own taps, including toggling, so this clickable mainly
            // serves taps on the icon and the 10dp gap beside it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { isAgreed = !isAgreed },
                verticalAlignment = Alignment.Top,
            ) {
                // Top alignment keeps the 17dp icon level with the first text line when the label
                // wraps. The 2dp top padding is applied after size, so the icon draws in the
                // remaining 15dp of height.
                Image(
                    painter = painterResource(
                        if (isAgreed) R.drawable.ic_item_rounded_selected
                        else R.drawable.ic_item_rounded_unselected
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(17.dp)
                        .padding(top = 2.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))
                // Built once with no key, since this string embeds no resources that could change.
                val agreementStr = remember {
                    buildAnnotatedString {
                        append("我已仔细阅读并了解")
                        // These tags must match the strings in the when branches below. A mismatch
                        // would make a link fall through to the else branch and toggle the
                        // checkbox instead.
                        pushStringAnnotation("user_agreement", "user_agreement")
                        withStyle(
                            SpanStyle(
                                Color(0xFFD17CFD),
                                fontWeight = null,
                                baselineShift = null,
                                textGeometricTransform = null,
                                fontFeatureSettings = null,
                                letterSpacing = TextUnit.Unspecified,
                                background = Color.Unspecified,
                                textDecoration = null,
                                shadow = null,
                                platformStyle = null,
                                fontSynthesis = null,
                            )
                        ) {
                            append("《用户协议》")
                        }
                        pop()
                        append("和")
                        pushStringAnnotation("privacy_policy", "privacy_policy")
                        withStyle(
                            SpanStyle(
                                Color(0xFFD17CFD),
                                fontWeight = null,
                                baselineShift = null,
                                textGeometricTransform = null,
                                fontFeatureSettings = null,
                                letterSpacing = TextUnit.Unspecified,
                                background = Color.Unspecified,
                                textDecoration = null,
                                shadow = null,
                                platformStyle = null,
                                fontSynthesis = null,
                            )
                        ) {
                            append("《隐私政策》")
                        }
                        pop()
                    }
                }
                // A smaller font size and line height than the notice text set the consent line
                // apart from it.
                Text(
                    agreementStr,
                    color = Color.White,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .pointerInput(Unit) {
                            // The lookup is the same as for the intro text, but a miss is not
                            // ignored here: a null annotation, or any unmatched tag, flips
                            // isAgreed.
                            detectTapGestures { offset ->
                                agreementLayoutResult?.let { layout ->
                                    val offsetStr = layout.getOffsetForPosition(offset)
                                    val annotation =
                                        agreementStr.getStringAnnotations(offsetStr, offsetStr)
                                            .firstOrNull()
                                    // Taps outside the two links toggle the checkbox
                                    when (annotation?.tag) {
                                        "user_agreement" -> onUserAgreementClick()
                                        "privacy_policy" -> onPrivacyPolicyClick()
                                        else -> isAgreed = !isAgreed
                                    }
                                }
                            }
                        },
                    onTextLayout = { layoutResult -> agreementLayoutResult = layoutResult }
                )
            }
            // Fixed gap between the consent row and the buttons.
            Spacer(modifier = Modifier.height(20.dp))

            // spacedBy puts 12dp between the two buttons. Start alignment only matters for
            // children narrower than full width.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {


                // isAgreed goes to the button only as isSelected. onAgree is passed as it is, so
                // whether an unchecked box blocks agreeing depends on AppBtnView.
                AppBtnView(
                    text = "同意并继续",
                    isSelected = isAgreed,
                    onClick = onAgree)

                // clickable comes before the size modifiers, so the ripple and the hit area span
                // the full-width, 50dp-tall box rather than just the label.
                Box(
                    modifier = Modifier
                        .clickable(onClick = onDisagree)
                        .fillMaxWidth()
                        .height(50.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The 0x99 alpha byte gives 153/255, about 60% opacity, which makes the refuse
                    // action look secondary next to the agree button.
                    Text(
                        "不同意并退出",
                        color = Color(0x99F8E6FF),
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}
