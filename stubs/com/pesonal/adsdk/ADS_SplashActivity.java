/*
 * Stand-in for the ad SDK com.pesonal.adsdk (see AppManage): the base of the launch screen.
 * ADSinit reports success at once; need_internet and the redirect link are read from the
 * SharedPreferences file named by the app's package (false and empty where nothing is stored).
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ADS_SplashActivity extends Activity {
    public boolean need_internet = false;

    public void ADSinit(Activity activity, int versionCode, getDataListner listener) {
        need_internet = AppManage.preferences(activity).getBoolean("need_internet", false);
        listener.onsuccess();
    }

    public void getLatestRedirectUrl(Activity activity) {
        String url = AppManage.preferences(activity).getString("redirect_url", "");
        if (!url.isEmpty()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
