/*
 * Declares a listener contract for activity sign-up payments, with one method for a payment's ids,
 * price, outcome and caller details and one for a refund identified by orderSn and refundSn.
 */
package com.cyvedex.base.component;

public interface ActivitySignPaySubscriber {
    /**
     * price is a primitive int and can never be null, while paySuccess is a boxed Boolean and can
     * be.
     */
    void subscribeActivitySignPay(Integer activityId,
                                  Integer ageSpanId,
                                  Integer signId,
                                  Integer orderId,
                                  int price,
                                  Boolean paySuccess,
                                  String openId,
                                  String serialNumber,
                                  String programId,
                                  String workId,
                                  String model);
    void subscribeActivitySignRefund(String orderSn, String refundSn, String reason, String model);
}
