/*
 * Main screen of the voice lock app: it switches the lock service on and off, opens other screens
 * behind interstitial ads, and owns the sounds that playSound plays. onCreate binds the views,
 * loads the shared preferences and recreates the static SoundPool. onResume requests an
 * interstitial, attaches the toggle listener, and then syncs the toggle from the saved
 * "service_started" flag. The listener starts or stops ServiceForVoiceLock, records the state in
 * preferences, and on the first activation shows a hint dialog with the saved passwords. Static
 * fields let playSound and the dialog code reach the latest instance's pool, preferences and
 * context.
 */
package vector.media.voicelockscreen.app.AppContent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import helper.StringHelper;

import com.pesonal.adsdk.AppManage;
import com.zcw.togglebutton.ToggleButton;

import vector.media.voicelockscreen.app.AppContent.services.ServiceForVoiceLock;
import vector.media.voicelockscreen.app.R;

public class HomeVoiceLockScreen extends Activity implements View.OnClickListener {


    /**
     * Static so playSound can run without an instance; onCreate releases the previous pool before
     * creating a new one, so only the newest pool holds loaded sounds.
     */
    private static SoundPool soundPool;
    /**
     * Holds a sound ID returned by SoundPool.load; 0 means nothing has been loaded, and playSound
     * skips playback while an ID is still 0.
     */
    private static int acceptedSound = 0;
    private static int invalidSound = 0;
    /**
     * Points to the same preferences file as spVoiceLockScreen but is static so playSound can read
     * "sound_flag"; it stays null until the first onCreate runs.
     */
    public static SharedPreferences spVoiceLockScreen2;
    public Context context;
    public SharedPreferences spVoiceLockScreen;
    public ToggleButton tglVoiceService;
    public ImageView btnVoiceSetting;
    public ImageView btnAlternatePassword;

    public ImageView btnSettings, btn_recoveryemail;
    public Animation animation;

    /**
     * Set to the most recently created instance; the activation hint dialog is built on this
     * context.
     */
    public static Context homeContext;
    /**
     * Indexed by the "bg_image" preference, so saved values must stay between 0 and 7.
     */
    public static final Integer[] backgroundImages = {R.drawable.bg0, R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7};
    public TextView app_name;

    /**
     * Mirrors the saved "service_started" flag (default false) onto the toggle, so the switch
     * matches the stored state each time the screen resumes.
     */
    private void checkService() {
        if (this.spVoiceLockScreen.getBoolean("service_started", false)) {
            this.tglVoiceService.setToggleOn(true);
        } else {
            this.tglVoiceService.setToggleOff(false);
        }
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; getActiveNetworkInfo
        // returns null when no network is active, which isConnected treats as offline.
        return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
    }

