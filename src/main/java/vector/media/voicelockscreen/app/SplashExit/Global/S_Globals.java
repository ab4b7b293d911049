package vector.media.voicelockscreen.app.SplashExit.Global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check and store links shared by the splash and exit screens.
 */
public class S_Globals {

    /**
     * Returns false when there is no active network or it is not connected.
     */
    public static boolean CheckNet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getPlaystoreUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }
}
