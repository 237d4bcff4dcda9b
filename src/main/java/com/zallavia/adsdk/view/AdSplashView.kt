/*
 * Shows a full-screen splash with caller-supplied body and header and a countdown that ends in
 * onFinished. One effect counts down against a wall-clock end time into remainingMs, and a second
 * watches remainingMs and fires onFinished once it reaches zero. The clickable seconds label
 * cancels both jobs and calls onFinished directly.
 */
package com.zallavia.adsdk.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 开屏广告展示视图，进入后开始倒计时，倒计时归零时回调 [onFinished]。
 *
 * @param onFinished      倒计时结束或点击跳过时回调
 * @param timeoutMillis   倒计时时长（毫秒），默认 5000
 * @param header          头部区域可选内容，由调用方填充
 * @param body            内容区域可选内容，由调用方填充
 */
@Composable
fun AdSplashView(
    onFinished: (() -> Unit)? = null,
    timeoutMillis: Long = 5000L,
    header: (@Composable ConstraintLayoutScope.() -> Unit)? = null,
    body: (@Composable ConstraintLayoutScope.() -> Unit)? = null
) {
    var finishJob by remember { mutableStateOf<Job?>(null) }
    // -1 means not started, so neither the label nor the finish effect triggers before the first
    // tick.
    var remainingMs by remember { mutableStateOf(-1L) }
    var countdownJob by remember { mutableStateOf<Job?>(null) }
    var countdownEndTime by remember { mutableStateOf<Long?>(null) }

    // 倒计时归零后结束视图
    LaunchedEffect(remainingMs) {
        // finishJob stays set after the first launch, so this path calls onFinished at most once.
        if (remainingMs == 0L && finishJob == null) {
            finishJob = launch { onFinished?.invoke() }
        }
    }

    // 视图进入时启动倒计时，时长为 timeoutMillis
    LaunchedEffect(Unit) {
        countdownJob?.cancel()
        countdownJob = launch {
            // Remaining time is recomputed from a fixed end time on each tick, so delay drift does
            // not add up; a timeoutMillis of zero or less breaks at once and finishes without ever
            // showing the label.
            val endTime = System.currentTimeMillis() + timeoutMillis
            countdownEndTime = endTime
            while (true) {
                val remaining = endTime - System.currentTimeMillis()
                if (remaining <= 0L) break
                remainingMs = remaining
                delay(100)
            }
            remainingMs = 0L
        }
    }

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        body?.invoke(this)
        // header is composed after body, so it is drawn above it.
        header?.invoke(this)

        // 倒计时进行中显示剩余秒数，点击立即结束
        if (remainingMs > 0L) {
            val skipRef = createRef()
            // The label rounds up: 4001 ms shows 5s, 4000 ms shows 4s.
            BasicText(
                text = "${(remainingMs + 999L) / 1000L}s",
                modifier = Modifier
                    .constrainAs(skipRef) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .clickable {
                        // Cancelling the countdown keeps remainingMs above zero, so the finish
                        // effect does not call onFinished a second time.
                        finishJob?.cancel()
                        countdownJob?.cancel()
                        onFinished?.invoke()
                    }
            )
        }
    }
}
