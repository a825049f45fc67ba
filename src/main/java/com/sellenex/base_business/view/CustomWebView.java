/*
 * Combines a title bar (close button, title, refresh button), a progress bar, a LoadingStateLayout
 * and a WebView into one widget. The constructor reads X5WebView styleable attributes for the
 * icons, the title and the visibilities, inflates the layout, shows an empty state and installs
 * the settings and both clients. loadUrl switches the state layout to loading. The WebChromeClient
 * then drives the progress bar and shows the content at 100 percent, while the WebViewClient shows
 * an error state on load errors, cancels on SSL errors and lets an optional listener decide about
 * navigation. The shared isFirst flag makes the first completed load trigger one extra reload.
 */
package com.sellenex.base_business.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellenex.base_business.R;
import com.sellenex.base_business.activity.LoadingStateLayout;
import com.sellenex.base_function.LogUtils;

public class CustomWebView extends LinearLayout implements View.OnClickListener {

    /**
     * 标题栏中标题是不是跟随页面title ,默认是
     */
    private boolean isContentTitle = true;

    private ImageView mClose;

    private ImageView mRefresh;

    private LinearLayout mTitleItem;

    private TextView mTitle;

    private ProgressBar mProgressBar;

    private WebView mWebView;

    private Context mContext;

    /**
     * Switched between the empty, loading, error and content states by the constructor, loadUrl
     * and both clients.
     */
    LoadingStateLayout mStateLayout = null;

    /**
     * Becomes true once the first load reaches 100 and has started its one extra reload; nothing
     * resets it.
     */
    private boolean isFirst = false;

    OnCloseListener onCloseListener;

