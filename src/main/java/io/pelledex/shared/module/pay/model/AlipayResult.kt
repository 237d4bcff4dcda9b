/*
 * Wraps an Alipay payment response and derives a success flag and a display summary from the
 * status code.
 */
package io.pelledex.shared.module.pay.model

data class AlipayResult(
    val resultStatus: String,
    val memo: String,
    val result: String
) {
    val isSuccess: Boolean get() = resultStatus == "9000"
    
    /**
     * Codes 8000 and 6004 share one message, and any unlisted code falls back to the memo text.
     */
    val summary: String get() = when (resultStatus) {
        "9000" -> "支付宝返回成功，仍需以后端查询或异步通知为准"
        "8000" -> "支付宝结果未知，需要调用订单查询确认"
        "6004" -> "支付宝结果未知，需要调用订单查询确认"
        "6001" -> "用户取消支付"
        "6002" -> "网络异常"
        else -> "支付失败: $memo"
    }
}
