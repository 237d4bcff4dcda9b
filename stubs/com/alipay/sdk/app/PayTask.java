package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK (see AlipayApi): no cashier exists here, so every payment answers
 * unpaid (resultStatus 6001, the cashier left without paying).
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "Alipay is not available: not paid");
        result.put("result", "");
        return result;
    }
}