    /**
     * 自定义控制页面跳转控件
     */
    private OnShouldOverrideUrlLoadingListener mOnShouldOverrideUrlLoadingListener;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each attribute has a fallback: the close and refresh mipmaps for the two icons, and
        // VISIBLE for the four visibility values.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.X5WebView);
        int close = ta.getResourceId(R.styleable.X5WebView_left_image, R.mipmap.close);
        int refresh = ta.getResourceId(R.styleable.X5WebView_right_image, R.mipmap.refresh);
        String title = ta.getString(R.styleable.X5WebView_x5_title);
        // These ints go straight into setVisibility, so the attribute values must be View
        // visibility constants.
        int titleItem = ta.getInt(R.styleable.X5WebView_title_item_visible, VISIBLE);
        int leftVis = ta.getInt(R.styleable.X5WebView_left_visible, VISIBLE);
        int rightVis = ta.getInt(R.styleable.X5WebView_right_visible, VISIBLE);
        int titleVis = ta.getInt(R.styleable.X5WebView_title_visible, VISIBLE);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_custom_webview, this, true);

        mClose = ((ImageView) findViewById(R.id.img_close));
        mTitleItem = ((LinearLayout) findViewById(R.id.title_item));
        mRefresh = ((ImageView) findViewById(R.id.img_refresh));
        mTitle = ((TextView) findViewById(R.id.title));
        mProgressBar = ((ProgressBar) findViewById(R.id.progress));
        mWebView = ((WebView) findViewById(R.id.webview));
        mStateLayout = findViewById(R.id.content_state_id);
        // This empty state stays on screen until loadUrl switches to the loading state.
        mStateLayout.showEmptyLayout("请输入正确的网址", 0);

        //标题栏
        mTitleItem.setVisibility(titleItem);
        //左侧按钮
        mClose.setImageResource(close);
        mClose.setVisibility(leftVis);
        //右侧按钮
        mRefresh.setImageResource(refresh);
        mRefresh.setVisibility(rightVis);
        //标题
        mTitle.setText(title);
        mTitle.setVisibility(titleVis);

        initWebViewSettings();
        // false means that, without a listener, navigation is left to the WebView itself.
        setWebViewClient(false);
        setWebChromeClient();

        mClose.setOnClickListener(this);
        mRefresh.setOnClickListener(this);

        // Every attribute value was copied into a local above, so recycling at the end loses
        // nothing.
        ta.recycle();
    }

    public void setOnShouldOverrideUrlLoadingListener(OnShouldOverrideUrlLoadingListener listener) {
        this.mOnShouldOverrideUrlLoadingListener = listener;
    }

    public CustomWebView(Context context) {
        this(context, null);
    }

    /**
     * 加载url
     *
     * @param url url
     */
    public void loadUrl(String url) {
        // The loading state is shown before the request starts, so it covers the page until
        // progress reaches 100 or an error arrives.
        mStateLayout.showLoaddingLayout("正在加载网页");
        mWebView.loadUrl(url);
    }

    /**
     * @param isJump 是否允许页面跳转
     */
    private void setWebViewClient(final boolean isJump) {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true tells the WebView that the host handled the URL and it must not
                // load it. A registered listener's answer always takes precedence over isJump.
                if (CustomWebView.this.mOnShouldOverrideUrlLoadingListener != null) {
                    return CustomWebView.this.mOnShouldOverrideUrlLoadingListener.OnShouldOverrideUrlLoading(webView, url);
                }
                return isJump;
            }

            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                super.onReceivedError(view, i, s, s1);
                // Any reported load error replaces the state layout with the error view and its
                // message.
                mStateLayout.showSystemErrorLayout("网址不存在", 0, null);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.showLog("onReceivedSslError");
                // setMixedContentMode exists only from API 21, hence the version check; it changes
                // the settings used by this WebView's later loads.
                if (Build.VERSION.SDK_INT >= 21) {
                    WebSettings webSetting = view.getSettings();
                    webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                // 证书错误时拒绝加载
                handler.cancel();
            }

        });
    }

    private void setWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Example: a first load reports 30, 80, then 100. The bar shows 30 and 80; at 100
                // it hides, the content is shown and reload() starts a second pass with its own
                // progress. That pass's 100 only hides the bar and shows content, because isFirst
                // is already true.
                if (i == 100) {
                    mProgressBar.setVisibility(GONE);
                    mStateLayout.showContentLayout();
                    //首次加载完成后重新加载一次
                    if (!isFirst) {
                        mWebView.reload();
                        isFirst = true;
                    }
                } else {
                    // The bar is shown again on each new load because reaching 100 hid it.
                    if (mProgressBar.getVisibility() == GONE) {
                        mProgressBar.setVisibility(VISIBLE);
                    }
                    mProgressBar.setProgress(i);
                }
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (isContentTitle) {
                    mTitle.setText(title);
                }
            }

        });
    }

    public WebView getWebView() {
        return this.mWebView;
    }

    /**
     * 启动各种支持
     */

    private void initWebViewSettings() {

        // Turns on JavaScript, file access, zoom with built-in controls, wide viewport, multiple
        // windows, DOM storage and geolocation. LOAD_NO_CACHE makes each load go to the network
        // instead of the HTTP cache.
        WebSettings webSetting = mWebView.getSettings();

        // 设置WebView属性，能够执行Javascript脚本
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以访问文件
        webSetting.setAllowFileAccess(true);

        // 设置布局算法
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置支持缩放
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);

        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    public void setTitle(String title) {
        // A null or empty title is ignored and the current text stays; the int overload has no
        // such check.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    public void setTitle(int res) {
        mTitle.setText(res);
    }

    /**
     * 设置标题栏中的标题是不是跟随webview显示
     *
     * @param isContentTitle 默认是
     */
    public void setContentTitle(boolean isContentTitle) {
        this.isContentTitle = isContentTitle;
    }

    @Override
    public void onClick(View v) {
        // Without an OnCloseListener, the close button finishes the hosting screen, which requires
        // the Context given at construction to be an Activity.
        if (v.getId() == R.id.img_close) {
            if (onCloseListener != null) {
                onCloseListener.onClose();
            } else {
                ((Activity) mContext).finish();
            }
        } else if (v.getId() == R.id.img_refresh) {
            // After the first completed load isFirst is true, so a manual refresh causes no extra
            // reload.
            mWebView.reload();
        }
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * 自定义页面跳转回调,自己接收后进行单独处理需要跳转的页面
     * OnShouldOverrideUrlLoading 自动拦截跳转返回true , 否则返回false
     */
    public interface OnShouldOverrideUrlLoadingListener {
        /**
         * Return true when the URL was handled here and the WebView must not load it, or false to
         * let it load.
         */
        boolean OnShouldOverrideUrlLoading(WebView webView, String url);
    }


}
