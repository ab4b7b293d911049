/*
 * Second splash screen that offers a start button, a rate button, a privacy-policy icon and a
 * horizontal strip of promoted apps, with interstitial and native ads around each move. onCreate
 * sets up a full-screen layout and an empty one-row grid; the app list and native ad are filled
 * only when setNetworkdetail runs. onResume loads an interstitial and registers a connectivity
 * receiver that onPause unregisters, so the two calls must stay paired. Back and Start each wait
 * for the interstitial's onShow callback before moving on; Back goes to the exit screen for a
 * result that closes this one.
 */
package vector.media.voicelockscreen.app.SplashExit.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.MoreApp_Data;

import java.io.IOException;
import java.util.ArrayList;

import vector.media.voicelockscreen.app.AppContent.HomeVoiceLockScreen;
import vector.media.voicelockscreen.app.R;
import vector.media.voicelockscreen.app.SplashExit.Global.S_Globals;
import vector.media.voicelockscreen.app.SplashExit.Receiver.S_NetworkChangeReceiver;
import vector.media.voicelockscreen.app.SplashExit.adapter.S_SplashAdapter;

public class S_SecondSplashActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the last image decoded from a gallery result; being static, it outlives this activity
     * and is shared with any class that reads it.
     */
    public static Bitmap bitmap;
    /**
     * Request codes matched in onActivityResult; REQ_LAST is the one used when onBackPressed
     * launches the exit screen.
     */
    private static final int RE_GALLERY = 4;
    private static final int REQ_LAST = 3;

    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView rvSplashApps;
    private ImageView iv_privacy_policy;
    private S_SplashAdapter objAppListAdapter;
    private S_NetworkChangeReceiver mNetworkBroadcastReceiver;
    private ArrayList<MoreApp_Data> splashList;

    /**
     * Makes the list visible and binds a new adapter on each call, replacing any earlier one;
     * setRecyclerViewLayout must have run first so the view has a layout manager.
     */
    private void setRecyclerView(final ArrayList<MoreApp_Data> moreApps) {

        rvSplashApps.setVisibility(View.VISIBLE);
        objAppListAdapter = new S_SplashAdapter(S_SecondSplashActivity.this, moreApps);
        rvSplashApps.setAdapter(objAppListAdapter);

    }

    private void setRecyclerViewLayout() {


        rvSplashApps.setHasFixedSize(true);
        // One span with horizontal orientation gives a single row that scrolls sideways.
        layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        rvSplashApps.setLayoutManager(layoutManager);

    }


    /**
     * Opens this app's own store page through the market URI scheme; if no activity handles it, a
     * long toast is shown instead of the exception escaping.
     */
    public void gotoStore() {

        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_LAST:
                    // The exit screen returned OK, so this screen closes too.
                    finish();
                    break;
                case RE_GALLERY:
                    Uri selectedImageUri = data.getData();
                    try {
                        // On IOException the stack trace is printed and bitmap keeps its previous
                        // value, yet the toast below still shows.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(S_SecondSplashActivity.this, "send Gallery Result...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is not passed to super; the exit screen opens only from the ad's onShow callback,
        // so leaving depends on the ad library calling it.
        AppManage.getInstance(S_SecondSplashActivity.this).show_ADMOB_INTR(S_SecondSplashActivity.this, new AppManage.AD_I_Callback_Show() {
            @Override
            public void onShow() {

                Intent intent = new Intent(S_SecondSplashActivity.this, S_ExitActivity.class);
                startActivityForResult(intent, REQ_LAST);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Views are matched by id; any other id reaching this listener does nothing.
            case R.id.ll_Rateus:
                gotoStore();
                break;

            case R.id.ll_Start:

                AppManage.getInstance(S_SecondSplashActivity.this).show_ADMOB_INTR(S_SecondSplashActivity.this, new AppManage.AD_I_Callback_Show() {
                    @Override
                    public void onShow() {

                        startActivity(new Intent(S_SecondSplashActivity.this, HomeVoiceLockScreen.class));
                    }
                });

                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title removal has to happen before setContentView, which is why it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_second_splash);

        TextView splashTitle = (TextView) findViewById(R.id.tv_title);
        // Selecting the title lets it scroll when the layout gives it marquee ellipsizing.
        splashTitle.setSelected(true);


        rvSplashApps = (RecyclerView) findViewById(R.id.rv_splash_apps);

        iv_privacy_policy = (ImageView) findViewById(R.id.iv_privacy_policy);
        iv_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web screen only when a network is up and the ad library holds a
                // privacy-policy link; a missing link also shows the internet toast.
                if (S_Globals.CheckNet(S_SecondSplashActivity.this) && (AppManage.getInstance(S_SecondSplashActivity.this).app_privacyPolicyLink != null)) {

                    Intent intent = new Intent(S_SecondSplashActivity.this, S_WebActivity.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(S_SecondSplashActivity.this.getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
        setRecyclerViewLayout();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; each resume creates a fresh receiver, so this
        // unregisters the latest one.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preloads an interstitial on every resume so Back and Start have one to show; both load
        // callbacks are left empty.
        AppManage.getInstance(this).load_ADMOB_INTR(S_SecondSplashActivity.this, new AppManage.AD_I_Callback_Load() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        });
        mNetworkBroadcastReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setNetworkdetail() {
        // The native ad result toggles the fl_ad container: hidden on error, shown once an ad
        // appears.
        AppManage.getInstance(this).show_ADMOB_NATIVE_MED(this, (FrameLayout) findViewById(R.id.native_ad_container), new AppManage.AdLoadCallback() {
            @Override
            public void onAdError() {
                FrameLayout view = (FrameLayout) findViewById(R.id.fl_ad);
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAdShow() {
                FrameLayout view = (FrameLayout) findViewById(R.id.fl_ad);
                view.setVisibility(View.VISIBLE);
            }
        });


        // Fetches the promoted-app list from the ad library and fills the horizontal row with it.
        splashList = AppManage.getInstance(this).get_SPLASHMoreAppData();
        setRecyclerView(splashList);
    }

}
