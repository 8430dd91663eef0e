package com.jalletor.taxwen.taxwenfapiaoseach.utils.alipay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的 Map 结果，键为 resultStatus、result、memo
 */
public class PayResultZ {
    private String resultStatus;
    private String result;

    public PayResultZ(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * 9000 成功，6001 取消，其他为失败
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
