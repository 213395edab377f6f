/*
 * Hosts the SDK's pages in one Activity. onCreate reads which page CommonStatus names at that
 * moment, so callers must set it before starting the Activity. It then adds the matching fragment
 * over the whole content area.
 */
package com.example.universalsdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.example.universalsdk.Common.CommonStatus;
import com.example.universalsdk.Pay.View.Payment;
import com.example.universalsdk.UserCenter.View.UserCenter;

/**
 * The SDK's screen. It shows the page that CommonStatus.getPage() names.
 */
public class UniversalActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment page;
        switch (CommonStatus.getInstance().getPage()) {
            case PayPage:
                page = new Payment();
                // The order extras become the fragment's arguments; the tests pass pay_order_id,
                // core_order_id, price and item.
                page.setArguments(getIntent().getExtras());
                break;
            case UserCenterPage:
                page = new UserCenter();
                break;
            default:
                // Any other page finishes at once, and returning skips the add below.
                finish();
                return;
        }
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
    }
}
