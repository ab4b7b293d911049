/*
 * Records a spoken phrase as the voice password through a three-stage flow: repeat the current
 * phrase (default "hello") unless "recorded_voice_stored" is true or absent, speak a new phrase,
 * then speak it again to confirm. recordFirstVoice starts the SpeechRecognizer and animates the
 * mic, onResults puts the first recognised phrase into the text view, and saveAndNext compares
 * that view's text with the stored or pending phrase. A confirmed phrase is saved and the stored
 * flag cleared, after which the screen either shows an ad and opens ThanksAndInstruction or shows
 * a confirmation dialog and finishes.
 */
package vector.media.voicelockscreen.app.AppContent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pesonal.adsdk.AppManage;

import java.util.ArrayList;

import vector.media.voicelockscreen.app.R;

public class FirstVoiceActivity extends Activity implements RecognitionListener {
	private Animation animBounce;
	private Animation animShake;
	private ImageView btnSave;
	public SharedPreferences.Editor editor;
	/**
	 * Assigned only in recordFirstVoice; onEndOfSpeech and onError stop it, so they expect a
	 * listen to have been started there.
	 */
	private AnimationDrawable frame_Animation;
	private ImageButton imgBtnRecording;
	private Intent recognizerIntent;
	private LinearLayout rlFirstVoice;
	private SpeechRecognizer speech = null;
	public SharedPreferences sharedPreferences;
	/**
	 * Last recognised phrase; it keeps its old value when a result list comes back empty.
	 */
	private String text = "";
	private TextView tvVoiceText;
	private TextView tvVoicePassInstruction;
	/**
	 * currentVoiceConfirmed is false only while the old phrase must be repeated;
	 * confirmingNewVoice becomes true once a first new phrase is held in voicePassString.
	 */
	private boolean currentVoiceConfirmed;
	private boolean confirmingNewVoice;
	private String voicePassString = "";

	/**
	 * Hides the save button once "password_not_set" is false; while the key is absent the default
	 * true keeps it visible.
	 */
	private void checkIfFirst() {
		if (!this.sharedPreferences.getBoolean("password_not_set", true)) {
			this.btnSave.setVisibility(View.INVISIBLE);
		}
	}

	private void initVars() {
		this.rlFirstVoice = (LinearLayout) findViewById(R.id.rl_First_voie);
		this.tvVoiceText = (TextView) findViewById(R.id.tv_showing_recorded_voice_text);
		this.tvVoicePassInstruction = (TextView) findViewById(R.id.tv_voicepass_instruction);
		this.imgBtnRecording = (ImageButton) findViewById(R.id.btn_first_record_voice);
		this.btnSave = (ImageView) findViewById(R.id.btn_save_voice_and_next);
	}

	public void onBeginningOfSpeech() {
	}

