package io.pelledex.player.module.vip.view

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec

/**
 * Negative values lift the finger and positive values press it down. Every segment eases with
 * FastOutSlowInEasing, and holding 0 from 850 to 1200ms gives a rest before any repeat.
 */
object FingerOffsetYKeyframes : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.apply {
            /**
             * keyframes:
             *         0ms   200ms  480ms  560ms  640ms  850ms  1200ms
             *         ↓     ↓      ↓      ↓      ↓      ↓      ↓
             * value:  0 →   -10 →  8  →  4  →  8  →  0  →  0
             */
            durationMillis = 1200
            // at(0)
            0f at 0 using FastOutSlowInEasing
            // at(0ms)  0f（起始值）
            // 200→-10f
            // 向上抬到 -10f
            -10f at 200 using FastOutSlowInEasing
            // 480→8f
            // 按下（到底）
            8f at 480 using FastOutSlowInEasing
            // 560→4f
            // 轻微回弹
            4f at 560 using FastOutSlowInEasing
            // 640→8f
            // 再次压到底（第二次点击）
            8f at 640 using FastOutSlowInEasing
            // 850
            // 抬起完成
            0f at 850 using FastOutSlowInEasing
            // 1200→0f
            // 停顿
            0f at 1200

        }
    }
}
