/*
 * Four mutually exclusive states that a pay flow can report.
 */
package io.pelledex.shared.module.vip.model

/**
 * 支付流程状态
 */
enum class VipPayState {
    IDLE,
    LOADING,
    SUCCESS,
    FAILURE
}
