/*
 * Stand-in for the ad SDK com.pesonal.adsdk (see AppManage): app-open ads, of which it shows none.
 */
package com.pesonal.adsdk;

import android.app.Activity;

public class AppOpenManager {

    public static void addNoAdActivity(Activity activity) {
    }
}
