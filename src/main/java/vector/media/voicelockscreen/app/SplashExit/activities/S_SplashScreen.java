/*
 * Launch screen that starts the ad library, then after a fixed delay moves on to the first splash
 * screen through an interstitial. ADSinit receives the app version code and reports back through
 * one listener: onsuccess marks the ads ready, may start an app-open ad manager, preloads an
 * interstitial and arms a 4-second timer; the other callbacks restart this screen or show an
 * update or redirect dialog. redirectToFirst proceeds only when adsInitialized was set by
 * onsuccess, and the next screen opens only from the interstitial's onShow callback. Back is
 * ignored, so the user cannot leave before this flow finishes.
 */
package vector.media.voicelockscreen.app.SplashExit.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.AppOpenManager;
import com.pesonal.adsdk.getDataListner;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

import vector.media.voicelockscreen.app.R;
import vector.media.voicelockscreen.app.SplashExit.Global.S_Globals;

public class S_SplashScreen extends ADS_SplashActivity {

    /**
     * Set only in onsuccess; guards redirectToFirst so no splash interstitial is requested before
     * the library is ready.
     */
    public boolean adsInitialized = false;


    /**
     * True only when there is an active network that reports itself connected; a null active
     * network yields false.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate under dsity tags; any failure is
     * logged and swallowed, so the splash carries on.
     */
    private void printHashKey() {

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.e("dsity_hash key", new String(Base64.encode(messageDigest.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("dsity_name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("dsity_no such algorithm", e.toString());
        } catch (Exception e) {
            Log.e("dsity_exception", e.toString());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, since they must
        // be set before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_splash_screen);
        AppOpenManager.addNoAdActivity(this);
        printHashKey();
        // Passes the installed version code, or 0 if the lookup fails; the listener below handles
        // each outcome the library reports.
        ADSinit(this, getCurrentVersionCode(), new getDataListner() {
            private SharedPreferences mysharedpreferences;


            @Override
            public void onsuccess() {
                adsInitialized = true;
                Log.e("dsity", "ADSinit onsuccess: ");

                mysharedpreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                // The app-open manager is created only when the stored flag is true, the stored id
                // is non-empty and a network is connected; with the defaults, false and no id,
                // nothing is created.
                boolean appadstatus = mysharedpreferences.getBoolean("app_AppOpenAdStatus", false);
                String app_open_id = mysharedpreferences.getString("AppOpenID", "");

                if (appadstatus && !app_open_id.isEmpty()) {
                    if (isNetworkAvailable()) {
                        new AppOpenManager();
                    }
                }

                // Preloads the splash interstitial so one may be ready when the timer fires; load
                // results are ignored.
                AppManage.getInstance(S_SplashScreen.this).load_ADMOB_INTR(S_SplashScreen.this, new AppManage.AD_I_Callback_Load() {
                    @Override
                    public void onAdLoad() {

                    }

                    @Override
                    public void onAdError() {

                    }
                });
                // After 4000 ms the screen moves on; when need_internet is true and no network is
                // found, only a toast appears and no timer is re-armed, so the user stays here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        if (need_internet) {
                            if (S_Globals.CheckNet(S_SplashScreen.this)) {
                                redirectToFirst();
                            } else {
                                Toast.makeText(S_SplashScreen.this, "Please enable internet connection to further proceed!", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            redirectToFirst();
                        }
                    }
                }, 4000);
            }

            @Override
            public void reloadActivity() {
                // Restarts the splash by launching a fresh copy and finishing this one, which runs
                // ADSinit again from onCreate.
                startActivity(new Intent(S_SplashScreen.this, S_SplashScreen.class));
                finish();
            }

            @Override
            public void onUpdate(String update_url) {
                Log.e("my_log", "onUpdate: " + update_url);
                showUpdateDialog(update_url);
            }

            @Override
            public void onRedirect(String redirect_url) {
                Log.e("my_log", "onRedirect: " + redirect_url);
                showRedirectDialog(redirect_url);
            }

            @Override
            public void ongetExtradata(JSONObject object) {

                Log.e("my_log", "ongetExtradata: " + object.toString());
            }
        });

    }

    /**
     * Does nothing unless onsuccess has run; the first splash opens and this screen finishes only
     * inside onShow.
     */
    private void redirectToFirst() {
        if (adsInitialized) {
            AppManage.getInstance(S_SplashScreen.this).show_ADMOB_INTR_Splash(S_SplashScreen.this, new AppManage.AD_I_Callback_Show() {
                @Override
                public void onShow() {

                    Intent intent = new Intent(S_SplashScreen.this, S_FirstSplashActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * The empty override swallows Back, so the user cannot dismiss the splash.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Falls back to 0 when the package lookup throws, after printing the stack trace.
     */
    public int getCurrentVersionCode() {
        int currentVersionCode = 0;
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            currentVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

    /**
     * Non-cancelable dialog, so Back and outside taps do not close it; the button does not dismiss
     * it either.
     */
    public void showRedirectDialog(String redirect_link) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);

        TextView btnUpdate = view.findViewById(R.id.update);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtDecription = view.findViewById(R.id.txt_decription);

        btnUpdate.setText("Install Now");
        txtTitle.setText("Install our new app now and enjoy");
        txtDecription.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Delegates to getLatestRedirectUrl with this activity; an
                    // ActivityNotFoundException from it is caught and ignored.
                    getLatestRedirectUrl(S_SplashScreen.this);

                } catch (ActivityNotFoundException anfe) {
                }
            }
        });


        // create() is called only on API 21 and above; show() builds the dialog on older versions
        // as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();

        // Window sizing runs after show: full width, content height, and a transparent background
        // so only the inflated layout's own drawing shows.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Same layout and window setup as showRedirectDialog, but the description is hidden and the
     * button opens update_url directly.
     */
    public void showUpdateDialog(String update_url) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);

        TextView btnUpdate = view.findViewById(R.id.update);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtDecription = view.findViewById(R.id.txt_decription);

        btnUpdate.setText("Update Now");
        txtTitle.setText("Update our new app now and enjoy");
        txtDecription.setText("");
        txtDecription.setVisibility(View.GONE);


        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no app can view the URI, the exception is swallowed and the dialog stays
                    // open.
                    Uri uri = Uri.parse(update_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                }
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
