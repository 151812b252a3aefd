/*
 * Loads the url extra, if any, into a WebView with JavaScript and DOM storage on. WebChromeClient
 * callbacks drive a progress bar and set the banner title from the page title. The banner back
 * button routes through onBackPressed, so both back paths step through the page history first and
 * close the screen only when none is left. The WebView is destroyed together with the activity.
 */
package yk.videochat.activity.mine;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import yk.videochat.base.BaseActivity;
import yk.videochat.pk.R;

/**
 * In-app web page (shop, game centre, agreement, points help): loads the "url" extra in a WebView
 * and shows the page title; back steps through the page history before closing the screen.
 */
public class FancyShopActivity extends BaseActivity {
    private TextView bannerTitle;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fancy_shop;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        bannerTitle = (TextView) findViewById(R.id.banner_title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        findViewById(R.id.banner_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown again when a new page starts loading below 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                bannerTitle.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView's resources are released with the
        // screen.
        webView.destroy();
        super.onDestroy();
    }
}
