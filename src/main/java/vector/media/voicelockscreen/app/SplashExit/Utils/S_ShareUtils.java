/*
 * Sends the user out of the app, either to a store page or to a share sheet. gotoStore and moreapp
 * each build a market: link and hand it to open. open starts a viewer for that link and falls back
 * to a long toast when no installed app can handle it. share instead puts the web store link from
 * S_Globals into a plain-text chooser.
 */
package vector.media.voicelockscreen.app.SplashExit.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import vector.media.voicelockscreen.app.R;
import vector.media.voicelockscreen.app.SplashExit.Global.S_Globals;

/**
 * Rate, share and more-apps actions of the thank-you screen.
 */
public class S_ShareUtils {

    public static void gotoStore(Activity activity) {
        open(activity, "market://details?id=" + activity.getPackageName());
    }

    /**
     * Shares this app's store link as plain text.
     */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, S_Globals.getPlaystoreUrl(activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void moreapp(Activity activity) {
        // Encoding keeps spaces and symbols in the app name inside the q parameter.
        open(activity, "market://search?q=" + Uri.encode(activity.getString(R.string.app_name)));
    }

    private static void open(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
