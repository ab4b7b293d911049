package vector.media.voicelockscreen.app.SplashExit.activities;

import android.content.Intent;

import com.pesonal.adsdk.AppManage;

/**
 * What follows the interstitial of S_FirstSplashActivity's start button: the second splash
 * screen. The first splash finishes, as S_ThankyouActivity opens it anew.
 */
public class S_OpenSecondSplashCallback implements AppManage.AD_I_Callback_Show {
    private final S_FirstSplashActivity activity;

    public S_OpenSecondSplashCallback(S_FirstSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.startActivity(new Intent(activity, S_SecondSplashActivity.class));
        activity.finish();
    }
}
