/*
 * Opens the SDK activity on the user center screen when the float icon is tapped.
 */
package com.example.universalsdk.Float;

import android.content.Intent;
import android.view.View;

import com.example.universalsdk.Common.CommonStatus;
import com.example.universalsdk.UniversalActivity;

//点击悬浮图标打开用户中心
class OpenUserCenterClickListener implements View.OnClickListener {
    /**
     * The argument is ignored; nothing is stored.
     */
    OpenUserCenterClickListener(AddIconViewRunnable addIconViewRunnable) {

    }

    @Override
    public void onClick(View v) {
        // The page must be set before the activity starts, so the new screen can read which page
        // to show.
        CommonStatus.getInstance().setPage(CommonStatus.EnumPage.UserCenterPage);
        Intent intent = new Intent(CommonStatus.getInstance().getUniversalContext(), UniversalActivity.class);
        CommonStatus.getInstance().getUniversalContext().startActivity(intent);
    }
}