	public void onBufferReceived(byte[] buffer) {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_first_voice);
		AppManage.getInstance(this).show_ADMOB_NATIVE_MED(this, (FrameLayout) findViewById(R.id.native_ad_container), new AppManage.AdLoadCallback() {
			public void onAdShow() {
				((FrameLayout) FirstVoiceActivity.this.findViewById(R.id.fl_ad)).setVisibility(View.VISIBLE);
			}

			public void onAdError() {
				((FrameLayout) FirstVoiceActivity.this.findViewById(R.id.fl_ad)).setVisibility(View.GONE);
			}
		});
		this.sharedPreferences = getSharedPreferences("voice_recognition_preference", 0);
		this.editor = this.sharedPreferences.edit();
		// The recognizer reports back through the RecognitionListener methods of this activity and
		// is released in onDestroy.
		this.speech = SpeechRecognizer.createSpeechRecognizer(this);
		this.speech.setRecognitionListener(this);
		// Asks for English, the web-search language model and a single result.
		this.recognizerIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
		this.recognizerIntent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", "en");
		this.recognizerIntent.putExtra("calling_package", getPackageName());
		this.recognizerIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
		this.recognizerIntent.putExtra("android.speech.extra.MAX_RESULTS", 1);
		initVars();
		this.rlFirstVoice.setBackgroundResource(HomeVoiceLockScreen.backgroundImages[this.sharedPreferences.getInt("bg_image", 3)]);
		this.confirmingNewVoice = false;
		this.currentVoiceConfirmed = false;
		checkIfFirst();
		// While the flag is true, or absent thanks to the default, the verify-old stage is
		// skipped.
		if (this.sharedPreferences.getBoolean("recorded_voice_stored", true)) {
			this.currentVoiceConfirmed = true;
			this.tvVoicePassInstruction.setText("Tap on MIC\nto record Voice Password");
		}
		this.animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_bounc);
	}

	public void onDestroy() {
		super.onDestroy();
		if (this.speech != null) {
			this.speech.destroy();
		}
	}

	public void onEndOfSpeech() {
		this.frame_Animation.stop();
		this.imgBtnRecording.setBackgroundResource(R.drawable.mike1);
	}

	/**
	 * Shows the error text from VoiceLockScreen.getErrorText and resets the mic the same way
	 * onEndOfSpeech does.
	 */
	public void onError(int errorCode) {
		Toast.makeText(this, VoiceLockScreen.getErrorText(errorCode), Toast.LENGTH_SHORT).show();
		this.frame_Animation.stop();
		this.imgBtnRecording.setBackgroundResource(R.drawable.mike1);
	}

	public void onEvent(int eventType, Bundle params) {
	}

	public void onPartialResults(Bundle partialResults) {
	}

	public void onReadyForSpeech(Bundle params) {
	}

	/**
	 * Only the first match is used; with an empty list the previous phrase in text is shown again.
	 */
	public void onResults(Bundle results) {
		ArrayList<String> matches = results.getStringArrayList("results_recognition");
		if (matches.size() > 0) {
			this.text = matches.get(0);
		}
		this.tvVoiceText.setText(this.text);
	}

	public void onResume() {
		super.onResume();
		AppManage.getInstance(this).load_ADMOB_INTR(this, new AppManage.AD_I_Callback_Load() {
			public void onAdLoad() {
			}

			public void onAdError() {
			}
		});
	}

	public void onRmsChanged(float rmsdB) {
	}

	public void onStop() {
		super.onStop();
	}

	public void recordFirstVoice(View v) {
		try {
			// Listening starts only when some activity handles RECOGNIZE_SPEECH, otherwise the tap
			// does nothing; exceptions from starting are caught and printed.
			if (getApplicationContext().getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0).size() != 0) {
				this.speech.startListening(this.recognizerIntent);
				// The frm_animation background is an AnimationDrawable, which is why the cast
				// below holds and the drawable can be started.
				this.imgBtnRecording.setBackgroundResource(R.drawable.frm_animation);
				this.frame_Animation = (AnimationDrawable) this.imgBtnRecording.getBackground();
				this.frame_Animation.start();
				Toast.makeText(this, "Please speak something to Record..", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Driven by the save button; empty text only gets a toast and skips the failure sound at the
	 * end.
	 */
	public void saveAndNext(View v) {
		if (this.tvVoiceText.getText().toString().length() <= 0) {
			Toast.makeText(this, "Please speak something First to Record", Toast.LENGTH_SHORT).show();
		} else {
			if (!this.currentVoiceConfirmed) {
				// Case-insensitive match against the saved phrase: "Hello" passes the default
				// "hello" and moves on to recording a new phrase; any other phrase gets a toast
				// and the failure sound.
				if (this.sharedPreferences.getString("recorded_voice", "hello").equalsIgnoreCase(this.tvVoiceText.getText().toString())) {
					this.currentVoiceConfirmed = true;
					this.tvVoiceText.setText("");
					this.tvVoicePassInstruction.setText("Create new Voice Password now.");
					this.imgBtnRecording.setAnimation(this.animBounce);
					HomeVoiceLockScreen.playSound(true);
					return;
				} else {
					Toast.makeText(this, "Voice Password does not match", Toast.LENGTH_SHORT).show();
				}
			} else if (!this.confirmingNewVoice) {
				// Stops the bounce started after verification, holds the first new phrase and
				// switches the button to the OK image for the confirmation.
				this.imgBtnRecording.clearAnimation();
				this.voicePassString = this.tvVoiceText.getText().toString();
				this.tvVoiceText.setText("");
				this.confirmingNewVoice = true;
				this.tvVoicePassInstruction.setText("Now speak again to confirm your Voice Password.");
                this.btnSave.setImageResource(R.drawable.btn_ok);
				return;
			} else if (this.voicePassString.equalsIgnoreCase(this.tvVoiceText.getText().toString())) {
				// Saving clears "recorded_voice_stored", so the next visit has to verify this
				// phrase first.
				this.editor.putString("recorded_voice", this.tvVoiceText.getText().toString());
				this.editor.putBoolean("recorded_voice_stored", false);
				this.editor.commit();
				this.tvVoiceText.setText("");
				// With the alternative-password flag still true or absent, the flow continues
				// after the ad to ThanksAndInstruction; otherwise a dialog confirms the phrase and
				// this screen closes.
				if (this.sharedPreferences.getBoolean("alternative_password_stored", true)) {
					AppManage.getInstance(this).show_ADMOB_INTR(this, new AppManage.AD_I_Callback_Show() {
						public void onShow() {
							FirstVoiceActivity.this.startActivity(new Intent(FirstVoiceActivity.this, ThanksAndInstruction.class));
							FirstVoiceActivity.this.finish();
						}
					});
					return;
				}
				// The dialog is built on HomeVoiceLockScreen.homeContext, not on this activity,
				// which calls finish() right after show().
				final Dialog dialog = new Dialog(HomeVoiceLockScreen.homeContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                // The layout's done-text gets the last recognised phrase from text appended in
                // quotes on a new line.
                dialog.setContentView(R.layout.pass_dialog);
                ((TextView) dialog.findViewById(R.id.tv_done_pass))
                .setText(
                        ((TextView) dialog.findViewById(R.id.tv_done_pass)).getText() + "\n\"" + this.text + "\"");
                ((TextView) dialog.findViewById(R.id.btn_done_pass)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
				finish();
				return;
			} else {
				// A mismatch keeps voicePassString and the confirming flag, so only the
				// confirmation phrase has to be spoken again.
				this.tvVoicePassInstruction.setText("Voice-password does not match.");
				this.animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
				this.tvVoicePassInstruction.setAnimation(this.animShake);
			}
			// Reached only by the two failure paths, a wrong old phrase and a failed confirmation;
			// every success branch returns before it.
			HomeVoiceLockScreen.playSound(false);
		}
	}
}
