package vector.media.voicelockscreen.app.SplashExit.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.splash.SplashAdClickListener;
import vector.media.voicelockscreen.app.R;

/**
 * First screen after the launch screen. Its start button goes through an interstitial
 * (SplashAdClickListener, then S_OpenSecondSplashCallback) to S_SecondSplashActivity.
 */
public class S_FirstSplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_first_splash);
        findViewById(R.id.btn_start).setOnClickListener(new SplashAdClickListener(this));
    }
}
