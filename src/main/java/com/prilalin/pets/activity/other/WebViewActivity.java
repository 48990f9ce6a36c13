/*
 * Shows either an HTML string from the "htmlData" extra or a page from the "url" extra in a
 * WebView, using the "title" extra as the title. initView applies all WebSettings first and then
 * loads the content. FullscreenChromeClient moves a page's fullscreen custom view into
 * mFrameLayout, hides the WebView and title bar, and switches to landscape; hiding the custom view
 * reverses these steps. onConfigurationChanged keeps the window's fullscreen flags in line with
 * the orientation.
 */
package com.prilalin.pets.activity.other;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.activity.PetBaseActivity;
import base.view.VcooWebView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.prilalin.pets.R;
import com.gyf.immersionbar.ImmersionBar;

import log.Logger;

public class WebViewActivity extends PetBaseActivity {


    @BindView(R.id.tv_back)
    public TextView tvBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_right)
    public TextView tvRight;

    @BindView(R.id.cl_titlebar)
    public ConstraintLayout clTitlebar;

    @BindView(R.id.web_view)
    public VcooWebView webView;

    @BindView(R.id.FrameLayout)
    public FrameLayout mFrameLayout;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fy_web_view;
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        String html = getIntent().getStringExtra("htmlData");
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        /* 设置支持javascript脚本 */

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 是否允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        // File access stays on for the WebView, but pages loaded from file URLs may not read other
        // file URLs or other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // 设置自适应屏幕，两者合用
        webView.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webView.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 缩放操作
        webView.getSettings().setSupportZoom(true); // 支持缩放，默认为true。是下面那个的前提。
        webView.getSettings().setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setBlockNetworkImage(false);
        // The "clear" extra defaults to false. When true, every load bypasses the cache.
        boolean clear = getIntent().getBooleanExtra("clear", false);
        if (clear) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // Lets an HTTPS page load HTTP subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebChromeClient(new FullscreenChromeClient());

        Logger.d("TAG", "web:" + url);
        webView.setWebViewClient(new WebPageClient());
        // html wins when both extras are present; the html is loaded with a null base URL, and url
        // is only logged. When both are empty, nothing is loaded.
        if (null != html && !html.isEmpty()) {
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else if (null != url && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    /**
     * The String overload returns false, so every link opens in this same WebView. The request
     * overload's default behaviour delegates to it.
     */
    class WebPageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("WEB","shouldOverrideUrlLoading");
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("WEB","onPageFinished");
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (!ActivityUtils.isActivityAlive(context)) {
                return;
            }

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (!ActivityUtils.isActivityAlive(context)) {
                return;
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Each case clears the opposite flag before adding its own, so the window never carries
        // both flags. Other orientation values leave the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * customView and customViewCallback are set while a custom view is showing. A non-null
     * customView is the marker for that state.
     */
    private class FullscreenChromeClient extends WebChromeClient {

        private View customView;
        private CustomViewCallback customViewCallback;

        public FullscreenChromeClient() {
            super();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second show request is refused at once through its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // ImmersionBar settings are reset for fullscreen; onHideCustomView restores them with
            // initImmersionBar.
            ImmersionBar.with(WebViewActivity.this).reset();

            customView = view;
            mFrameLayout.addView(customView);
            customViewCallback = callback;
            webView.setVisibility(View.GONE);
            // 横屏
            clTitlebar.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The WebView and title bar are restored before the null check, so they come back even
            // when no custom view was showing.
            WebViewActivity.this.initImmersionBar();
            webView.setVisibility(View.VISIBLE);
            clTitlebar.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }

            customView.setVisibility(View.GONE);
            mFrameLayout.removeView(customView);
            // The callback is told that the view is gone, and customView is nulled so the next
            // show request is accepted.
            customViewCallback.onCustomViewHidden();
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                // At 100 the bar hides. Any other value shows the bar and sets it to that
                // progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

    }
}
