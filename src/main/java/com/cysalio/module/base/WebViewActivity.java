/*
 * Shows a web page in a Tencent SDK WebView hosted by a BaseActivity. The address comes from the
 * url extra set by launch, and a non-empty intent data URI replaces it. The first load carries
 * signed request headers built from the current account. Pages can open a share dialog through a
 * JavaScript bridge named client, and the toolbar share icon calls back into the page's script.
 * The WebViewClient routes navigation by URL scheme, and the back key walks the page history
 * before closing the activity.
 */
package com.cysalio.module.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.leyi.egggame.R;
import com.cysalio.bean.WebShareParam;
import com.cysalio.module.gashapon.ShareDialogFrag;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.EncryptUtils;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.PhoneUtils;
import com.cysalio.utils.ToastUtils2;
import com.cysalio.view.AutoToolbar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.webView)
    WebView mWebView;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.al;
    }

    /**
     * Puts the page address into the url extra, which initWebView reads back.
     */
    public static void launch(Context ctx, String url) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    @Override
    protected void initWebView() {
        // A non-empty data URI wins over the url extra, so an intent that carries a URI opens that
        // page directly.
        url = getIntent().getStringExtra("url");
        if (getIntent().getData() != null) {
            String urlString = getIntent().getData().toString();
            if (!TextUtils.isEmpty(urlString)) {
                url = urlString;
            }
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setAllowFileAccess(true);
        // setMixedContentMode only exists from API 21, hence the version check; compatibility mode
        // lets an HTTPS page load some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mixed content compatibility mode
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends a fixed suffix to the existing user-agent string rather than replacing it.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "/dingdingwawaji");

        // Downloads are not saved in the app; the URL is handed to a browsable activity through
        // ACTION_VIEW.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        // The headers go only with this first loadUrl; later navigations made in
        // shouldOverrideUrlLoading call loadUrl without them.
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> header = new HashMap<>();
            // Unix time in seconds as text: for example, 12345678 ms divided by 1000 gives 12345,
            // sent as "12345".
            String timestamp = System.currentTimeMillis() / 1000 + "";
            String key = PhoneUtils.getRandomString(6);
            header.put("timestamp", timestamp);
            header.put("key", key);
            header.put("", "android");
            header.put("version", App.curVersion);
            // username, sessionId and sign are added only when an account with data is present;
            // otherwise the page gets the timestamp, key and version headers without them.
            if (App.myAccount != null && App.myAccount.data != null) {
                header.put("username", App.myAccount.data.user_id);
                header.put("sessionId", App.myAccount.data.getSid());
                String s = timestamp + App.myAccount.data.user_id + "";
                // sign applies EncryptUtils.encrypt twice: first to timestamp followed by user_id,
                // then to that result followed by the six-character random key; both timestamp and
                // key are sent as headers too.
                String sign = EncryptUtils.encrypt(EncryptUtils.encrypt(s) + key);
                header.put("sign", sign);
            }
            mWebView.loadUrl(url, header);
        }

        // Exposes ShareBridge to page scripts as client; only its @JavascriptInterface method
        // share can be called from the page.
        mWebView.addJavascriptInterface(new ShareBridge(), "client");
        mWebView.setWebChromeClient(new TitleChromeClient());
        mWebView.setWebViewClient(new AppWebViewClient());
    }


    private class TitleChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Copies each page title the WebView reports into the toolbar's text view.
            tvTitle.setText(title);
        }
    }

    public class ShareBridge {
        @JavascriptInterface
        public void share(String shareJson) {
            LogUtils.log("" + shareJson);
            WebShareParam webShareParam = null;
            // Only text that starts with "{" is parsed as WebShareParam; null or any other text
            // makes webShareParam stay null, and the method returns without showing a dialog.
            if (shareJson != null && shareJson.startsWith("{"))
                webShareParam = JSON.parseObject(shareJson, WebShareParam.class);
            if (webShareParam == null) return;
            ShareDialogFrag.newInstance(WebViewActivity.this, webShareParam, "").showAllowingLoss(getSupportFragmentManager(), null);
        }
    }


    @OnClick(R.id.iv_share)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // The icon does not share directly: it runs app.share_top() in the page, and a
                // dialog appears only if the page then calls client.share.
                mWebView.loadUrl("javascript:app.share_top()");
                break;
        }
    }

    private class AppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL returns false so that the WebView handles it itself.
            if (null == url) {
                return false;
            }
            // Records the latest navigated URL in the activity's url field.
            WebViewActivity.this.url = url;
            Intent intent;
            Log.d("wetool", "shouldOverrideUrlLoading: " + url);

            try {
                if (url.startsWith("weixin://") //微信
                        || url.startsWith("alipays://") //支付宝
                        || url.startsWith("mailto://") //邮件
                        || url.startsWith("")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("app://")) {
                    APPUtils.jumpUrl(WebViewActivity.this, url);
                    return true;
                } else if (url.startsWith("sinaweibo://")) {
                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils2.showToast(WebViewActivity.this, "");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://c.weibo.cn/client/guide/download")));
                        return true;
                    }
                }
            } catch (Exception e) {
                // Any exception while routing, such as no activity being able to handle the
                // scheme, returns false so that the WebView handles the URL itself.
                return false;
            }
            // 处理http: ftp:等请求
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Any SSL certificate error cancels the load rather than proceeding, so a page with a
            // bad certificate does not display.
            handler.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the page history and only closes the activity when there is
        // nothing to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
