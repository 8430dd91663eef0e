package com.jalletor.taxwen.taxwenfapiaoseach.utils.alipay;

/**
 * 支付宝 PayTask.pay 返回的字符串结果，形如
 * resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
    }

    /**
     * key={value} 中的 value，没有这个 key 时为 null
     */
    private static String getValue(String rawResult, String key) {
        String prefix = key + "={";
        int start = rawResult.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = rawResult.indexOf("}", start);
        return end < 0 ? rawResult.substring(start) : rawResult.substring(start, end);
    }

    /**
     * 9000 成功，6001 取消，其他为失败
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
