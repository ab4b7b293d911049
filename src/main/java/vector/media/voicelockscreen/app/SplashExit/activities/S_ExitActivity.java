/*
 * Lists the ad SDK's splash more-apps data in a vertical RecyclerView on a full-screen window with
 * no title. onClick looks at the clicked view's id: only the exit button opens the thank-you
 * screen and sets RESULT_OK. Every click then finishes, so any other button leaves with the
 * default RESULT_CANCELED.
 */
package vector.media.voicelockscreen.app.SplashExit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AppManage;

import vector.media.voicelockscreen.app.R;
import vector.media.voicelockscreen.app.SplashExit.adapter.S_ExitAdapter;

/**
 * Exit screen with the more-apps list. Exit opens S_ThankyouActivity and returns RESULT_OK, which
 * finishes S_SecondSplashActivity; cancel or back returns to it.
 */
public class S_ExitActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);
        RecyclerView rvExitApps = (RecyclerView) findViewById(R.id.rv_exit_apps);
        rvExitApps.setLayoutManager(new LinearLayoutManager(this));
        rvExitApps.setAdapter(new S_ExitAdapter(this, AppManage.getInstance(this).get_SPLASHMoreAppData()));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_exit) {
            startActivity(new Intent(this, S_ThankyouActivity.class));
            // The result is set before finish so that it is delivered to the caller.
            setResult(RESULT_OK);
        }
        finish();
    }
}
