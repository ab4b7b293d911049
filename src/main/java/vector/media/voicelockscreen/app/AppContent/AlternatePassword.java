/*
 * Lets the user change the numeric alternative password through a three-stage keypad flow kept in
 * two flags. Unless "alternative_password_stored" in "voice_recognition_preference" is true or
 * absent, onTextChanged first has to see the current password (default "1234") typed. After that,
 * OK takes a new code of at least four digits, asks for it again, and on a match saves it, clears
 * that flag and shows a confirmation dialog. Digit and delete buttons edit a copy of the field
 * text, and the click handler writes that copy back, which fires onTextChanged.
 */
package vector.media.voicelockscreen.app.AppContent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pesonal.adsdk.AppManage;

import vector.media.voicelockscreen.app.R;

public class AlternatePassword extends Activity implements View.OnClickListener, TextWatcher {
	private Animation animBounce;
	private Button btn0;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private Button btn7;
	private Button btn8;
	private Button btn9;
	private Button btn_back;
	public ImageView btn_ok;
	public Context context;
	public SharedPreferences.Editor editor;
	public FloatingActionButton fab;
	private LinearLayout lLAlterPassword;
	/**
	 * True between accepting a first new code and its confirmation; a mismatch leaves it true, so
	 * the next entry is checked against the same passString again.
	 */
	private boolean confirmingNewPassword;
	/**
	 * False only while the current password still has to be typed; once set true it is not reset
	 * in this activity.
	 */
	private boolean currentPasswordConfirmed;
	/**
	 * Working copy of the field text, reloaded at the start of every click and written back at its
	 * end.
	 */
	private String password;
	/**
	 * First entry of the new password, held until the confirming entry is compared with it;
	 * emptied after a successful save.
	 */
	private String passString = "";
	public SharedPreferences sharedPreferences;
	private TextView tvAltrPass;
	private TextView tvTopOnPass;

