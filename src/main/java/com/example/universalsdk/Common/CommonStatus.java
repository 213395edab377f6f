/*
 * Keeps the SDK's shared runtime state in one lazily created instance. That state covers the
 * screen to open next, login flag and user data, the login, payment and ID-check callbacks, role
 * and server payment fields, the floating window with its icon, and a one-thread executor for
 * background work. Text sizes are recomputed from the float size and the screen density whenever
 * setUniversalFloat runs. universalContext is cast to Activity for density and UI-thread work, so
 * it must be set with an Activity before those calls.
 */
package com.example.universalsdk.Common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import com.example.universalsdk.Float.FloatWindowLayout;
import com.example.universalsdk.Float.View.FloatImage;
import com.example.universalsdk.InterFace.UniversalLoginCallback;
import com.example.universalsdk.InterFace.UniversalPaymentCallback;
import com.example.universalsdk.Juhe.View.JuHeAgeTips;
import com.example.universalsdk.Mapper.StoreUserInfoMapper;
import com.example.universalsdk.Mapper.UserInfoMapper;
import com.example.universalsdk.init.Mapper.IconMapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonStatus {

    //区分当前页面状态
    public enum EnumPage {
        /**
         * Each constant names a screen; the float icon sets UserCenterPage right before starting
         * UniversalActivity.
         */
        UpdatePage,
        LoginPage,
        RegisterPage,
        UserCenterPage,
        VerifyIdPage,
        PayPage,
        AutoLoginPage
    }

    public enum EnumLanguage {
        HANT, HANS
    }

    public FloatImage floatImage;
    //标识一开始是哪个界面
    private EnumPage page = EnumPage.LoginPage;

    private IconMapper iconMapper;
    //总的登陆状态
    private boolean isRemoteLogin;

    /**
     * Defaults used until setUniversalFloat derives the three sizes from the float size and
     * density.
     */
    public float SizeBig = 15;
    public float SizeCommon = 10;
    public float SizeSmall = 12;

    public String app_id;
    public String package_id;
    public Boolean isFirstApp = false;

    /**
     * Runs submitted tasks one at a time in submission order; Payment queues its order-status
     * query here so the query stays off the UI thread.
     */
    public final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    private CommonStatus() {
    }

    //单例模式
    public static CommonStatus getInstance() {
        // The instance is built on the first call, and every later call returns that same object.
        if (instance == null) {
            instance = new CommonStatus();
        }
        return instance;
    }

    private static CommonStatus instance;

    //支付参数
    public String role_id = "";
    public String role_name = "";
    public String server_id = "";
    public String server_name = "";
    public String sdk_version = "3.8.0";
    public String shareUserId = "";

    //悬浮窗
    private FloatWindowLayout floatView = null;
    //用户信息
    private UserInfoMapper userInfo = null;
    //是否登陆
    private Boolean HasLogin = false;
    //悬浮窗大小
    public int universalFloat = 300;
    //入口的NeedContext
    public Context universalContext;
    //登陆回掉函数
    private UniversalLoginCallback loginCallback;
    //支付回掉函数
    private UniversalPaymentCallback paymentCallback;
    //储存本地的登陆信息（快速登陆）
    private ArrayList<StoreUserInfoMapper> accountsList = new ArrayList<>();

    //实名认证回调函数
    private UniversalLoginCallback verifyIDCallback;

    public UniversalLoginCallback getVerifyIDCallback() {
        return verifyIDCallback;
    }

    public void setVerifyIDCallback(UniversalLoginCallback verifyIDCallback) {
        this.verifyIDCallback = verifyIDCallback;
    }

    //用户token
    private String userToken;

    //用户token的获取
    public String getUserToken() {
        return userToken;
    }

    //用户token的设置
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public ArrayList<StoreUserInfoMapper> getAccountsList() {
        return accountsList;
    }

    public void setAccountsList(ArrayList<StoreUserInfoMapper> accountsList) {
        this.accountsList = accountsList;
    }

    public FloatWindowLayout getFloatView() {
        return floatView;
    }

    public void setFloatView(FloatWindowLayout floatView) {
        this.floatView = floatView;
    }

    public UniversalPaymentCallback getPaymentCallback() {
        return paymentCallback;
    }

    public void setPaymentCallback(UniversalPaymentCallback paymentCallback) {
        this.paymentCallback = paymentCallback;
    }

    private Bitmap httpBitmap;

    public Bitmap getHttpBitmap() {
        return httpBitmap;
    }

    public void setHttpBitmap(Bitmap httpBitmap) {
        this.httpBitmap = httpBitmap;
    }

    public UniversalLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(UniversalLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public UserInfoMapper getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoMapper userInfo) {
        this.userInfo = userInfo;
    }

    public Boolean getHasLogin() {
        return HasLogin;
    }

    public void setHasLogin(Boolean hasLogin) {
        HasLogin = hasLogin;
    }

    public int getUniversalFloat() {
        return universalFloat;
    }

    /**
     * Recomputes all three text sizes, so universalContext must already be an Activity, because
     * getDensityU casts it.
     */
    public void setUniversalFloat(int universalFloat) {
        this.universalFloat = universalFloat;
        float density = getDensityU();
        // Example: universalFloat 300 at density 2 gives SizeBig 21/2 = 10.5, SizeCommon 15/2 =
        // 7.5 and SizeSmall 12/2 = 6.
        SizeBig = (float) (universalFloat * 0.07) / density;

        SizeCommon = (float) (universalFloat * 0.05) / density;

        SizeSmall = (float) (universalFloat * 0.04) / density;
    }

    public Context getUniversalContext() {
        return universalContext;
    }

    public void setUniversalContext(Context universalContext) {
        this.universalContext = universalContext;
    }

    public EnumPage getPage() {
        return page;
    }

    public void setPage(EnumPage page) {
        this.page = page;
    }

    public JuHeAgeTips tips;

    //android中dp与px的转换
    public int doToPx(Double dpValue) {

        // Uses the resources of universalContext, so that context must be set first; a null
        // dpValue fails when it is unboxed.
        Float scales = universalContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 and then truncating in intValue rounds positive values to the nearest pixel,
        // e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        BigDecimal  b   =   new BigDecimal(String.valueOf(dpValue*scales+0.5));
        return b.intValue();

    }

    //登出
    public void logout() {
        // Only the login flag and user data are cleared; the token, callbacks, saved accounts and
        // float view keep their values.
        HasLogin = false;
        userInfo = null;
    }

    public float getDensityU() {
        // Reads the default display's metrics through the Activity's window manager; a
        // non-Activity universalContext raises ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) universalContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕密度
        Log.v("yzh", dm.density + "");
        return dm.density;

    }

    public IconMapper getIconMapper() {
        return iconMapper;
    }

    public void setIconMapper(IconMapper iconMapper) {
        this.iconMapper = iconMapper;
    }

    public boolean isRemoteLogin() {
        return isRemoteLogin;
    }

    public void setRemoteLogin(boolean remoteLogin) {
        isRemoteLogin = remoteLogin;
    }
}
