package vector.media.voicelockscreen.app.SplashExit.Global;

import android.content.Context;

import vector.media.voicelockscreen.app.AppContent.HomeVoiceLockScreen;

/**
 * Network check and store links shared by the splash and exit screens.
 */
public class S_Globals {

    /**
     * Returns false when there is no active network or it is not connected.
     */
    public static boolean CheckNet(Context context) {
        return HomeVoiceLockScreen.isConnected(context);
    }

    public static String getPlaystoreUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }
}