	private void addListenerToViews() {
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
	 * Binds views, so it must run after setContentView; it ends by attaching listeners, which also
	 * registers this activity as the field's TextWatcher.
	 */
	private void initVars() {
		this.lLAlterPassword = (LinearLayout) findViewById(R.id.ll_alter_password);
		this.tvAltrPass = (TextView) findViewById(R.id.tv_alt_pass);
		this.tvTopOnPass = (TextView) findViewById(R.id.tv_topon_password);
		this.btn0 = (Button) findViewById(R.id.btn0);
		this.btn1 = (Button) findViewById(R.id.btn1);
		this.btn2 = (Button) findViewById(R.id.btn2);
		this.btn3 = (Button) findViewById(R.id.btn3);
		this.btn4 = (Button) findViewById(R.id.btn4);
		this.btn5 = (Button) findViewById(R.id.btn5);
		this.btn6 = (Button) findViewById(R.id.btn6);
		this.btn7 = (Button) findViewById(R.id.btn7);
		this.btn8 = (Button) findViewById(R.id.btn8);
		this.btn9 = (Button) findViewById(R.id.btn9);
		this.btn_back = (Button) findViewById(R.id.btn_delete);
		this.btn_ok = (ImageView) findViewById(R.id.iv_btn_ok);
		addListenerToViews();
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Handles all twelve buttons: reloads the field into password, changes it for digit or delete
	 * presses, and writes it back at the end; OK branches that finish their own work return early
	 * so the write-back does not undo them.
	 */
	public void onClick(View v) {
		this.password = this.tvAltrPass.getText().toString();
		switch (v.getId()) {
        case R.id.iv_btn_ok:
            this.btn_ok.startAnimation(AnimationUtils.loadAnimation(this, R.anim.imageview_clicked));
            if (!this.currentPasswordConfirmed) {
                // Empty input is ignored here; a wrong entry clears the field and sets password to
                // "" so the write-back below keeps it empty.
                if (this.tvAltrPass.getText().toString().length() > 0 && !this.sharedPreferences.getString("alternative_password", "1234").equalsIgnoreCase(this.tvAltrPass.getText().toString())) {
                    this.tvAltrPass.setText("");
                    this.tvTopOnPass.setText("Wrong password");
                    this.animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    this.tvTopOnPass.setAnimation(this.animBounce);
                    this.password = "";
                    HomeVoiceLockScreen.playSound(false);
                }
            } else if (this.tvAltrPass.getText().length() <= 3) {
                Toast.makeText(this, "Password is too short (Minimum 4 digits are required)", Toast.LENGTH_SHORT).show();
            } else if (!this.confirmingNewPassword) {
                // First entry of the new code is stashed and the field cleared for the
                // confirmation entry; returning skips the write-back that would restore it.
                this.passString = this.tvAltrPass.getText().toString();
                this.tvAltrPass.setText("");
                this.confirmingNewPassword = true;
                this.tvTopOnPass.setText("Please confirm password");
                return;
            } else if (this.tvAltrPass.getText().toString().equalsIgnoreCase(this.passString)) {
                // Clearing alternative_password_stored makes the next visit start in the
                // verify-current stage instead of going straight to Enter New Password.
                this.editor.putString("alternative_password", this.tvAltrPass.getText().toString());
                this.editor.putBoolean("alternative_password_stored", false);
                this.editor.commit();
                this.passString = "";
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.pass_dialog);
                ((TextView) dialog.findViewById(R.id.tv_done_pass)).setText(((TextView) dialog.findViewById(R.id.tv_done_pass)).getText() + "\n\"" + this.tvAltrPass.getText().toString() + "\"");
                ((TextView) dialog.findViewById(R.id.btn_done_pass)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Only a launch with FROM equal to "Voice" shows the ADMOB_INTR ad and
                        // then opens RecoverEmailActivity; dismiss and finish run after this check
                        // whatever its result.
                        if (AlternatePassword.this.getIntent().getStringExtra("FROM").equals("Voice")) {
                            AppManage.getInstance(AlternatePassword.this).show_ADMOB_INTR(AlternatePassword.this, new AppManage.AD_I_Callback_Show() {
                                public void onShow() {
                                    AlternatePassword.this.startActivity(new Intent(AlternatePassword.this, RecoverEmailActivity.class).putExtra("FROM", "Alternatepassword"));
                                }
                            });
                        }
                        dialog.dismiss();
                        AlternatePassword.this.finish();
                    }
                });
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                this.tvAltrPass.setText("");
                this.tvTopOnPass.setText("");
                // Returning skips the trailing setText, which would show the saved password again.
                return;
            } else {
                // A mismatch keeps passString and the confirming flag, so the user retries only
                // the confirmation entry; returning stops the write-back from putting the wrong
                // text back.
                this.tvAltrPass.setText("");
                this.tvTopOnPass.setText("Password does not Match");
                this.animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                this.tvTopOnPass.setAnimation(this.animBounce);
                HomeVoiceLockScreen.playSound(false);
                return;
            }
            break;
        case R.id.btn0:
            // Each digit appends to the field copy; e.g. "12" plus btn3 becomes "123", shown by
            // the write-back below.
            this.password += "0";
            break;
        case R.id.btn1:
            this.password += "1";
            break;
        case R.id.btn2:
            this.password += "2";
            break;
        case R.id.btn3:
            this.password += "3";
            break;
        case R.id.btn4:
            this.password += "4";
            break;
        case R.id.btn5:
            this.password += "5";
            break;
        case R.id.btn6:
            this.password += "6";
            break;
        case R.id.btn7:
            this.password += "7";
            break;
        case R.id.btn8:
            this.password += "8";
            break;
        case R.id.btn9:
            this.password += "9";
            break;
        case R.id.btn_delete:
            // Delete drops the last character; on an empty field password is left unchanged.
            if (this.password.length() > 0) {
                this.password = this.password.substring(0, this.password.length() - 1);
                break;
            }
            break;
		}
		// Write-back for digits, delete and the OK branches that do not return; this setText fires
		// onTextChanged.
		this.tvAltrPass.setText(this.password);
	}

	/**
	 * Window features are set before setContentView; the native ad is requested next, then
	 * preferences and views are loaded and the starting stage is chosen.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_alternate_password);
		// The ad callbacks show fl_ad on success and hide it on error, looking it up each time so
		// they do not depend on fields set later in onCreate.
		AppManage.getInstance(this).show_ADMOB_NATIVE_SMALL(this, (FrameLayout) findViewById(R.id.native_ad_container), new AppManage.AdLoadCallback() {
			public void onAdShow() {
				((FrameLayout) AlternatePassword.this.findViewById(R.id.fl_ad)).setVisibility(View.VISIBLE);
			}

			public void onAdError() {
				((FrameLayout) AlternatePassword.this.findViewById(R.id.fl_ad)).setVisibility(View.GONE);
			}
		});
		this.context = this;
		// Mode 0 is Context.MODE_PRIVATE; the editor kept here is the one the save path in onClick
		// writes through.
		this.sharedPreferences = getSharedPreferences("voice_recognition_preference", 0);
		this.editor = this.sharedPreferences.edit();
		initVars();
		this.currentPasswordConfirmed = false;
		this.confirmingNewPassword = false;
		// While the flag is true, or absent thanks to the default, the verify-current stage is
		// skipped and the user goes straight to entering a new password.
		if (this.sharedPreferences.getBoolean("alternative_password_stored", true)) {
			this.currentPasswordConfirmed = true;
			this.tvTopOnPass.setText("Enter New Password");
		}
	}

	public void onResume() {
		super.onResume();
		// Requests an ADMOB_INTR load on each resume; both callbacks ignore the outcome.
		AppManage.getInstance(this).load_ADMOB_INTR(this, new AppManage.AD_I_Callback_Load() {
			public void onAdLoad() {
			}

			public void onAdError() {
			}
		});
	}

	/**
	 * Verification happens while typing, not on OK: once the field equals the stored password
	 * (default "1234"), ignoring case, the stage advances. E.g. with "1234" stored, typing 1, 2, 3
	 * does nothing and pressing 4 confirms.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!this.currentPasswordConfirmed && this.sharedPreferences.getString("alternative_password", "1234").length() == this.tvAltrPass.getText().toString().length() && this.sharedPreferences.getString("alternative_password", "1234").equalsIgnoreCase(this.tvAltrPass.getText().toString())) {
			// The flag is set before clearing the field because setText("") calls back into this
			// method, and the flag makes that nested call do nothing.
			this.currentPasswordConfirmed = true;
			this.tvAltrPass.setText("");
			this.tvTopOnPass.setText("NOW ENTER NEW PASSWORD");
			HomeVoiceLockScreen.playSound(true);
		}
	}
}
