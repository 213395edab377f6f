/*
 * Runs the flow a game would follow and prints what each step shows. Every Activity is built
 * either from the Intent the previous step started or from one made here. settle() follows each
 * step that leaves work on the background executor or the main looper, so each print sees the
 * finished state.
 */
package com.example.universalsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdkserver.SdkServer;
import com.example.universalsdk.Common.CommonStatus;
import com.example.universalsdk.Float.FloatWindowUtils;
import com.example.universalsdk.InterFace.UniversalPaymentCallback;
import com.example.universalsdk.Mapper.UserInfoMapper;
import com.example.universalsdk.Pay.Controller.PaymentController;
import com.example.universalsdk.init.Mapper.IconMapper;
import com.syroria.yxdl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the game's part, run by Robolectric (mvn -q test -Dtest=Start). It logs in as a game
 * would, shows the float window, taps its icon, then opens the pay page for an order and closes
 * it, printing what each step shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        SdkServer server = new SdkServer();
        // Order queries are pointed at the local server before anything can send one.
        PaymentController.serverUrl = server.url();
        Activity game = Robolectric.setupActivity(Activity.class);
        CommonStatus status = CommonStatus.getInstance();
        status.setUniversalContext(game);
        // A float size of 300 gives the 30x30 icon that FloatWindowTest expects.
        status.setUniversalFloat(300);
        UserInfoMapper user = new UserInfoMapper();
        user.setId("10001");
        status.setUserInfo(user);
        status.setHasLogin(true);
        IconMapper iconMapper = new IconMapper();
        iconMapper.setIcon(server.url() + "icon.png");
        // The icon must be set before showFloatWindow, which queues its load.
        status.setIconMapper(iconMapper);
        status.setPaymentCallback(new UniversalPaymentCallback() {
            @Override
            public void spendSuccess() {
                System.out.println("callback: spendSuccess");
            }

            @Override
            public void spendFailed(String msg) {
                System.out.println("callback: spendFailed(" + msg + ")");
            }
        });

        new FloatWindowUtils().showFloatWindow(game);
        settle();
        // Reading child 0 here relies on settle() having let the icon be added.
        View icon = status.getFloatView().getChildAt(0);
        System.out.println("float icon: " + icon.getLayoutParams().width + "x" + icon.getLayoutParams().height + " px");

        icon.performClick();
        // The tap set the page to the user center, so the started Intent builds UniversalActivity
        // showing UserCenter.
        Activity userCenter = Robolectric.buildActivity(UniversalActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        System.out.println("user center: " + ((TextView) userCenter.findViewById(R.id.userCenter_userId)).getText());

        // C1001 is added but never marked paid, so closing the pay page prints
        // spendFailed(unpaid).
        server.addOrder("C1001");
        // The page has to switch back from the user center before the next UniversalActivity is
        // built.
        status.setPage(CommonStatus.EnumPage.PayPage);
        Intent order = new Intent(game, UniversalActivity.class).putExtra("pay_order_id", "P1001")
                .putExtra("core_order_id", "C1001").putExtra("price", "6.00").putExtra("item", "60 gems");
        ActivityController<UniversalActivity> pay = Robolectric.buildActivity(UniversalActivity.class, order).setup();
        WebView webView = (WebView) ((LinearLayout) pay.get().findViewById(R.id.payment_content)).getChildAt(0);
        System.out.println("pay page: " + shadowOf(webView).getLastLoadedUrl());
        // The result only comes after the page is torn down, and settle() lets the callback print
        // before the server stops.
        pay.pause().stop().destroy();
        settle();
        server.stop();
    }

    /**
     * An empty task queued on the executor completes only after the work queued ahead of it.
     * Idling the main looper then runs whatever that work posted to the UI thread.
     */
    private static void settle() throws Exception {
        CommonStatus.getInstance().singleThreadExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
