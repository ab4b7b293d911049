/*
 * Stand-in for the ad SDK com.pesonal.adsdk (see AppManage): one entry of its more-apps list.
 */
package com.pesonal.adsdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class MoreApp_Data {
    private final String appName;
    private final String appImage;
    private final String appPackageName;
    private final boolean install;

    public MoreApp_Data(Context context, String appName, String appImage, String appPackageName) {
        this.appName = appName;
        this.appImage = appImage;
        this.appPackageName = appPackageName;
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(appPackageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        this.install = installed;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    /**
     * Whether the app's package is installed on this device.
     */
    public boolean getInstall() {
        return install;
    }
}
