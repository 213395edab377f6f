/*
 * Reports a user's first payment to YouMengSDK. When SaveInfoUtils says the current user has not
 * paid before, it logs the order id and submits order id, user id, item and price from the Payment
 * fragment. It reads getUserInfo() twice, so a user must be logged in.
 */
package com.example.universalsdk.Pay.View;

import android.util.Log;

import com.example.universalsdk.Common.CommonStatus;
import com.example.universalsdk.Utils.UserInfoManager.SaveInfoUtils;
import com.example.universalsdk.YouMengSDK.YouMengSDK;

class SubmitFirstPaymentRunnable implements Runnable {
    final Payment payment;

    SubmitFirstPaymentRunnable(Payment payment) {
        this.payment = payment;
    }

    @Override
    public void run() {
        // The first-payment check is keyed on the current user id, so only a payment that check
        // accepts is submitted.
        if (SaveInfoUtils.getInstance().isUserFirstPay(CommonStatus.getInstance().getUserInfo().getId())) {
            Log.v("yzh", "订单号" + payment.pay_order_id);
            new YouMengSDK().YouMengSubmitPaymentInfo(CommonStatus.getInstance().universalContext, payment.pay_order_id, CommonStatus.getInstance().getUserInfo().getId(), payment.item, payment.price);
        }
    }
}
