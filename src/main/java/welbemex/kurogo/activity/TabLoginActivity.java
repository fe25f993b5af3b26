package welbemex.kurogo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import routing.RouteOptions;
import routing.UrlRouter;
import welbemex.kurogo.R;

/**
 * Runs a login page for a tab. It finishes with RESULT_OK once the site answers the sign-in with
 * its login response (JSON), which it returns under "response", or once the page leaves the login
 * for another site page, whose URL it returns under "url"; backing out gives RESULT_CANCELED. The
 * result carries the login source it was started with.
 */
public final class TabLoginActivity extends AppCompatActivity {
    // The page's text when the page is a JSON answer, else false.
    private static final String READ_ANSWER = "document.contentType == 'application/json' && document.body.innerText";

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

            // Any other page, such as the login page again with the site's message, stays.
            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(READ_ANSWER, value -> finishWithAnswer(value));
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
        finishWith(new Intent().putExtra("url", url));
        return true;
    }

    // The script's value is the answer as a JSON string; only a JSON object is the site's answer.
    private void finishWithAnswer(String value) {
        try {
            Object answer = value == null ? null : new JSONTokener(value).nextValue();
            if (answer instanceof String && new JSONObject((String) answer).has("type")) {
                finishWith(new Intent().putExtra("response", (String) answer));
            }
        } catch (JSONException e) {
            // Not the site's answer
        }
    }

    private void finishWith(Intent result) {
        String sourceKey = getString(R.string.result_runner);
        setResult(RESULT_OK, result.putExtra(sourceKey, getIntent().getStringExtra(sourceKey)));
        finish();
    }
}
