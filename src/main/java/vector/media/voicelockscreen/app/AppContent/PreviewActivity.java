/*
 * Renders a still preview of the lock screen using the appearance settings saved in
 * "voice_recognition_preference". onCreate sets the background from
 * HomeVoiceLockScreen.backgroundImages and binds the clock and notification views. hideOrShow then
 * sets their visibility, and setFont applies the chosen typeface and colors. Each helper reads the
 * preferences directly, so the preview reflects whatever was last saved there.
 */
package vector.media.voicelockscreen.app.AppContent;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import helper.StringHelper;

import vector.media.voicelockscreen.app.R;

public class PreviewActivity extends AppCompatActivity {
    public ImageView iv_separator;
    private TextView tv_date, tv_messag;
    private TextView tv_missed;
    private TextView tv_time;

    /**
     * Driven by "voice_lock_date_time" (default true). INVISIBLE rather than GONE keeps each
     * view's space, so hiding them leaves the background layout unchanged.
     */
    private void hideOrShow() {
        if (getSharedPreferences("voice_recognition_preference", 0).getBoolean("voice_lock_date_time", true)) {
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

    private void setFont() {
        // "select_font" is stored as a string, so a non-numeric value makes parseInt throw
        // NumberFormatException. A number outside 0 to 5 matches no branch, leaving the layout's
        // own fonts and colors.
        int selected_font = Integer.parseInt(getSharedPreferences("voice_recognition_preference", 0).getString("select_font", "0"));
        // The branches differ only in the font asset. Each one colors tv_date, tv_missed and
        // tv_messag from "date_color" and tv_time from "time_color".
        if (selected_font == 0) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/TitilliumText22L003.otf");
            this.tv_date.setTypeface(typeface);
            this.tv_time.setTypeface(typeface);
            this.tv_missed.setTypeface(typeface);
            this.tv_messag.setTypeface(typeface);
            // The default 16777215 formatted with "#%06X" gives "#FFFFFF", white. A negative int
            // such as -16777216 formats as eight digits, "#FF000000", which Color.parseColor reads
            // as ARGB, opaque black.
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_date);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("time_color", 16777215)}, this.tv_time);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_missed);
            // Color.parseColor accepts six or eight hex digits. Saved colors therefore need to be
            // 0 to 16777215 or negative ARGB values, because larger positive values format to
            // seven digits and make it throw IllegalArgumentException.
            this.tv_messag.setTextColor(Color.parseColor(String.format("#%06X", getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215))));
        } else if (selected_font == 1) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/GSTIGNRM.TTF");
            this.tv_date.setTypeface(typeface);
            this.tv_time.setTypeface(typeface);
            this.tv_missed.setTypeface(typeface);
            this.tv_messag.setTypeface(typeface);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_date);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("time_color", 16777215)}, this.tv_time);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_missed);
            this.tv_messag.setTextColor(Color.parseColor(String.format("#%06X", getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215))));
        } else if (selected_font == 2) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/pacifico.ttf");
            this.tv_date.setTypeface(typeface);
            this.tv_time.setTypeface(typeface);
            this.tv_missed.setTypeface(typeface);
            this.tv_messag.setTypeface(typeface);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_date);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("time_color", 16777215)}, this.tv_time);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_missed);
            this.tv_messag.setTextColor(Color.parseColor(String.format("#%06X", getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215))));
        } else if (selected_font == 3) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/android_7.ttf");
            this.tv_date.setTypeface(typeface);
            this.tv_time.setTypeface(typeface);
            this.tv_missed.setTypeface(typeface);
            this.tv_messag.setTypeface(typeface);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_date);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("time_color", 16777215)}, this.tv_time);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_missed);
            this.tv_messag.setTextColor(Color.parseColor(String.format("#%06X", getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215))));
        } else if (selected_font == 4) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Arizonia-Regular.ttf");
            this.tv_date.setTypeface(typeface);
            this.tv_time.setTypeface(typeface);
            this.tv_missed.setTypeface(typeface);
            this.tv_messag.setTypeface(typeface);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_date);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("time_color", 16777215)}, this.tv_time);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_missed);
            this.tv_messag.setTextColor(Color.parseColor(String.format("#%06X", getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215))));
        } else if (selected_font == 5) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/teen.ttf");
            this.tv_date.setTypeface(typeface);
            this.tv_time.setTypeface(typeface);
            this.tv_missed.setTypeface(typeface);
            this.tv_messag.setTypeface(typeface);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_date);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("time_color", 16777215)}, this.tv_time);
            StringHelper.applyColor("#%06X", new Object[]{getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215)}, this.tv_missed);
            this.tv_messag.setTextColor(Color.parseColor(String.format("#%06X", getSharedPreferences("voice_recognition_preference", 0).getInt("date_color", 16777215))));
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // "bg_image" defaults to 3, selecting bg3; an index outside 0 to 7 throws
        // ArrayIndexOutOfBoundsException.
        setContentView(R.layout.activity_preview);
        ((LinearLayout) findViewById(R.id.rl_voice)).setBackgroundResource(HomeVoiceLockScreen.backgroundImages[getSharedPreferences("voice_recognition_preference", 0).getInt("bg_image", 3)]);
        // The views must be bound before hideOrShow and setFont run, since both dereference these
        // fields directly.
        this.tv_time = (TextView) findViewById(R.id.tv_time);
        this.tv_date = (TextView) findViewById(R.id.tv_date);
        this.tv_missed = (TextView) findViewById(R.id.tv_missd_call);
        this.tv_messag = (TextView) findViewById(R.id.tv_messgs);
        this.iv_separator = (ImageView) findViewById(R.id.iv_vertical_separator);
        hideOrShow();
        setFont();
    }
}
