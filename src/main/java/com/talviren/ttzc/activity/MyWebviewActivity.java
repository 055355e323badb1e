/*
 * Displays one web page whose address and title come from the "url" and "title" extras. loadData
 * shows a loading dialog, configures the WebView, loads the url and installs a WebViewClient.
 * While a page loads, the client hides the WebView behind a loading layout. When the page
 * finishes, it runs a script that hides one page element, then shows the WebView and dismisses the
 * dialog. An SSL error cancels the load, and link navigation inside the page is blocked.
 */
package com.talviren.ttzc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.talviren.ttzc.R;
import com.talviren.ttzc.net.LoadingDialog;

public class MyWebviewActivity extends BaseActivity {

    WebView webView;

    RelativeLayout loadingLayout;

    LoadingDialog loadingDialog;

    String url = "";
    String title = "";
    @Override
    public void initViews() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        // Replaces the empty text that BaseActivity set from getTitleText.
        setTitle(title);

        loadingLayout = findViewById(R.id.rl_webview);
        webView = findViewById(R.id.wb_webview);
    }

    @Override
    public void loadData() {

        // The dialog is dismissed only in onPageFinished.
        loadingDialog = new LoadingDialog(this,true);
        loadingDialog.show();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);   //支持js
        webSettings.setLoadWithOverviewMode(true);

        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // 设置是否允许此 WebView 使用 file scheme
        webView.getSettings().setAllowFileAccess(true);
        // 设置是否允许此 WebView 使用 file scheme 下的 JavaScript 是否可以访问任何原始起源内容
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // 缩放至屏幕的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // 设置是否使用其存储 API
        webView.getSettings().setDomStorageEnabled(true);
        // 混合内容：https 页面不加载 http 资源
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.loadUrl(url);     //加载url

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than continuing.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs at each page start, keeping the WebView hidden until onPageFinished shows
                // it again.
                view.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {


                // The script hides the first div inside body > div.g-web-bottom; if the selector
                // matches nothing, the script errors inside the page and the element simply stays.
                String css = "javascript:function setTop(){document.querySelector('body > div.g-web-bottom > div').style.display=\"none\";}"
                        + "setTop();";
                view.loadUrl(css);
                view.setVisibility(View.VISIBLE);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingLayout.setVisibility(View.GONE);
            }

            // Returning true stops the WebView from following links tapped in the page; loadUrl
            // calls such as the script above do not pass through here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截页面内的跳转
                return true;
            }

        });
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_webview;
    }
}
