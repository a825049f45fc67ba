/*
 * Shows a web page in CustomWebView, taking its title and URL from the bundle that BaseActivity's
 * getBundle returns. Without a bundle it only shows an error toast, and the web view loads
 * nothing.
 */
package com.sellenex.base_business.activity;

import android.os.Bundle;

import com.sellenex.base_business.R;
import com.sellenex.base_business.view.CustomWebView;
import com.sellenex.base_function.ToastUtils;

public class WebViewActivity extends BaseActivity {
    CustomWebView mCustomWebView;

    String mTitle;
    String mUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        mCustomWebView  = findViewById(R.id.web_view);
        mCustomWebView.setContentTitle(false);

        Bundle bundle = getBundle();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, so a bundle without "title" or
            // "url" still reaches setTitle and loadUrl, just with null.
            mTitle = bundle.getString("title");
            mUrl = bundle.getString("url");

            mCustomWebView.setTitle(mTitle);
            mCustomWebView.loadUrl(mUrl);
        } else {
            ToastUtils.showToast(this, "参数有误");
        }

    }
}
