/*
 * Receives the pay page's outcome. spendFailed's msg is the server's return_msg or, when the query
 * fails, the exception's text.
 */
package com.example.universalsdk.InterFace;

//支付结果回调，由游戏传入
public interface UniversalPaymentCallback {
    void spendSuccess();

    void spendFailed(String msg);
}
