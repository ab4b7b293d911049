/*
 * Drives the launch and exit screens under Robolectric: the launcher S_SplashScreen, the first and
 * second splash screens, the exit and thank-you screens, and the web page for the privacy link.
 * Values the ad SDK's server would send are written into adSettings() before the step that reads
 * them, either before a screen is built or before a tap. Delayed work only runs when idleFor
 * advances the main looper's clock, so every wait is explicit. Each test opens the next screen
 * from the intent the current one started and checks intents, toasts, dialogs and result codes.
 */
package vector.media.voicelockscreen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vector.media.voicelockscreen.app.Screens.adSettings;
import static vector.media.voicelockscreen.app.Screens.click;
import static vector.media.voicelockscreen.app.Screens.next;
import static vector.media.voicelockscreen.app.Screens.started;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import vector.media.voicelockscreen.app.AppContent.HomeVoiceLockScreen;
import vector.media.voicelockscreen.app.SplashExit.activities.S_ExitActivity;
import vector.media.voicelockscreen.app.SplashExit.activities.S_FirstSplashActivity;
import vector.media.voicelockscreen.app.SplashExit.activities.S_SecondSplashActivity;
import vector.media.voicelockscreen.app.SplashExit.activities.S_SplashScreen;
import vector.media.voicelockscreen.app.SplashExit.activities.S_ThankyouActivity;
import vector.media.voicelockscreen.app.SplashExit.activities.S_WebActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    /**
     * Advances the main looper's clock by millis and runs each task that falls due in that span;
     * the launcher's delayed start depends on it.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A null active network makes the app see no connection; otherwise a connected Wi-Fi network
     * is reported.
     */
    private static void setNetwork(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Walks launcher, then first splash after the 4000 ms delay, then a btn_start tap, and checks
     * that the first splash finishes before the second splash opens.
     */
    private static S_SecondSplashActivity secondSplash() {
        S_SplashScreen splash = Robolectric.setupActivity(S_SplashScreen.class);
        idleFor(4000);
        S_FirstSplashActivity first = next(splash, S_FirstSplashActivity.class);
        click(first, R.id.btn_start);
        assertTrue(first.isFinishing());
        return next(first, S_SecondSplashActivity.class);
    }

    @Test
    public void launchOpensFirstSplashAfterFourSeconds() {
        S_SplashScreen splash = Robolectric.setupActivity(S_SplashScreen.class);
        // At 3900 ms the delayed start has not run yet; the next 100 ms reaches 4000 ms, where it
        // must have run.
        idleFor(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(100);
        started(splash, S_FirstSplashActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchNeedingInternetWithoutNetworkToastsAndStays() {
        // With need_internet stored and no network, the launcher toasts after the delay, opens
        // nothing and does not finish.
        adSettings().edit().putBoolean("need_internet", true).commit();
        setNetwork(false);
        S_SplashScreen splash = Robolectric.setupActivity(S_SplashScreen.class);
        idleFor(4000);
        assertEquals("Please enable internet connection to further proceed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    /** The dialog that the launcher shows, with the ad SDK's server values stored; its button is tapped. */
    private static S_SplashScreen launchWithDialog(String title, String button) {
        S_SplashScreen splash = Robolectric.setupActivity(S_SplashScreen.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // Even past the 4000 ms delay no screen opens while the dialog is up, so the flow waits on
        // its button.
        idleFor(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        TextView update = dialog.findViewById(R.id.update);
        assertEquals(button, update.getText().toString());
        // The tap starts the link's intent on the launcher, which the caller reads back from the
        // returned splash.
        update.performClick();
        return splash;
    }

    @Test
    public void updateAndRedirectDialogsFromTheLauncherOpenTheirLinks() {
        // The same version as the manifest's: no dialog, the app goes on.
        adSettings().edit().putInt("latest_version_code", 2).putString("update_url", "https://example.org/update").commit();
        S_SplashScreen splash = Robolectric.setupActivity(S_SplashScreen.class);
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(4000);
        started(splash, S_FirstSplashActivity.class);

        // 3 is above the manifest's 2, so ADSinit reports onUpdate with the stored update_url,
        // which drives this dialog's title and button.
        adSettings().edit().putInt("latest_version_code", 3).commit();
        splash = launchWithDialog("Update our new app now and enjoy", "Update Now");
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/update", view.getDataString());

        // redirect_url is checked before the version, so with both stored the install dialog wins
        // even though 3 > 2 still holds.
        adSettings().edit().putString("redirect_url", "https://example.org/new-app").commit();
        splash = launchWithDialog("Install our new app now and enjoy", "Install Now");
        assertEquals("https://example.org/new-app", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void secondSplashStartRateAndPrivacy() {
        S_SecondSplashActivity second = secondSplash();
        click(second, R.id.ll_Start);
        started(second, HomeVoiceLockScreen.class);

        // The rate link is the market URL for the app's own package.
        click(second, R.id.ll_Rateus);
        assertEquals("market://details?id=vector.media.voicelockscreen.app", shadowOf(second).getNextStartedActivity().getDataString());

        // No privacy link stored yet: toast.
        click(second, R.id.iv_privacy_policy);
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(second).getNextStartedActivity());

        // A stored link without a network gives the same toast as no link, so one message covers
        // both cases.
        adSettings().edit().putString("app_privacyPolicyLink", "https://example.org/privacy").commit();
        setNetwork(false);
        // Clears the earlier toast so the next assert can only pass on a new one.
        ShadowToast.reset();
        click(second, R.id.iv_privacy_policy);
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(second).getNextStartedActivity());

        // With both a link and a network, the web screen opens and loads the stored link.
        setNetwork(true);
        click(second, R.id.iv_privacy_policy);
        S_WebActivity web = next(second, S_WebActivity.class);
        // The WebView is reached as the first child of the content root instead of by an id.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/privacy", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void moreAppsRowShowsStoredAppsAndEachTapOpensItsTarget() {
        // The three entries cover the three tap outcomes: an installed package, a name carrying a
        // link after a comma, and neither. org.json accepts the single quotes and unquoted keys.
        adSettings().edit().putString("more_apps", "[{app_name:'Installed',app_logo:'',app_packageName:'org.example.installed'},"
                + "{app_name:'Linked,https://example.org/app',app_logo:'',app_packageName:'org.example.linked'},"
                + "{app_name:'Store',app_logo:'',app_packageName:'org.example.store'}]").commit();
        // The installed package gets a launcher activity so that a launch intent for it resolves
        // to main.
        ComponentName main = new ComponentName("org.example.installed", "org.example.installed.Main");
        PackageInfo installed = new PackageInfo();
        installed.packageName = main.getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);

        S_SecondSplashActivity second = secondSplash();
        RecyclerView row = second.findViewById(R.id.rv_splash_apps);
        // The row stays without an adapter until a connectivity broadcast reaches the screen's
        // receiver.
        assertNull(row.getAdapter());
        second.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.getVisibility());
        // fl_ad is hidden because no native ad loads, leaving the row visible.
        assertEquals(View.GONE, second.findViewById(R.id.fl_ad).getVisibility());
        // Measuring and laying out at 1000 by 300 makes the RecyclerView bind its holders; without
        // it findViewHolderForAdapterPosition returns null.
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1000, 300);
        assertEquals(3, row.getAdapter().getItemCount());
        assertEquals("Store", ((TextView) row.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txtName)).getText().toString());

        // Position 0 opens the installed app's launcher, 1 the link after the comma, and 2 the
        // Play Store page for its package.
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(main, shadowOf(second).getNextStartedActivity().getComponent());
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://example.org/app", shadowOf(second).getNextStartedActivity().getDataString());
        row.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.example.store", shadowOf(second).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitThroughExitScreenEndsInThankYouAndFinishesSecondSplash() {
        // One stored app, so the exit list's adapter holds exactly 1 item.
        adSettings().edit().putString("more_apps", "[{app_name:'Store',app_logo:'',app_packageName:'org.example.store'}]").commit();
        S_SecondSplashActivity second = secondSplash();
        // Back on the second splash starts the exit screen for a result instead of finishing.
        second.onBackPressed();
        ShadowActivity.IntentForResult forExit = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(S_ExitActivity.class.getName(), forExit.intent.getComponent().getClassName());
        S_ExitActivity exit = Robolectric.buildActivity(S_ExitActivity.class, forExit.intent).setup().get();
        assertEquals(1, ((RecyclerView) exit.findViewById(R.id.rv_exit_apps)).getAdapter().getItemCount());

        // Leaving otherwise returns to the second splash.
        exit.onBackPressed();
        // Back on the exit screen sets RESULT_CANCELED, and delivering that leaves the second
        // splash running.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
        shadowOf(second).receiveResult(forExit.intent, Activity.RESULT_CANCELED, null);
        assertFalse(second.isFinishing());

        // A new exit screen is built from the same intent for the second path.
        exit = Robolectric.buildActivity(S_ExitActivity.class, forExit.intent).setup().get();
        click(exit, R.id.btn_exit);
        started(exit, S_ThankyouActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());
        // RESULT_OK from btn_exit makes the second splash finish as well.
        shadowOf(second).receiveResult(forExit.intent, Activity.RESULT_OK, null);
        assertTrue(second.isFinishing());
    }

    @Test
    public void thankYouButtons() {
        S_ThankyouActivity thanks = Robolectric.setupActivity(S_ThankyouActivity.class);
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.ll_adbanner).getVisibility());
        click(thanks, R.id.ty_rate);
        assertEquals("market://details?id=vector.media.voicelockscreen.app", shadowOf(thanks).getNextStartedActivity().getDataString());
        click(thanks, R.id.ty_share);
        // Share goes through a chooser, so the ACTION_SEND intent is the started intent's
        // EXTRA_INTENT.
        Intent share = shadowOf(thanks).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=vector.media.voicelockscreen.app", share.getStringExtra(Intent.EXTRA_TEXT));
        click(thanks, R.id.ty_more);
        // More searches the store for the app's name, with spaces encoded as %20.
        assertEquals("market://search?q=Voice%20Lock%20Screen", shadowOf(thanks).getNextStartedActivity().getDataString());
        click(thanks, R.id.ty_no);
        started(thanks, S_FirstSplashActivity.class);
        assertTrue(thanks.isFinishing());

        // A new thank-you screen is needed because ty_no finished the previous one; ty_yes only
        // finishes it.
        thanks = Robolectric.setupActivity(S_ThankyouActivity.class);
        click(thanks, R.id.ty_yes);
        assertTrue(thanks.isFinishing());
    }
}
