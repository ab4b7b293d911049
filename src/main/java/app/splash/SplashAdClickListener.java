/*
 * Shows the ADMOB_INTR ad through AppManage for the held splash activity when the bound view is
 * clicked, passing a callback built from that same activity.
 */
package app.splash;

import android.view.View;

import com.pesonal.adsdk.AppManage;

import vector.media.voicelockscreen.app.SplashExit.activities.S_FirstSplashActivity;
import vector.media.voicelockscreen.app.SplashExit.activities.S_OpenSecondSplashCallback;

public final class SplashAdClickListener implements View.OnClickListener
{
    public final S_FirstSplashActivity activity;

    public void onClick(View paramView)
    {
        AppManage.getInstance(activity).show_ADMOB_INTR(activity, new S_OpenSecondSplashCallback(activity));
    }

    public SplashAdClickListener(S_FirstSplashActivity activity)
    {
        this.activity = activity;
    }
}
