/*
 * Hosts the app's preference screen: the activity shows a native ad and adds Setting_Fragment into
 * preference_root, and the fragment inflates the prefs XML against the
 * "voice_recognition_preference" store. The fragment seeds its checkboxes and lists from that
 * store. While resumed, it listens for changes and mirrors the chosen background index into a
 * separate int key.
 */
package vector.media.voicelockscreen.app.AppContent;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.FrameLayout;

import com.pesonal.adsdk.AppManage;

import vector.media.voicelockscreen.app.R;

public class Settings extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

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
        FragmentTransaction t = getFragmentManager().beginTransaction();
        Setting_Fragment v = new Setting_Fragment();
        // The fragment is placed in preference_root under the tag "stng", and the fade animation
        // is applied as the activity opens.
        t.add(R.id.preference_root, v, "stng");
        t.commit();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    public static class Setting_Fragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener{
        public ListPreference lp_fonts,lp_bg;
        public CheckBoxPreference cbp_sound,cbp_datetime;
        /**
         * A public no-argument constructor lets the framework recreate the fragment.
         */
        public Setting_Fragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.prefs);
            getPreferenceManager().setSharedPreferencesName("voice_recognition_preference");
            SharedPreferences sp=getActivity().getSharedPreferences(
                    "voice_recognition_preference",
                    Context.MODE_PRIVATE);
            lp_fonts=(ListPreference)findPreference("select_font");
            lp_bg=(ListPreference)findPreference("select_background");
            cbp_sound=(CheckBoxPreference)findPreference("sound_flag");
            cbp_datetime=(CheckBoxPreference)findPreference("voice_lock_date_time");
            // Both checkboxes default to true, and both lists default to "0", when a key is
            // missing.
            cbp_sound.setChecked(sp.getBoolean("sound_flag",true));
            cbp_datetime.setChecked(sp.getBoolean("voice_lock_date_time",true));
            // The lists keep their choice as a numeric string index; for example, a stored "2"
            // selects the third entry. A non-numeric value would throw NumberFormatException from
            // parseInt.
            lp_fonts.setValueIndex(Integer.parseInt(sp.getString("select_font","0")));
            lp_bg.setValueIndex(Integer.parseInt(sp.getString("select_background","0")));
        }

        @Override
        public void onPause() {
            // Unregistered here and registered in onResume, so changes are handled only while the
            // fragment is resumed.
            getPreferenceManager()
                    .getSharedPreferences()
                    .unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onResume() {
            getPreferenceManager()
                    .getSharedPreferences()
                    .registerOnSharedPreferenceChangeListener(this);
            super.onResume();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if(key.equalsIgnoreCase("select_background"))
            {
               // Copies the background choice as an int under bg_image; for example, picking the
               // entry valued "3" stores bg_image = 3. The date-time and sound keys are matched
               // but trigger nothing.
               sharedPreferences.edit().putInt("bg_image",Integer.parseInt(sharedPreferences.getString(key,"0"))).commit();
            }
            else if(key.equalsIgnoreCase("voice_lock_date_time"))
            {
            }
            else if(key.equalsIgnoreCase("sound_flag"))
            {
            }
        }
    }
}
