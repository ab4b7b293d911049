/*
 * Stand-in for the ad SDK com.pesonal.adsdk (see AppManage): the base of the launch screen.
 * ADSinit answers as the SDK's server would, from the SharedPreferences file named by the app's
 * package: a stored redirect_url calls onRedirect, else a stored latest_version_code above the
 * app's versionCode calls onUpdate with update_url, else onsuccess. need_internet and the redirect
 * link are read from the same file (false and empty where nothing is stored).
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class ADS_SplashActivity extends Activity {
    public boolean need_internet = false;

    public void ADSinit(Activity activity, int versionCode, getDataListner listener) {
        SharedPreferences server = AppManage.preferences(activity);
        need_internet = server.getBoolean("need_internet", false);
        String redirectUrl = server.getString("redirect_url", "");
        if (!redirectUrl.isEmpty()) {
            listener.onRedirect(redirectUrl);
        } else if (server.getInt("latest_version_code", 0) > versionCode) {
            listener.onUpdate(server.getString("update_url", ""));
        } else {
            listener.onsuccess();
        }
    }

    public void getLatestRedirectUrl(Activity activity) {
        String url = AppManage.preferences(activity).getString("redirect_url", "");
        if (!url.isEmpty()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
