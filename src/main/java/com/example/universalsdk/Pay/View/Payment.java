package com.example.universalsdk.Pay.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.universalsdk.Common.CommonStatus;
import com.example.universalsdk.CommonUI.NoticeDialog;
import com.example.universalsdk.InterFace.CommonCallback;
import com.example.universalsdk.Mapper.BaseMapper;
import com.example.universalsdk.Pay.Controller.PaymentController;
import com.example.universalsdk.Resource.MResource;
import com.example.universalsdk.Utils.BuildParameters;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class Payment extends Fragment {
    /**
     * Used only for the status query in onDestroy; the web page uses pay_order_id instead.
     */
    private String core_order_id;
    /**
     * pay_order_id, price and item are package-visible so SubmitFirstPaymentRunnable can read them
     * for first-payment reporting.
     */
    String pay_order_id;
    private WebView webView;
    String price;
    String item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments all four fields stay null, and a null pay_order_id is passed into the
        // URL parameters as is.
        if (getArguments() != null) {
            pay_order_id = getArguments().getString("pay_order_id");
            core_order_id = getArguments().getString("core_order_id");
            price = getArguments().getString("price");
            item = getArguments().getString("item");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Resource ids are looked up by name through MResource, so layout, view and string names
        // must match the packaged resources.
        View view = inflater.inflate(MResource.getIdByName(getContext(), "layout", "fragment_payment"), container, false);
        setBarLayout(view);
        setWebLayout(view);
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setBarLayout(View view) {
        // Title and back button are looked up inside the payment_bar view, so both must sit in
        // that container.
        TextView textView = view.findViewById(MResource.getIdByName(getContext(), "id", "payment_bar")).findViewById(MResource.getIdByName(getContext(), "id", "baseFull_title"));
        textView.setText(Objects.requireNonNull(getContext()).getResources().getString(MResource.getIdByName(getContext(), "string", "payView")));


        Button backButton = view.findViewById(MResource.getIdByName(getContext(), "id", "payment_bar")).findViewById(MResource.getIdByName(getContext(), "id", "baseFull_backButton"));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity destroys this fragment, which triggers the
                // order-status check in onDestroy.
                Objects.requireNonNull(getActivity()).finish();
                getActivity().overridePendingTransition(MResource.getIdByName(getContext(), "anim", "fade_in"), MResource.getIdByName(getContext(), "anim", "fade_out"));
            }
        });
    }

    private void setWebLayout(View view) {
        String url = "https://sdk.payment.example/sdk/PayEntry?fromwap=1&transdata=";
        HashMap<String, String> kv = new HashMap<String, String>() {
            {
                put("pay_order_id", pay_order_id);
            }
        };
        // BuildParameters turns the single pay_order_id entry into the transdata value appended to
        // the entry URL.
        String key = BuildParameters.getInstance().startBuild(kv);

        url = url + key;
        LinearLayout linearLayout = view.findViewById(MResource.getIdByName(getContext(), "id", "payment_content"));
        webView = new WebView(getContext());
        // Weight 1 with MATCH_PARENT makes the WebView fill the payment_content container.
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        linearLayout.addView(webView);

        // Settings, JavaScript included, are applied before loadUrl so the first page loads with
        // them.
        setting(webView);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret;
                // Returning true for these schemes keeps the WebView from loading them; the intent
                // is sent to an outside app instead.
                if (url.startsWith("weixin://")) {
                    // The weixin case checks installed packages first, while the alipay case below
                    // just tries startActivity and shows its dialog on any exception.
                    if (isWeixinAvilible(getContext())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        NoticeDialog.getInstance().showDialog(getContext(), "未安装微信！", new CommonCallback() {
                            @Override
                            public void callback(String str, String obj) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("https://weixin.qq.com"));
                                intent.setAction(Intent.ACTION_VIEW);
                                getActivity().startActivity(intent);
                            }
                        });

                    }

                    ret = true;

                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        NoticeDialog.getInstance().showDialog(getContext(), "未安装支付宝！", new CommonCallback() {
                            @Override
                            public void callback(String str, String obj) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("https://d.alipay.com"));
                                intent.setAction(Intent.ACTION_VIEW);
                                getActivity().startActivity(intent);
                            }
                        });

                    }
                    ret = true;
                } else {
                    // Any other URL gets the default handling, so the WebView loads it itself.
                    ret = super.shouldOverrideUrlLoading(view, url);
                }
                return ret;


            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is released here because this fragment created it and added it to the layout
        // by hand.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }

        // The status query runs on the shared single-thread executor, and its result is posted to
        // the universalContext Activity's UI thread.
        CommonStatus.getInstance().singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {

                final BaseMapper baseMapper = new PaymentController().sendQueryOrder(core_order_id);

                ((Activity) CommonStatus.getInstance().universalContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status other than 1 is a failure with the server message; status 1
                        // counts as success only when the message is exactly "success".
                        if (baseMapper.getStatus() != 1) {
                            CommonStatus.getInstance().getPaymentCallback().spendFailed(baseMapper.getReturn_msg());
                        } else {
                            if (baseMapper.getReturn_msg().equals("success")) {
                                // Called with run() directly, so first-payment reporting happens
                                // on the UI thread before spendSuccess.
                                new SubmitFirstPaymentRunnable(Payment.this).run();
                                CommonStatus.getInstance().getPaymentCallback().spendSuccess();


                            } else {
                                CommonStatus.getInstance().getPaymentCallback().spendFailed(baseMapper.getReturn_msg());
                            }
                        }
                    }
                });
            }
        });

        // The float window is shown again only for a logged-in user whose float view exists.
        if (CommonStatus.getInstance().getHasLogin()) {
            if (CommonStatus.getInstance().getFloatView() != null) {
                CommonStatus.getInstance().getFloatView().setVisibility(View.VISIBLE);
            }
        }


    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setting(WebView dWebView) {
        WebSettings webSetting = dWebView.getSettings();
        //设置能够解析Javascript
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        //不支持多窗口
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

    }

    public boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Scans every installed package for one fixed package name and returns true on the first
     * match; a null list returns false.
     */
    public boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }
}
