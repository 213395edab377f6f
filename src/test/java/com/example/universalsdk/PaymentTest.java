/*
 * Exercises the pay page inside UniversalActivity against an in-process SdkServer. setUp points
 * PaymentController at the server, selects the pay page, logs in user u1 and records every payment
 * callback in results. The tests check the bar and the pay-entry address loaded, and how the
 * WebView client routes weixin, alipays and ordinary links. They also check what closing the page
 * reports for paid, unpaid and unreachable orders.
 */
package com.example.universalsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdkserver.SdkServer;
import com.example.universalsdk.Common.CommonStatus;
import com.example.universalsdk.Float.FloatWindowLayout;
import com.example.universalsdk.InterFace.UniversalPaymentCallback;
import com.example.universalsdk.Mapper.UserInfoMapper;
import com.example.universalsdk.Pay.Controller.PaymentController;
import com.example.universalsdk.Pay.View.Payment;
import com.example.universalsdk.Utils.UserInfoManager.SaveInfoUtils;
import com.syroria.yxdl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private SdkServer server;
    private Activity game;
    /**
     * Callbacks append here in order, and closeAndGetResult reads the last one.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        // Only order queries go to the local server: the pay-entry address checked below stays the
        // fixed one even after this change.
        PaymentController.serverUrl = server.url();
        game = Robolectric.setupActivity(Activity.class);
        CommonStatus status = CommonStatus.getInstance();
        status.setUniversalContext(game);
        // UniversalActivity picks its fragment from this page, so it is set before any Activity is
        // built.
        status.setPage(CommonStatus.EnumPage.PayPage);
        status.setHasLogin(true);
        UserInfoMapper user = new UserInfoMapper();
        user.setId("u1");
        status.setUserInfo(user);
        status.setPaymentCallback(new UniversalPaymentCallback() {
            @Override
            public void spendSuccess() {
                results.add("success");
            }

            @Override
            public void spendFailed(String msg) {
                results.add("failed: " + msg);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActivityController<UniversalActivity> openPayPage(String coreOrderId) {
        // pay_order_id is derived from the core id, so c1 gives P-c1; all four extras reach the
        // Payment fragment as arguments.
        Intent intent = new Intent(game, UniversalActivity.class).putExtra("pay_order_id", "P-" + coreOrderId)
                .putExtra("core_order_id", coreOrderId).putExtra("price", "6").putExtra("item", "gems");
        return Robolectric.buildActivity(UniversalActivity.class, intent).setup();
    }

    private static WebView webView(Activity page) {
        // The WebView is expected to be the first child of payment_content.
        return (WebView) ((LinearLayout) page.findViewById(R.id.payment_content)).getChildAt(0);
    }

    private String closeAndGetResult(ActivityController<UniversalActivity> page) throws Exception {
        // The result is only expected once the page is torn down. The executor wait and the looper
        // idle let the background query and any main-thread follow-up finish before results is
        // read.
        page.pause().stop().destroy();
        CommonStatus.getInstance().singleThreadExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Reading the last entry keeps an earlier result in the same test from hiding a later one.
        return results.get(results.size() - 1);
    }

    @Test
    public void payPageShowsTitleAndPayEntryAndGoesBack() throws Exception {
        UniversalActivity page = openPayPage("c1").get();
        View bar = page.findViewById(R.id.payment_bar);
        assertEquals(page.getString(R.string.payView), ((TextView) bar.findViewById(R.id.baseFull_title)).getText().toString());
        // fromwap=1 is fixed, and transdata carries only pay_order_id, as JSON and then
        // URL-encoded: {"pay_order_id":"P-c1"} for order c1.
        assertEquals("https://sdk.payment.example/sdk/PayEntry?fromwap=1&transdata=" + URLEncoder.encode("{\"pay_order_id\":\"P-c1\"}", "UTF-8"),
                shadowOf(webView(page)).getLastLoadedUrl());
        bar.findViewById(R.id.baseFull_backButton).performClick();
        assertTrue(page.isFinishing());
        // Back must finish the Activity with fade_in as the pending enter animation.
        assertEquals(R.anim.fade_in, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void weixinLinkGoesToWeChatOrToItsDownloadPage() {
        UniversalActivity page = openPayPage("c1").get();
        WebView webView = webView(page);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // With no weixin package installed, the link is intercepted (true) and a dialog appears.
        // Confirming it starts a VIEW of the web address asserted below.
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wxpay/bizpayurl"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://weixin.qq.com", shadowOf(page).getNextStartedActivity().getDataString());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Once that package is installed, the same link is intercepted and handed to the system
        // unchanged.
        shadowOf(page.getPackageManager()).installPackage(weChat);
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wxpay/bizpayurl"));
        assertEquals("weixin://wxpay/bizpayurl", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void alipayLinkGoesToTheSystemOrANoticeAndOtherLinksStay() throws Exception {
        UniversalActivity page = openPayPage("c1").get();
        Payment payment = (Payment) page.getSupportFragmentManager().getFragments().get(0);
        WebView webView = webView(page);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // With activity checking on, only intents that some registered activity handles can be
        // started, which is what isAliPayInstalled is tested against.
        shadowOf(page.getApplication()).checkActivities(true);

        assertFalse(payment.isAliPayInstalled(page));
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp"));
        // With nothing to handle alipays, the link is still intercepted and a notice dialog shows.
        // Ordinary https links return false, so the WebView loads them itself.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://pay.example/next"));

        ComponentName wallet = new ComponentName("com.example.wallet", "com.example.wallet.Pay");
        ShadowPackageManager packageManager = shadowOf(page.getPackageManager());
        packageManager.addActivityIfNotPresent(wallet);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        // Registering an activity that views alipays URIs makes isAliPayInstalled true, and the
        // link is then started unchanged.
        packageManager.addIntentFilterForActivity(wallet, filter);
        assertTrue(payment.isAliPayInstalled(page));
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp"));
        assertEquals("alipays://platformapi/startapp", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void paidOrderReachesTheGameAndCountsAsTheFirstPayOnce() throws Exception {
        server.addOrder("c1");
        // The server answers status 0 for unknown orders. Adding the order and marking it paid
        // makes it answer status 1 with return_msg success.
        server.markPaid("c1");
        assertEquals("success", closeAndGetResult(openPayPage("c1")));
        // This is false because the paid flow has already asked once for u1, and asking records
        // the flag.
        assertFalse(SaveInfoUtils.getInstance().isUserFirstPay("u1"));
    }

    @Test
    public void unpaidOrUnansweredOrderFailsAndTheFloatShowsAgain() throws Exception {
        // A hidden float view is registered so the test can see that closing the pay page makes it
        // visible again.
        FloatWindowLayout floatView = new FloatWindowLayout(game);
        floatView.setVisibility(View.GONE);
        CommonStatus.getInstance().setFloatView(floatView);
        server.addOrder("c2");
        // An added but unpaid order answers status 1 with return_msg unpaid, which reaches
        // spendFailed unchanged.
        assertEquals("failed: unpaid", closeAndGetResult(openPayPage("c2")));
        assertEquals(View.VISIBLE, floatView.getVisibility());

        server.stop();
        // With the server stopped the connection is refused. PaymentController puts the
        // exception's toString() into return_msg, so the message begins with its class name.
        assertTrue(closeAndGetResult(openPayPage("c2")).startsWith("failed: java.net.ConnectException"));
    }
}
