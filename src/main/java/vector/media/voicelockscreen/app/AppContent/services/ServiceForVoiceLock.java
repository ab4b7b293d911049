package vector.media.voicelockscreen.app.AppContent.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import vector.media.voicelockscreen.app.AppContent.VoiceLockScreen;

/**
 * Started by the home screen's lock toggle. While it runs, each time the screen turns off the
 * lock screen comes up, unless it is already showing.
 */
public class ServiceForVoiceLock extends Service {

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // VoiceLockScreen clears locked when it unlocks.
            if (!VoiceLockScreen.locked) {
                VoiceLockScreen.locked = true;
                startActivity(new Intent(ServiceForVoiceLock.this, VoiceLockScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
