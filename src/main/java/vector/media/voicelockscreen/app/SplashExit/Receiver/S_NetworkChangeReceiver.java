package vector.media.voicelockscreen.app.SplashExit.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vector.media.voicelockscreen.app.SplashExit.activities.S_SecondSplashActivity;

/**
 * Registered by S_SecondSplashActivity while it is resumed: each connectivity change refills its
 * ad and more-apps row.
 */
public class S_NetworkChangeReceiver extends BroadcastReceiver {
    private final S_SecondSplashActivity activity;

    public S_NetworkChangeReceiver(S_SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.setNetworkdetail();
    }
}
