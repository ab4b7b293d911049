/*
 * Shows a full-screen lock screen that is attached as a system overlay window, so it sits over
 * other apps until the user unlocks it by voice or by keypad code. onCreate inflates the layout
 * into a shared static view, adds it to the WindowManager and builds a SpeechRecognizer and its
 * request intent. onResume applies display preferences, fonts and colours and starts a per-minute
 * clock receiver, which onPause unregisters. A spoken phrase arrives in onResults and a typed code
 * in onTextChanged. Either one, when it matches its stored preference while ignoring case, removes
 * the overlay, destroys the recognizer, plays the accept sound and finishes the activity.
 */
package vector.media.voicelockscreen.app.AppContent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helper.StringHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vector.media.voicelockscreen.app.R;

/**
 * Acts as its own speech listener, keypad click handler and text watcher for the code field, so
 * every callback shares the fields below.
 */
public class VoiceLockScreen extends Activity implements RecognitionListener, View.OnClickListener, TextWatcher {
    /**
     * Static, so the next instance's onCreate can remove the overlay an earlier instance left
     * attached before it adds a new one.
     */
    public static View mTopView;
    public static WindowManager wm;
    /**
     * Gives 12-hour hours and minutes on two lines; 14:05 shows as "02" above "05".
     */
    private final SimpleDateFormat _sdfWatchTime = new SimpleDateFormat("hh\nmm");
    public static boolean isInCall = false;
    /**
     * Cleared by both unlock paths before the overlay is removed.
     */
    public static boolean locked = false;
    public static boolean homeKeyDisabled = true;
    /**
     * Holds only a placeholder size until onCreate replaces it with a full-screen overlay on API
     * 26 and later; older releases build their own parameters inline and leave this value alone.
     */
    public static WindowManager.LayoutParams params = new WindowManager.LayoutParams(1024, 1024, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
    /**
     * SoundPool.load returns a nonzero sample ID, so 0 here means no sample is loaded and playSnd
     * skips it.
     */
    private int acceptedSound = 0;
    private int invalidSound = 0;
    /**
     * Assigned only in startMatchingVoive; onEndOfSpeech and onError call stop on it, so they rely
     * on listening having been started there.
     */
    private AnimationDrawable animationDrawable;
    private Animation animShake;
    public RelativeLayout rlVoice;
    public LinearLayout keypadLayout;
    public ImageButton btnRecord;
    private TextView tv_time;
    private TextView tv_date;
    private TextView tv_missed;
    private TextView tv_messag;
    private TextView tvAllToast;
    private TextView tv_on_pass_tv;
    private TextView btn0;
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private TextView btn4;
    private TextView btn5;
    private TextView btn6;
    private TextView btn7;
    private TextView btn8;
    private TextView btn9;
    private TextView btn_back;
    public ImageView btn_ok;
    private TextView tvAltrPass;
    private String password;

    private SpeechRecognizer speech = null;

    private Intent recognizerIntent;
    /**
     * Keeps the last recognised phrase; if a result list is empty, the earlier phrase is compared
     * again.
     */
    private String text = "";
    public ImageView iv_separator;
    private SoundPool soundPool;
    public BroadcastReceiver _broadcastReceiver;
    public SharedPreferences sharedPreferences;

    /**
     * Routes all twelve keypad views to onClick and the code field to onTextChanged, which is
     * where a typed code can unlock.
     */
    private void addListenerToView() {
        this.tvAltrPass.addTextChangedListener(this);
        this.btn1.setOnClickListener(this);
        this.btn2.setOnClickListener(this);
        this.btn3.setOnClickListener(this);
        this.btn4.setOnClickListener(this);
        this.btn5.setOnClickListener(this);
        this.btn6.setOnClickListener(this);
        this.btn7.setOnClickListener(this);
        this.btn8.setOnClickListener(this);
        this.btn9.setOnClickListener(this);
        this.btn0.setOnClickListener(this);
        this.btn_back.setOnClickListener(this);
        this.btn_ok.setOnClickListener(this);
    }

    /**
     * Turns a SpeechRecognizer error code into the message onError shows; codes not listed here
     * fall to the generic retry text.
     */
    public static String getErrorText(int errorCode) {
        switch (errorCode) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return "Network timeout";
            case SpeechRecognizer.ERROR_NETWORK:
                return "Network error";
            case SpeechRecognizer.ERROR_AUDIO:
                return "Audio recording error";
            case SpeechRecognizer.ERROR_SERVER:
                return "Please connect to internet";
            case SpeechRecognizer.ERROR_CLIENT:
                return "Client side error";
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "No speech input";
            case SpeechRecognizer.ERROR_NO_MATCH:
                return "No match";
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return "RecognitionService busy";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "Insufficient permissions";
            default:
                return "Didn't understand, please try again.";
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the clock, date and notice views keep their space and
     * the layout does not shift when the preference is off.
     */
    private void hideOrShow() {
        if (this.sharedPreferences.getBoolean("voice_lock_date_time", true)) {
            this.tv_messag.setVisibility(View.VISIBLE);
            this.tv_missed.setVisibility(View.VISIBLE);
            this.tv_time.setVisibility(View.VISIBLE);
            this.tv_date.setVisibility(View.VISIBLE);
            this.iv_separator.setVisibility(View.VISIBLE);
            return;
        }
        this.tv_messag.setVisibility(View.INVISIBLE);
        this.tv_missed.setVisibility(View.INVISIBLE);
        this.tv_time.setVisibility(View.INVISIBLE);
        this.tv_date.setVisibility(View.INVISIBLE);
        this.iv_separator.setVisibility(View.INVISIBLE);
    }

    /**
     * Needs mTopView to be inflated first; onCreate calls it straight after inflating.
     */
    private void initVars() {
        this.rlVoice = (RelativeLayout) mTopView.findViewById(R.id.rl_voice);
        this.keypadLayout = (LinearLayout) mTopView.findViewById(R.id.ll_visibility);
        this.btnRecord = (ImageButton) mTopView.findViewById(R.id.btn_record_and_match_voice);
        this.tv_time = (TextView) mTopView.findViewById(R.id.tv_time);
        this.tv_date = (TextView) mTopView.findViewById(R.id.tv_date);
        this.tv_missed = (TextView) mTopView.findViewById(R.id.tv_missd_call);
        this.tv_messag = (TextView) mTopView.findViewById(R.id.tv_messgs);
        this.tv_on_pass_tv = (TextView) mTopView.findViewById(R.id.tv_topon_home_password);
        this.tvAltrPass = (TextView) mTopView.findViewById(R.id.tv_alt_pass_);
        this.tvAllToast = (TextView) mTopView.findViewById(R.id.tv_all_toast);
        this.iv_separator = (ImageView) mTopView.findViewById(R.id.iv_vertical_separator);
        this.btn0 = (TextView) mTopView.findViewById(R.id.btn_0);
        this.btn1 = (TextView) mTopView.findViewById(R.id.btn_1);
        this.btn2 = (TextView) mTopView.findViewById(R.id.btn_2);
        this.btn3 = (TextView) mTopView.findViewById(R.id.btn_3);
        this.btn4 = (TextView) mTopView.findViewById(R.id.btn_4);
        this.btn5 = (TextView) mTopView.findViewById(R.id.btn_5);
        this.btn6 = (TextView) mTopView.findViewById(R.id.btn_6);
        this.btn7 = (TextView) mTopView.findViewById(R.id.btn_7);
        this.btn8 = (TextView) mTopView.findViewById(R.id.btn_8);
        this.btn9 = (TextView) mTopView.findViewById(R.id.btn_9);
        this.btn_back = (TextView) mTopView.findViewById(R.id.btn_delete_);
        this.btn_ok = (ImageView) mTopView.findViewById(R.id.btn_home_);
        addListenerToView();
    }

    /**
     * Does nothing when the sound_flag preference is off, or when the chosen sample ID is still 0.
     */
    private void playSnd(boolean accepted) {
        try {
            if (!this.sharedPreferences.getBoolean("sound_flag", true)) {
                return;
            }
            if (accepted) {
                if (this.acceptedSound != 0) {
                    this.soundPool.play(this.acceptedSound, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            } else {
                if (this.invalidSound != 0) {
                    this.soundPool.play(this.invalidSound, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new receiver is built and registered on each onResume and unregistered in onPause, so at
     * most one is active at a time. TIME_TICK fires once a minute, and each tick rewrites the
     * clock text.
     */
    private void registerActionTimeTick() {
        this._broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo("android.intent.action.TIME_TICK") == 0) {
                    VoiceLockScreen.this.tv_time.setText(VoiceLockScreen.this._sdfWatchTime.format(new Date()));
                }
            }
        };
        registerReceiver(this._broadcastReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
    }

    /**
     * Reads select_font as a string and parses it, so a non-numeric value throws
     * NumberFormatException. Values 0 to 5 each pick one asset font, and any other number leaves
     * the typeface and colours unchanged. Every branch then colours the date and missed-call views
     * with date_color and the time with time_color.
     */
    private void setFont() {
        int selected_font = Integer.parseInt(getSharedPreferences("voice_recognition_preference", 0).getString("select_font", "0"));
        Typeface face;
        if (selected_font == 0) {
            face = Typeface.createFromAsset(getAssets(), "fonts/TitilliumText22L003.otf");
            this.tv_date.setTypeface(face);
            this.tv_time.setTypeface(face);
            this.tv_missed.setTypeface(face);
            this.tv_messag.setTypeface(face);
            // The stored int is formatted as six hex digits behind "#"; for example a stored 255
            // becomes "#0000FF".
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_date);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("time_color", 16777215)}, this.tv_time);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_missed);
            // Colours the message view directly with Color.parseColor, using the same date_color
            // string the helper receives for the date.
            this.tv_messag.setTextColor(Color.parseColor(String.format("#%06X", getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215))));
        } else if (selected_font == 1) {
            face = Typeface.createFromAsset(getAssets(), "fonts/GSTIGNRM.TTF");
            this.tv_date.setTypeface(face);
            this.tv_time.setTypeface(face);
            this.tv_missed.setTypeface(face);
            this.tv_messag.setTypeface(face);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_date);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("time_color", 16777215)}, this.tv_time);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_missed);
            this.tv_messag.setTextColor(Color.parseColor(String.format("#%06X", getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215))));
        } else if (selected_font == 2) {
            face = Typeface.createFromAsset(getAssets(), "fonts/pacifico.ttf");
            this.tv_date.setTypeface(face);
            this.tv_time.setTypeface(face);
            this.tv_missed.setTypeface(face);
            this.tv_messag.setTypeface(face);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_date);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("time_color", 16777215)}, this.tv_time);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_missed);
            this.tv_messag.setTextColor(Color.parseColor(String.format("#%06X", getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215))));
        } else if (selected_font == 3) {
            face = Typeface.createFromAsset(getAssets(), "fonts/android_7.ttf");
            this.tv_date.setTypeface(face);
            this.tv_time.setTypeface(face);
            this.tv_missed.setTypeface(face);
            this.tv_messag.setTypeface(face);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_date);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("time_color", 16777215)}, this.tv_time);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_missed);
            this.tv_messag.setTextColor(Color.parseColor(String.format("#%06X", getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215))));
        } else if (selected_font == 4) {
            face = Typeface.createFromAsset(getAssets(), "fonts/Arizonia-Regular.ttf");
            this.tv_date.setTypeface(face);
            this.tv_time.setTypeface(face);
            this.tv_missed.setTypeface(face);
            this.tv_messag.setTypeface(face);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_date);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("time_color", 16777215)}, this.tv_time);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_missed);
            this.tv_messag.setTextColor(Color.parseColor(String.format("#%06X", getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215))));
        } else if (selected_font == 5) {
            face = Typeface.createFromAsset(getAssets(), "fonts/teen.ttf");
            this.tv_date.setTypeface(face);
            this.tv_time.setTypeface(face);
            this.tv_missed.setTypeface(face);
            this.tv_messag.setTypeface(face);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_date);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("time_color", 16777215)}, this.tv_time);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_missed);
            this.tv_messag.setTextColor(Color.parseColor(String.format("#%06X", getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215))));
        }
    }

    /**
     * The empty TextWatcher callbacks are there to satisfy the interface; only onTextChanged acts.
     */
    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Rebuilds the code from the field's current text, changes it for the pressed key and writes
     * it back at the end. That write fires onTextChanged, which does the actual unlock check.
     */
    public void onClick(View v) {
        this.password = this.tvAltrPass.getText().toString();
        switch (v.getId()) {
            case R.id.btn_0:
                this.password += "0";
                break;
            case R.id.btn_1:
                this.password += "1";
                break;
            case R.id.btn_2:
                this.password += "2";
                break;
            case R.id.btn_3:
                this.password += "3";
                break;
            case R.id.btn_4:
                this.password += "4";
                break;
            case R.id.btn_5:
                this.password += "5";
                break;
            case R.id.btn_6:
                this.password += "6";
                break;
            case R.id.btn_7:
                this.password += "7";
                break;
            case R.id.btn_8:
                this.password += "8";
                break;
            case R.id.btn_9:
                this.password += "9";
                break;
            // Delete on an empty code leaves it empty.
            case R.id.btn_delete_:
                if (this.password.length() > 0) {
                    this.password = this.password.substring(0, this.password.length() - 1);
                    break;
                }
                break;
            // OK reacts only to a non-empty code that does not match; a matching code has already
            // unlocked through onTextChanged. On a mismatch the code is cleared, "Wrong Password"
            // shakes and the invalid sound plays.
            case R.id.btn_home_:
                if (this.tvAltrPass.getText().toString().length() > 0 && !this.sharedPreferences.getString("alternative_password", "1234").equalsIgnoreCase(this.tvAltrPass.getText().toString())) {
                    this.tv_on_pass_tv.setText("Wrong Password");
                    this.password = "";
                    this.animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    this.tv_on_pass_tv.setAnimation(this.animShake);
                    playSnd(false);
                    break;
                }
        }
        // Also runs after the wrong-password branch, so the field is emptied in that case.
        this.tvAltrPass.setText(this.password);
    }

    /**
     * Left empty so the back key does not close the lock screen.
     */
    public void onBackPressed() {
    }

    /**
     * Loads preferences and sounds, swaps in a fresh overlay view, then wires the views and the
     * recognizer. The overlay must be added and initVars called before anything touches the view
     * fields.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.sharedPreferences = getSharedPreferences("voice_recognition_preference", 0);
        this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        this.acceptedSound = this.soundPool.load(this, R.raw.pass_accepted, 0);
        this.invalidSound = this.soundPool.load(this, R.raw.invalid_pass, 0);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Any RuntimeException from removing the earlier overlay, for example when none is
        // attached, is ignored so that startup continues.
        try {
            wm.removeView(mTopView);
        } catch (RuntimeException e) {
        }
        mTopView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_voice_lock_screen, null, false);
        // From API 26 on, overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE. Both are full screen, and FLAG_NOT_FOCUSABLE keeps key focus from the
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            wm.addView(mTopView, params);
        } else {
            wm.addView(mTopView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
        }

        initVars();
        // bg_image indexes HomeVoiceLockScreen.backgroundImages, with a default of index 3; a
        // stored index outside that array throws.
        this.rlVoice.setBackgroundResource(HomeVoiceLockScreen.backgroundImages[this.sharedPreferences.getInt("bg_image", 3)]);
        this.speech = SpeechRecognizer.createSpeechRecognizer(this);
        this.speech.setRecognitionListener(this);
        // The string keys are the RecognizerIntent extras for language preference, calling
        // package, language model and result count. Asking for one result means onResults normally
        // compares a single candidate.
        this.recognizerIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        this.recognizerIntent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", "en");
        this.recognizerIntent.putExtra("calling_package", getPackageName());
        this.recognizerIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
        this.recognizerIntent.putExtra("android.speech.extra.MAX_RESULTS", 1);
    }

    public void onBeginningOfSpeech() {
    }

    public void onBufferReceived(byte[] buffer) {
    }

    /**
     * Returns the record button from the animated frames to the still microphone image.
     */
    public void onEndOfSpeech() {
        this.animationDrawable.stop();
        this.btnRecord.setBackgroundResource(R.drawable.mike1);
    }

    /**
     * Resets the button the same way and shows the matching getErrorText message in the notice
     * view.
     */
    public void onError(int errorCode) {
        this.animationDrawable.stop();
        this.btnRecord.setBackgroundResource(R.drawable.mike1);
        this.tvAllToast.setText(getErrorText(errorCode));
    }

    public void onEvent(int eventType, Bundle params) {
    }

    public void onPartialResults(Bundle bundle) {
    }

    /**
     * Pairs with the registration in onResume, so a receiver is never left registered while
     * paused.
     */
    public void onPause() {
        super.onPause();
        unregisterReceiver(this._broadcastReceiver);
    }

    public void onReadyForSpeech(Bundle bundle) {
    }

    /**
     * Compares the top recognised phrase with the recorded_voice preference, ignoring case. A
     * match runs the unlock sequence: hide and remove the overlay, send the task back, destroy the
     * recognizer, play the accept sound and finish.
     */
    public void onResults(Bundle results) {
        ArrayList<String> matches = results.getStringArrayList("results_recognition");
        if (matches.size() > 0) {
            this.text = matches.get(0);
        }
        if (this.sharedPreferences.getString("recorded_voice", "hello").equalsIgnoreCase(this.text)) {
            locked = false;
            // The same view is removed through the application's WindowManager and then through
            // wm; an IllegalArgumentException, thrown when the view is not attached, ends the try
            // and is ignored.
            try {
                mTopView.setVisibility(View.INVISIBLE);
                ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(mTopView);
                wm.removeView(mTopView);
            } catch (IllegalArgumentException e) {
            }
            moveTaskToBack(true);
            if (this.speech != null) {
                this.speech.destroy();
            }
            playSnd(true);
            finish();
            return;
        }
        // On a mismatch the heard phrase is shown in quotes; "open" would show as WRONG VOICE
        // PASSWORD, a new line, then "open" in quotes.
        this.tvAllToast.setText(StringHelper.newBuilder("WRONG VOICE PASSWORD \n\"").append(this.text).append("\"").toString());
        playSnd(false);
    }

    /**
     * Reapplies visibility, fonts and colours on each resume so that changed preferences take
     * effect, then starts the tick receiver and sets the clock and date straight away rather than
     * waiting for the first tick.
     */
    public void onResume() {
        super.onResume();
        hideOrShow();
        setFont();
        registerActionTimeTick();
        this.tv_time.setText(_sdfWatchTime.format(new Date()));
        // The pattern gives the day number, full month name, a literal apostrophe (written as '')
        // and the four-digit year, then the weekday name on a second line.
        this.tv_date.setText(new SimpleDateFormat("d MMMM, ''yyyy\nEEEE").format(Calendar.getInstance().getTime()));
    }

    public void onRmsChanged(float v) {
    }

    /**
     * Checks only once the typed code is exactly as long as the stored alternative_password. An
     * equal code, ignoring case, is cleared and then runs the same unlock sequence as a voice
     * match.
     */
    @SuppressLint("WrongConstant")
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (this.sharedPreferences.getString("alternative_password", "1234").length() == this.tvAltrPass.getText().toString().length()) {
            if (this.sharedPreferences.getString("alternative_password", "1234").equalsIgnoreCase(this.tvAltrPass.getText().toString())) {
                // Clearing the field calls this method again with empty text; that text is shorter
                // than the stored code, so nothing more happens.
                this.tvAltrPass.setText("");
                locked = false;
                try {
                    mTopView.setVisibility(View.INVISIBLE);
                    ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(mTopView);
                    wm.removeView(mTopView);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                moveTaskToBack(true);
                if (this.speech != null) {
                    this.speech.destroy();
                }
                playSnd(true);
                finish();
            }
        }
    }

    /**
     * Starts listening only if at least one activity handles the speech recognition intent;
     * otherwise nothing changes. The button then switches to the animation drawable, whose frames
     * run until onEndOfSpeech or onError stops them.
     */
    public void startMatchingVoive(View v) {
        try {
            if (getApplicationContext().getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0).size() != 0) {
                this.tvAllToast.setText("");
                this.speech.startListening(this.recognizerIntent);
                this.tvAllToast.setText("Speak password now");
                this.btnRecord.setBackgroundResource(R.drawable.frm_animation);
                this.animationDrawable = (AnimationDrawable) this.btnRecord.getBackground();
                this.animationDrawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the record button for the number keypad; it takes a View, the signature used for click
     * handlers.
     */
    public void startMatchingVoiveee(View v) {
        this.btnRecord.setVisibility(View.INVISIBLE);
        this.keypadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to voice mode. The keypad is set to GONE here, whereas the record button is hidden
     * with INVISIBLE when switching the other way.
     */
    public void switchToVoice(View v) {
        this.btnRecord.setVisibility(View.VISIBLE);
        ((LinearLayout) mTopView.findViewById(R.id.ll_visibility)).setVisibility(View.GONE);
    }
}
