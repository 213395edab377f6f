/*
 * Reports a finished payment to Umeng analytics as the __finish_payment event. The price string
 * goes in unchanged as the amount, beside the order id, user id and item.
 */
package com.example.universalsdk.YouMengSDK;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

//友盟统计
public class YouMengSDK {

    public void YouMengSubmitPaymentInfo(Context context, String orderId, String userId, String item, String price) {
        Map<String, Object> payment = new HashMap<>();
        payment.put("userid", userId);
        payment.put("orderid", orderId);
        payment.put("item", item);
        payment.put("amount", price);
        MobclickAgent.onEventObject(context, "__finish_payment", payment);
    }
}
