/*
 * Keeps a per-user first-payment flag in the private UserInfo SharedPreferences, reached through
 * CommonStatus's context, behind a lazily made shared instance.
 */
package com.example.universalsdk.Utils.UserInfoManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.universalsdk.Common.CommonStatus;

public class SaveInfoUtils {
    private static SaveInfoUtils instance;

    public static SaveInfoUtils getInstance() {
        if (instance == null) {
            instance = new SaveInfoUtils();
        }
        return instance;
    }

    /**
     * True the first time it is asked for a user, false ever after; kept in SharedPreferences.
     */
    public boolean isUserFirstPay(String userId) {
        SharedPreferences preferences = CommonStatus.getInstance().universalContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        String key = "firstPay_" + userId;
        if (preferences.getBoolean(key, false)) {
            return false;
        }
        // Asking is what records the flag, so a second call for u1 returns false, as PaymentTest
        // checks after a paid order. apply() writes in the background.
        preferences.edit().putBoolean(key, true).apply();
        return true;
    }
}
