/* Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). No Alipay exists on this host: payV2 records the
 * order (lastOrderInfo) and answers resultStatus "6001" (the user cancelled) with empty result and memo, unless
 * test code has set the test hook nextResult: then it answers that map and clears nextResult (used once).
 * Not the maker's code. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Test hook: the answer of the next payV2 call; null (the default) means the user cancels. */
    public static volatile Map<String, String> nextResult;
    /** The order string of the last payV2 call. */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> answer = nextResult;
        nextResult = null;
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("result", "");
        cancelled.put("memo", "");
        return cancelled;
    }
}
