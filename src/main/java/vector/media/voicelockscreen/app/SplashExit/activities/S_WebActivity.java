/*
 * Builds its WebView in code rather than from a layout and loads the SDK's privacy-policy link
 * into it; the plain WebViewClient makes followed links load inside this view instead of an
 * external browser.
 */
package vector.media.voicelockscreen.app.SplashExit.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pesonal.adsdk.AppManage;

/**
 * Shows the privacy policy page that the ad SDK gives as app_privacyPolicyLink.
 */
public class S_WebActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(AppManage.getInstance(this).app_privacyPolicyLink);
    }
}
