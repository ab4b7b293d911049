/*
 * Lets the user set or change the recovery email stored under "recovery_email" in the
 * "voice_recognition_preference" preferences, then shows a confirmation dialog and closes.
 * onCreate picks the heading from the FROM extra and from whether an email is already stored. The
 * OK handler repeats that branching to validate the field, and only when every check passes does
 * it commit the field's text and call showEmailDialog(true). When an email already exists,
 * changing it takes two presses: the first must match the stored email, which sets
 * currentEmailConfirmed and clears the field, and the second supplies the new address.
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

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AppManage;

import vector.media.voicelockscreen.app.R;

public class RecoverEmailActivity extends AppCompatActivity {


    // Set once the current recovery email is entered, so a new one may replace it.
    private boolean currentEmailConfirmed;

    /**
     * True only for non-empty text that the platform email pattern matches in full; for example ""
     * and "abc" both fail.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    /**
     * Builds an untitled dialog from pass_dialog. With flag true it quotes the email currently
     * typed into et_recoveremail; with false it shows the stored keypad and voice passwords, each
     * empty if unset. Its button dismisses the dialog and finishes the activity, so the dialog is
     * the screen's last step. Only true is passed in this class.
     */
    private void showEmailDialog(boolean flag)
    {
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside tap does not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.pass_dialog);
        TextView txt_credentials =dialog.findViewById(R.id.textview123);
        TextView txt_tvpass= dialog.findViewById(R.id.tv_done_pass);
        if (flag)
        {

        txt_credentials.setText("Your recovery email is:");
        txt_tvpass.setText("\""+((EditText)findViewById(R.id.et_recoveremail)).getText().toString()+"\"");
        }
        else{
            txt_tvpass.setText("Your keypad password is : \n'"+getSharedPreferences("voice_recognition_preference",0).getString("alternative_password","")+"'\n"
                    +"Your voice password is : \n'"+getSharedPreferences("voice_recognition_preference",0).getString("recorded_voice","")+"'");
            txt_credentials.setText("Your credentials is:");
        }



        TextView getbutton =dialog.findViewById(R.id.btn_done_pass);
        getbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // Sized and made transparent after setContentView so the dialog spans the screen width and
        // the layout's own background shows through.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoveremail);

        // fl_ad is hidden when the native ad fails and shown once it displays.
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
        // A caller of "Alternatepassword" means first-time entry; otherwise the stored email
        // decides between asking for a new address and asking to confirm the current one.
        if(getIntent().getStringExtra("FROM").equals("Alternatepassword"))
        {
            ((TextView)(findViewById(R.id.tv_topon_password))).setText("Enter recovery email");

        }
        else
        {
            if(getSharedPreferences("voice_recognition_preference",0).getString("recovery_email","").equals(""))
            {
                ((TextView)(findViewById(R.id.tv_topon_password))).setText("Enter new recovery email");
            }
            else
            {
                ((TextView)(findViewById(R.id.tv_topon_password))).setText("Enter your current recovery email");
            }

        }



        // Each press re-reads the preferences and the field; any failed check sets an error on the
        // field, focuses it and returns before anything is saved.
        findViewById(R.id.iv_btn_ok).setOnClickListener(v -> {

                if(getIntent().getStringExtra("FROM").equals("Alternatepassword"))
                {
                    // The trimmed length catches blank input such as "   " and gives it the
                    // missing-email message rather than the invalid-format one.
                    if(((EditText)findViewById(R.id.et_recoveremail)).getText().toString().trim().length()<1)
                    {
                        ((EditText)(findViewById(R.id.et_recoveremail))).setError("Please enter recovery email!");
                        ((EditText)(findViewById(R.id.et_recoveremail))).requestFocus();
                        return;
                    }
                    else if (!isValidEmail(((EditText)(findViewById(R.id.et_recoveremail))).getText().toString()))
                    {
                        ((EditText)(findViewById(R.id.et_recoveremail))).setError("Please enter valid email!");
                        ((EditText)(findViewById(R.id.et_recoveremail))).requestFocus();
                        return;
                    }


                }
                else
                {
                    // No stored email yet, so the input is checked exactly as in first-time entry.
                    if(getSharedPreferences("voice_recognition_preference",0).getString("recovery_email","").equals(""))
                    {
                        if(((EditText)findViewById(R.id.et_recoveremail)).getText().toString().trim().length()<1)
                        {
                            ((EditText)(findViewById(R.id.et_recoveremail))).setError("Please enter recovery email!");
                            ((EditText)(findViewById(R.id.et_recoveremail))).requestFocus();
                            return;
                        }
                        else if (!isValidEmail(((EditText)(findViewById(R.id.et_recoveremail))).getText().toString()))
                        {
                            ((EditText)(findViewById(R.id.et_recoveremail))).setError("Please enter valid email!");
                            ((EditText)(findViewById(R.id.et_recoveremail))).requestFocus();
                            return;
                        }
                    }
                    else
                    {

                       // Current email confirmed: ask for the new one
                       if(getSharedPreferences("voice_recognition_preference",0).getString("recovery_email","").equals(((EditText)(findViewById(R.id.et_recoveremail))).getText().toString()))
                        {
                            ((TextView)(findViewById(R.id.tv_topon_password))).setText("Enter new recovery email");
                            ((EditText)(findViewById(R.id.et_recoveremail))).setText("");
                            // The match compares untrimmed text, so a trailing space fails it.
                            // Setting the flag and clearing the field turns the next press into
                            // entry of the replacement address.
                            currentEmailConfirmed = true;
                            return;
                        }
                        else if(((EditText)findViewById(R.id.et_recoveremail)).getText().toString().trim().length()<1)
                        {
                            ((EditText)(findViewById(R.id.et_recoveremail))).setError("Please enter recovery email!");
                            ((EditText)(findViewById(R.id.et_recoveremail))).requestFocus();
                            return;
                        }
                        else if (!isValidEmail(((EditText)(findViewById(R.id.et_recoveremail))).getText().toString()))
                        {
                            ((EditText)(findViewById(R.id.et_recoveremail))).setError("Please enter valid email!");
                            ((EditText)(findViewById(R.id.et_recoveremail))).requestFocus();
                            return;
                        }
                        else if (!currentEmailConfirmed)
                        {
                            ((EditText)(findViewById(R.id.et_recoveremail))).setError("Please enter valid recovery email!");
                            ((EditText)(findViewById(R.id.et_recoveremail))).requestFocus();
                            // Reached by a well-formed address that differs from the stored one
                            // while the current email is still unconfirmed, so nothing is saved.
                            return;
                        }
                    }

                }


            // Saves the untrimmed field text with commit, which writes synchronously; the dialog
            // then reads the same field to echo it back.
            getSharedPreferences("voice_recognition_preference", 0).edit().putString("recovery_email",((EditText)(findViewById(R.id.et_recoveremail))).getText().toString()).commit();
            showEmailDialog(true);
        });
    }
}
