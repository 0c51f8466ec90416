/*
 * In-app browser that loads the "url" extra in a WebView with JavaScript enabled. The title bar
 * shows the address until the page reports a title, then shows that title. The back button and the
 * edge swipe both close the screen.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.listener.ToolBarFinishClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;

/**
 * 应用内浏览器：在 WebView 中打开 "url" extra，标题取自网页标题。
 */
public class BrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        isSwipeBack = true;
        DisplayUtils.setStatusBarLightMode(getWindow(), true);

        findViewById(R.id.btn_back).setOnClickListener(new ToolBarFinishClickListener(this));
        // final, so the anonymous WebChromeClient below can capture it.
        final TextView tvTitle = findViewById(R.id.tv_title);
        String url = getIntent().getStringExtra("url");
        // The URL stands as the title until the page reports its own.
        tvTitle.setText(url);

        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView, not in the system browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each reported title replaces the one shown, so a page that changes its title
                // updates the bar.
                tvTitle.setText(title);
            }
        });
        webView.loadUrl(url);
    }
}
