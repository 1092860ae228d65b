// Stand-in for the Alipay SDK's PayTask, a billing service. No payment can be made here: pay()
// answers resultStatus 6001 (not paid, the user left the payment), in the SDK's answer format
// resultStatus={..};memo={..};result={..}. Only a test's own call to setAnswer changes that.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String resultStatus = "6001";
    private static String memo = "";

    public PayTask(Activity activity) {
    }

    /** Sets the status (and memo) that pay() answers from now on; for tests. */
    public static void setAnswer(String resultStatus, String memo) {
        PayTask.resultStatus = resultStatus;
        PayTask.memo = memo;
    }

    /** Blocks like the SDK's call (run it off the main thread) and answers the status. */
    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={"
                + ("9000".equals(resultStatus) ? orderInfo : "") + "}";
    }
}