    /**
     * Makes this activity the click listener for the four home buttons, so onClick dispatches on
     * their view ids.
     */
    private void initAllVars() {
        this.tglVoiceService = (ToggleButton) findViewById(R.id.voice_lock_service);
        this.btnVoiceSetting = (ImageView) findViewById(R.id.btn_voice_setting);
        this.btnAlternatePassword = (ImageView) findViewById(R.id.btn_alternate_password);
        this.btnSettings = (ImageView) findViewById(R.id.btn_visit_us);
        this.btn_recoveryemail = findViewById(R.id.btn_recoveryemail);
        this.btnVoiceSetting.setOnClickListener(this);
        this.btnAlternatePassword.setOnClickListener(this);
        this.btnSettings.setOnClickListener(this);
        this.btn_recoveryemail.setOnClickListener(this);
    }

    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Plays the accepted or invalid sound at full volume on both channels, without looping and at
     * normal rate, unless "sound_flag" (default true) is off. If no onCreate has run yet,
     * spVoiceLockScreen2 is null, so the NullPointerException is caught and printed and no sound
     * plays.
     */
    public static void playSound(boolean accepted) {
        try {
            if (spVoiceLockScreen2.getBoolean("sound_flag", true)) {
                if (accepted) {
                    if (acceptedSound != 0) {
                        soundPool.play(acceptedSound, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                } else if (invalidSound != 0) {
                    soundPool.play(invalidSound, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // Each case starts the click animation where one is set and asks AppManage to show an
        // interstitial. It opens the target screen only from the onShow callback, so navigation
        // happens only when that callback fires.
        switch (view.getId()) {
            case R.id.btn_alternate_password:
                btnAlternatePassword.startAnimation(animation);
                AppManage.getInstance(this).show_ADMOB_INTR(HomeVoiceLockScreen.this, new AppManage.AD_I_Callback_Show() {
                    @Override
                    public void onShow() {
                        startActivity(new Intent(HomeVoiceLockScreen.this, AlternatePassword.class).putExtra("FROM", "Home"));
                    }
                });
                return;
            case R.id.btn_visit_us:
                AppManage.getInstance(this).show_ADMOB_INTR(HomeVoiceLockScreen.this, new AppManage.AD_I_Callback_Show() {
                    @Override
                    public void onShow() {
                        startActivity(new Intent(HomeVoiceLockScreen.this, Settings.class));
                    }
                });
                return;
            case R.id.btn_voice_setting:
                this.btnVoiceSetting.startAnimation(this.animation);
                AppManage.getInstance(this).show_ADMOB_INTR(HomeVoiceLockScreen.this, new AppManage.AD_I_Callback_Show() {
                    @Override
                    public void onShow() {
                        startActivity(new Intent(HomeVoiceLockScreen.this, FirstVoiceActivity.class));
                    }
                });
                return;
            case R.id.btn_recoveryemail:
                AppManage.getInstance(this).show_ADMOB_INTR(HomeVoiceLockScreen.this, new AppManage.AD_I_Callback_Show() {
                    @Override
                    public void onShow() {
                        startActivity(new Intent(HomeVoiceLockScreen.this, RecoverEmailActivity.class).putExtra("FROM", "Forgotpassword"));
                    }
                });
                return;
            case R.id.btn_forgotpassword:
                AppManage.getInstance(this).show_ADMOB_INTR(HomeVoiceLockScreen.this, new AppManage.AD_I_Callback_Show() {
                    @Override
                    public void onShow() {
                        startActivity(new Intent(HomeVoiceLockScreen.this, ForgotPassword.class).putExtra("FROM", "Forgotpassword"));
                    }
                });
                return;
            case R.id.btn_preview:
                AppManage.getInstance(this).show_ADMOB_INTR(HomeVoiceLockScreen.this, new AppManage.AD_I_Callback_Show() {
                    @Override
                    public void onShow() {
                        startActivity(new Intent(HomeVoiceLockScreen.this, PreviewActivity.class));
                    }
                });
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature and fullscreen flags are set before setContentView because the window
        // decor is fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_homevoicelockscreen);
        AppManage.getInstance(this).show_ADMOB_NATIVE_MED(HomeVoiceLockScreen.this, (FrameLayout) HomeVoiceLockScreen.this.findViewById(R.id.native_ad_container), new AppManage.AdLoadCallback() {
            @Override
            public void onAdError() {
                ((FrameLayout) HomeVoiceLockScreen.this.findViewById(R.id.fl_ad)).setVisibility(View.GONE);
            }

            @Override
            public void onAdShow() {
                ((FrameLayout) HomeVoiceLockScreen.this.findViewById(R.id.fl_ad)).setVisibility(View.VISIBLE);
            }
        });
        app_name = (TextView) findViewById(R.id.txt_app_name);
        app_name.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/pacifico.ttf"));

        this.spVoiceLockScreen = getSharedPreferences("voice_recognition_preference", 0);
        // Both fields refer to the same preferences file; the static copy serves playSound, which
        // has no instance to use.
        spVoiceLockScreen2 = getSharedPreferences("voice_recognition_preference", 0);
        this.animation = AnimationUtils.loadAnimation(this, R.anim.imageview_clicked);
        context = this;
        homeContext = this;
        initAllVars();
        // A recreated activity would otherwise replace the static reference while the old pool
        // still held its loaded sounds.
        if (soundPool != null) {
            soundPool.release();
        }
        // maxStreams of 1 lets only one sound play at a time, so a new play call stops one still
        // playing instead of mixing them.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        acceptedSound = soundPool.load(this, R.raw.pass_accepted, 0);
        invalidSound = soundPool.load(this, R.raw.invalid_pass, 0);
    }

    public void onResume() {
        super.onResume();
        // Requests a fresh interstitial on every resume, with empty callbacks, so one can be ready
        // for the next button click.
        AppManage.getInstance(this).load_ADMOB_INTR(this, new AppManage.AD_I_Callback_Load() {
            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoad() {

            }
        });
        this.tglVoiceService.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            public void onToggle(boolean on) {
                // Holds the key written false at the end of the handler: "service_started" when
                // switching off, or "pass_set_or_not" once the hint dialog has been shown.
                String clearedFlag = "service_started";
                if (on) {
                    HomeVoiceLockScreen.this.tglVoiceService.setBackgroundResource(R.drawable.activate_lockscreen);
                    HomeVoiceLockScreen.this.startService(new Intent(HomeVoiceLockScreen.this.getApplicationContext(), ServiceForVoiceLock.class));
                    HomeVoiceLockScreen.this.spVoiceLockScreen.edit().putBoolean("service_started", true).commit();
                    // The password hint dialog is shown only once; the flag is cleared below
                    clearedFlag = "pass_set_or_not";
                    // Returning here skips the final commit; "service_started" has already been
                    // committed as true above, so no state is lost.
                    if (!HomeVoiceLockScreen.this.spVoiceLockScreen.getBoolean("pass_set_or_not", true)) {
                        return;
                    }
                    final Dialog dialog = new Dialog(HomeVoiceLockScreen.homeContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.pass_dialog);
                    ((TextView) dialog.findViewById(R.id.tv_done_pass)).setText(StringHelper.startText("Your voice password is : \"").append(HomeVoiceLockScreen.this.spVoiceLockScreen.getString("recorded_voice", "HELLO")).append("\"\n\n Your keypad password is : \"").append(HomeVoiceLockScreen.this.spVoiceLockScreen.getString("alternative_password", "1234")).append("\"\n\n You can change your voice password & keypad password from `VOICE PASSWORD` & `KEYPAD PASSWORD` options!\n\nNOTE: This smart voice lock screen works perfectly while you are connected to internet!").toString());
                    // The message above shows the saved passwords, or "HELLO" and "1234" when none
                    // are saved.
                    TextView doneButton = (TextView) dialog.findViewById(R.id.btn_done_pass);
                    doneButton.setText("Yeah, I`ve Got it");
                    doneButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                } else {
                    // Switching off stops the service; clearedFlag still holds "service_started",
                    // so the commit below records the service as off.
                    HomeVoiceLockScreen.this.tglVoiceService.setBackgroundResource(R.drawable.deactivate_lockscreen);
                    HomeVoiceLockScreen.this.stopService(new Intent(HomeVoiceLockScreen.this.getApplicationContext(), ServiceForVoiceLock.class));
                }
                // commit() writes synchronously, so the flag is stored before the handler returns
                // and before checkService next reads it.
                HomeVoiceLockScreen.this.spVoiceLockScreen.edit().putBoolean(clearedFlag, false).commit();
            }
        });
        // Runs after the listener is attached, which brings the toggle in line with the stored
        // flag on every resume.
        checkService();
    }
}
