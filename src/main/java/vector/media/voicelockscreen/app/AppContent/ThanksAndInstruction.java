/*
 * Shows the voice password just recorded and moves the user on to keypad password setup. onCreate
 * loads a native ad and prints the "recorded_voice" preference, and onResume preloads an
 * interstitial. nextPassword shows that interstitial and, from its show callback, starts
 * AlternatePassword with FROM "Voice" and finishes this screen.
 */
package vector.media.voicelockscreen.app.AppContent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pesonal.adsdk.AppManage;

import vector.media.voicelockscreen.app.R;

public class ThanksAndInstruction extends Activity {
    public SharedPreferences sp;
    public Context context;
    private TextView tvShowPass;
    /**
     * Takes a View so it can serve as a click handler. Navigation happens only inside onShow, so
     * moving on depends on the ad manager invoking that callback.
     */
    public void nextPassword(View v)
    {
        AppManage.getInstance(this).show_ADMOB_INTR(this, new AppManage.AD_I_Callback_Show() {
            @Override
            public void onShow() {
                startActivity(new Intent(ThanksAndInstruction.this,AlternatePassword.class).putExtra("FROM","Voice"));
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks_and_instruction);
        AppManage.getInstance(this).show_ADMOB_NATIVE_MED(this,findViewById(R.id.native_ad_container), new AppManage.AdLoadCallback() {
            @Override
            public void onAdError() {
                ((FrameLayout)findViewById(R.id.fl_ad)).setVisibility(View.GONE);
            }

            @Override
            public void onAdShow() {
                ((FrameLayout)findViewById(R.id.fl_ad)).setVisibility(View.VISIBLE);
            }
        });
        context = this;
        sp = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        tvShowPass = (TextView) findViewById(R.id.tv_yourpass_is);
        // The quotes are empty if no voice password has been stored.
        tvShowPass.setText("Your Password is now : \n'"+sp.getString("recorded_voice","")+"'");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume so an interstitial can be ready when nextPassword asks to show
        // it; both load callbacks do nothing.
        AppManage.getInstance(this).load_ADMOB_INTR(this, new AppManage.AD_I_Callback_Load() {
            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoad() {

            }
        });
    }
}
