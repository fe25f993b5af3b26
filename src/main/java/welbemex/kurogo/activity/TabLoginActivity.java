package welbemex.kurogo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import routing.RouteOptions;
import routing.UrlRouter;
import welbemex.kurogo.R;

/**
 * Runs a login page for a tab. It finishes with RESULT_OK once the page leaves the login for
 * another site page, whose URL it returns under "url"; backing out gives RESULT_CANCELED. The
 * result carries the login source it was started with.
 */
public final class TabLoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String loginUrl = getIntent().getStringExtra("LoginActivity");
        if (loginUrl == null) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return finishIfLoggedIn(request.getUrl().toString());
            }
        });
        setContentView(webView);
        webView.loadUrl(loginUrl);
    }

    // The login is over when the page goes on to a site page outside the login.
    private boolean finishIfLoggedIn(String url) {
        RouteOptions route = UrlRouter.parse(url);
        if (route == null || !route.isKgoUrl() || route.isLoginRoute()) {
            return false;
        }
        String sourceKey = getString(R.string.result_runner);
        Intent result = new Intent()
                .putExtra("url", url)
                .putExtra(sourceKey, getIntent().getStringExtra(sourceKey));
        setResult(RESULT_OK, result);
        finish();
        return true;
    }
}
