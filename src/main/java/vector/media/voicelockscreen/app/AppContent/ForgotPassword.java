/*
 * Checks a typed recovery email against the one saved in the "voice_recognition_preference"
 * SharedPreferences and, on a match, shows the saved keypad and voice passwords in a dialog.
 * onCreate loads a native ad into the screen and wires the OK button. The button's handler runs
 * its checks in a fixed order and calls showEmailDialog(false) only after all of them pass. The
 * dialog's done button dismisses the dialog and finishes the activity, so pressing it after a
 * successful check closes the screen.
 */
package vector.media.voicelockscreen.app.AppContent;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import helper.StringHelper;

import com.pesonal.adsdk.AppManage;

import vector.media.voicelockscreen.app.R;

public class ForgotPassword extends AppCompatActivity {

    public static boolean isValidEmail(CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence) && Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }

    /**
     * With showEmail true, the dialog quotes the text now in et_recoveremail. With false, it
     * quotes "alternative_password" and "recorded_voice" from preferences, each falling back to an
     * empty string.
     */
    private void showEmailDialog(boolean showEmail) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog are ignored, but the back key can still cancel it, and that
        // path skips the finish() in the done handler.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.pass_dialog);
        if (showEmail) {
            TextView title = (TextView) dialog.findViewById(R.id.textview123);
            ((TextView) dialog.findViewById(R.id.tv_done_pass)).setText(StringHelper.startText("\"").append(((EditText) findViewById(R.id.et_recoveremail)).getText().toString()).append("\"").toString());
            title.setText("Your recovery email is:");
        } else {
            TextView message = (TextView) dialog.findViewById(R.id.tv_done_pass);
            ((TextView) dialog.findViewById(R.id.textview123)).setText("Your credentials is:");
            message.setText(StringHelper.startText("Your keypad password is : \n'").append(getSharedPreferences("voice_recognition_preference", 0).getString("alternative_password", "")).append("'\nYour voice password is : \n'").append(getSharedPreferences("voice_recognition_preference", 0).getString("recorded_voice", "")).append("'").toString());
        }
        dialog.findViewById(R.id.btn_done_pass).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        // The dialog spans the screen width and sizes its height to the content; the transparent
        // drawable replaces the default window background behind the layout.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_forgotpassword);
        // fl_ad is hidden when the ad fails and made visible when it shows, so a failed load
        // leaves no empty ad area.
        AppManage.getInstance(this).show_ADMOB_NATIVE_MED(ForgotPassword.this, (FrameLayout) ForgotPassword.this.findViewById(R.id.native_ad_container), new AppManage.AdLoadCallback() {
            @Override
            public void onAdError() {
                ((FrameLayout) ForgotPassword.this.findViewById(R.id.fl_ad)).setVisibility(View.GONE);
            }

            @Override
            public void onAdShow() {
                ((FrameLayout) ForgotPassword.this.findViewById(R.id.fl_ad)).setVisibility(View.VISIBLE);
            }
        });
        ((TextView) findViewById(R.id.tv_topon_password)).setText("Enter recovery email to recover your password");
        findViewById(R.id.iv_btn_ok).setOnClickListener(view -> {
            // With no saved email there is nothing to compare against, so the screen shows a toast
            // and closes instead of checking the input.
            if (getSharedPreferences("voice_recognition_preference", 0).getString("recovery_email", "").equals("")) {
                Toast.makeText(ForgotPassword.this, "You have not provided your recovery email!", Toast.LENGTH_SHORT).show();
                finish();
            } else if (((EditText) findViewById(R.id.et_recoveremail)).getText().toString().trim().length() < 1) {
                ((EditText) findViewById(R.id.et_recoveremail)).setError("Please enter recovery email!");
                ((EditText) findViewById(R.id.et_recoveremail)).requestFocus();
            } else if (!ForgotPassword.isValidEmail(((EditText) findViewById(R.id.et_recoveremail)).getText().toString())) {
                ((EditText) findViewById(R.id.et_recoveremail)).setError("Please enter valid email!");
                ((EditText) findViewById(R.id.et_recoveremail)).requestFocus();
            } else if (!getSharedPreferences("voice_recognition_preference", 0).getString("recovery_email", "").equals(((EditText) findViewById(R.id.et_recoveremail)).getText().toString())) {
                ((EditText) findViewById(R.id.et_recoveremail)).setError("Please enter valid recovery email!");
                ((EditText) findViewById(R.id.et_recoveremail)).requestFocus();
            } else {
                ForgotPassword.this.showEmailDialog(false);
            }
        });
    }
}
