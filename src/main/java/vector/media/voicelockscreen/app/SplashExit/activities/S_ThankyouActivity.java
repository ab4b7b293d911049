/*
 * End screen shown on leaving the app, with a native exit ad and buttons to quit, go back to the
 * first splash, rate, share or see more apps. Back is ignored, so a button is the only way out;
 * when the native ad fails the ll_adbanner container is shown instead, and it is hidden once the
 * ad shows.
 */
package vector.media.voicelockscreen.app.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AppManage;

import vector.media.voicelockscreen.app.R;
import vector.media.voicelockscreen.app.SplashExit.Utils.S_ShareUtils;

public class S_ThankyouActivity extends AppCompatActivity implements View.OnClickListener{

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_thankyou);

        AppManage.getInstance(this).show_ADMOB_NATIVE_EXIT(S_ThankyouActivity.this, (ViewGroup) findViewById(R.id.native_ad_container), new AppManage.AdLoadCallback() {
            @Override
            public void onAdError() {
                LinearLayout view = (LinearLayout) findViewById(R.id.ll_adbanner);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow() {
                LinearLayout view = (LinearLayout) findViewById(R.id.ll_adbanner);
                view.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ty_yes:
                // Finishes this activity and every activity below it in the task with the same
                // affinity, closing the app's screens.
                finishAffinity();
                break;
            case R.id.ty_no:

                // Returns to the first splash screen and finishes this one so it is not left on
                // the back stack.
                Intent intentNo = new Intent(S_ThankyouActivity.this, S_FirstSplashActivity.class);
                startActivity(intentNo);
                finish();
                break;
            case R.id.ty_rate:
                // Rating, sharing and more apps are handed to S_ShareUtils with this activity as
                // the context.
                S_ShareUtils.gotoStore(S_ThankyouActivity.this);
                break;
            case R.id.ty_share:
                S_ShareUtils.share(S_ThankyouActivity.this);
                break;
            case R.id.ty_more:
                S_ShareUtils.moreapp(S_ThankyouActivity.this);
                break;
        }

    }
}
