/*
 * Robolectric tests for the settings screen, the preview, ServiceForVoiceLock and VoiceLockScreen.
 * The lock screen draws its controls in the static view VoiceLockScreen.mTopView, which it adds
 * through the window manager. So the lock tests find buttons and texts in that view, and check the
 * shadow window manager's views to see whether the overlay is up or removed. Settings are written
 * and read through settings(), and the sound pool is read by reflection to check which sounds
 * played.
 */
package vector.media.voicelockscreen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vector.media.voicelockscreen.app.Screens.click;
import static vector.media.voicelockscreen.app.Screens.clickText;
import static vector.media.voicelockscreen.app.Screens.hear;
import static vector.media.voicelockscreen.app.Screens.installSpeechApp;
import static vector.media.voicelockscreen.app.Screens.played;
import static vector.media.voicelockscreen.app.Screens.settings;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import vector.media.voicelockscreen.app.AppContent.HomeVoiceLockScreen;
import vector.media.voicelockscreen.app.AppContent.PreviewActivity;
import vector.media.voicelockscreen.app.AppContent.Settings;
import vector.media.voicelockscreen.app.AppContent.VoiceLockScreen;
import vector.media.voicelockscreen.app.AppContent.services.ServiceForVoiceLock;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * The lock screen's own digit ids, indexed by digit for type(); '3' - '0' gives 3 and so
     * R.id.btn_3.
     */
    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void unlocked() {
        // locked is static and outlives a test, so it is cleared first; otherwise a lock screen
        // from an earlier test would stop the service from opening a new one.
        VoiceLockScreen.locked = false;
        installSpeechApp();
    }

    /**
     * Returns every view the shadow window manager currently holds, which is how the tests see the
     * overlay appear and go away.
     */
    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * The shadow typeface keeps the family name it was created from, which for these fonts is the
     * asset path, such as fonts/teen.ttf.
     */
    private static String fontOf(View view) {
        Typeface typeface = ((TextView) view).getTypeface();
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    /**
     * Gives the drawable resource id the background was created from, e.g. R.drawable.bg6.
     */
    private static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static VoiceLockScreen lockScreen() {
        VoiceLockScreen lock = Robolectric.setupActivity(VoiceLockScreen.class);
        // Idling the main looper runs what the lock screen posted during setup before the test
        // looks at its overlay.
        shadowOf(Looper.getMainLooper()).idle();
        return lock;
    }

    private static void type(String digits) {
        for (char digit : digits.toCharArray()) {
            VoiceLockScreen.mTopView.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private static String lockText(int id) {
        return ((TextView) VoiceLockScreen.mTopView.findViewById(id)).getText().toString();
    }

    /**
     * Six fonts and eight backgrounds are offered. Choosing font 4 and background 6 and turning
     * off sound and date-time stores select_font as the string 4 but bg_image as the int 6, and a
     * new settings screen shows the same four values.
     */
    @Test
    public void settingsAreStoredAndShownAgain() {
        Settings screen = Robolectric.setupActivity(Settings.class);
        Settings.Setting_Fragment prefs = (Settings.Setting_Fragment) screen.getFragmentManager().findFragmentByTag("stng");
        assertEquals(6, prefs.lp_fonts.getEntries().length);
        assertEquals(8, prefs.lp_bg.getEntries().length);
        prefs.lp_fonts.setValue("4");
        prefs.lp_bg.setValue("6");
        prefs.cbp_sound.setChecked(false);
        prefs.cbp_datetime.setChecked(false);
        assertEquals("4", settings().getString("select_font", null));
        assertEquals(6, settings().getInt("bg_image", -1));
        assertFalse(settings().getBoolean("sound_flag", true));
        assertFalse(settings().getBoolean("voice_lock_date_time", true));

        prefs = (Settings.Setting_Fragment) Robolectric.setupActivity(Settings.class).getFragmentManager().findFragmentByTag("stng");
        assertEquals("4", prefs.lp_fonts.getValue());
        assertEquals("6", prefs.lp_bg.getValue());
        assertFalse(prefs.cbp_sound.isChecked());
        assertFalse(prefs.cbp_datetime.isChecked());
    }

    /**
     * With nothing stored the preview uses bg3, shows the time and uses the Titillium font.
     * Storing bg_image 1, font 5 and date-time off gives bg1 and the teen font, and makes time and
     * date INVISIBLE rather than GONE.
     */
    @Test
    public void previewFollowsTheSettings() {
        PreviewActivity preview = Robolectric.setupActivity(PreviewActivity.class);
        assertEquals(R.drawable.bg3, backgroundOf(preview.findViewById(R.id.rl_voice)));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_time).getVisibility());
        assertEquals("fonts/TitilliumText22L003.otf", fontOf(preview.findViewById(R.id.tv_time)));

        settings().edit().putInt("bg_image", 1).putString("select_font", "5").putBoolean("voice_lock_date_time", false).commit();
        preview = Robolectric.setupActivity(PreviewActivity.class);
        assertEquals(R.drawable.bg1, backgroundOf(preview.findViewById(R.id.rl_voice)));
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.tv_date).getVisibility());
        assertEquals("fonts/teen.ttf", fontOf(preview.findViewById(R.id.tv_date)));
    }

    /**
     * Runs the service from the very intent home started, then sends screen-off broadcasts. The
     * first opens the lock screen; the second does not, because locked is still true. Once locked
     * is cleared and the service destroyed, its receiver is unregistered, so nothing opens.
     */
    @Test
    public void serviceStartedFromHomeShowsTheLockScreenWhenTheScreenTurnsOff() {
        HomeVoiceLockScreen home = Robolectric.setupActivity(HomeVoiceLockScreen.class);
        click(home, R.id.voice_lock_service);
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<ServiceForVoiceLock> service = Robolectric.buildService(ServiceForVoiceLock.class, start).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceLockScreen.class.getName(), lock.getComponent().getClassName());
        // NEW_TASK is needed because the activity is started from a service context rather than
        // from an activity.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Still locked: no second lock screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        VoiceLockScreen.locked = false;
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The clock reads two digits, a line break and two digits, e.g. 09\n41. A wrong phrase is
     * shown back in quotes with the invalid sound, and error 6
     * (SpeechRecognizer.ERROR_SPEECH_TIMEOUT) shows No speech input. The stored phrase spoken in
     * other letter case unlocks.
     */
    @Test
    public void theRecordedPhraseUnlocksAndAnotherIsRefused() {
        settings().edit().putString("recorded_voice", "open sesame").commit();
        VoiceLockScreen lock = lockScreen();
        SoundPool sounds = ReflectionHelpers.getField(lock, "soundPool");
        assertTrue(overlays().contains(VoiceLockScreen.mTopView));
        assertTrue(lockText(R.id.tv_time).matches("\\d\\d\\n\\d\\d"));
        assertEquals(View.VISIBLE, VoiceLockScreen.mTopView.findViewById(R.id.tv_date).getVisibility());

        VoiceLockScreen.mTopView.findViewById(R.id.btn_record_and_match_voice).performClick();
        assertEquals("Speak password now", lockText(R.id.tv_all_toast));
        assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());
        hear("close sesame");
        assertEquals("WRONG VOICE PASSWORD \n\"close sesame\"", lockText(R.id.tv_all_toast));
        assertTrue(played(sounds, R.raw.invalid_pass));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(6);
        assertEquals("No speech input", lockText(R.id.tv_all_toast));
        assertFalse(lock.isFinishing());

        VoiceLockScreen.mTopView.findViewById(R.id.btn_record_and_match_voice).performClick();
        hear("Open Sesame");
        // Unlocking finishes the activity and takes the overlay out of the window manager.
        assertTrue(lock.isFinishing());
        assertFalse(overlays().contains(VoiceLockScreen.mTopView));
        assertTrue(played(sounds, R.raw.pass_accepted));
    }

    /**
     * A second lock screen replaces the first overlay, and mTopView then refers to the new one.
     */
    @Test
    public void theKeypadUnlocksWithTheKeypadPassword() {
        lockScreen();
        View first = VoiceLockScreen.mTopView;
        VoiceLockScreen lock = lockScreen();
        assertFalse(overlays().contains(first));
        View mic = VoiceLockScreen.mTopView.findViewById(R.id.btn_record_and_match_voice);
        View keypad = VoiceLockScreen.mTopView.findViewById(R.id.ll_visibility);
        // The Keypad and Voice labels swap the panels; the mic is hidden as INVISIBLE, while the
        // keypad is hidden as GONE.
        clickText(VoiceLockScreen.mTopView, "Keypad");
        assertEquals(View.VISIBLE, keypad.getVisibility());
        assertEquals(View.INVISIBLE, mic.getVisibility());
        clickText(VoiceLockScreen.mTopView, "Voice");
        assertEquals(View.GONE, keypad.getVisibility());
        assertEquals(View.VISIBLE, mic.getVisibility());

        clickText(VoiceLockScreen.mTopView, "Keypad");
        // Typing 12, one delete and then 99 gives 199; btn_home_ submits it, and the wrong entry
        // is reported and cleared while the screen stays up.
        type("12");
        VoiceLockScreen.mTopView.findViewById(R.id.btn_delete_).performClick();
        type("99");
        assertEquals("199", lockText(R.id.tv_alt_pass_));
        VoiceLockScreen.mTopView.findViewById(R.id.btn_home_).performClick();
        assertEquals("Wrong Password", lockText(R.id.tv_topon_home_password));
        assertEquals("", lockText(R.id.tv_alt_pass_));
        assertFalse(lock.isFinishing());

        // No keypad password is stored, so 1234 unlocks on its fourth digit, without a submit
        // press.
        type("1234");
        assertTrue(lock.isFinishing());
        assertFalse(overlays().contains(VoiceLockScreen.mTopView));
    }

    /**
     * Background 6, date-time off and sound off all reach the lock screen: bg6 is drawn, the time
     * is INVISIBLE, and a wrong phrase plays no sound.
     */
    @Test
    public void lockScreenFollowsBackgroundDateTimeAndSoundSettings() {
        settings().edit().putInt("bg_image", 6).putBoolean("voice_lock_date_time", false).putBoolean("sound_flag", false).commit();
        VoiceLockScreen lock = lockScreen();
        assertEquals(R.drawable.bg6, backgroundOf(VoiceLockScreen.mTopView.findViewById(R.id.rl_voice)));
        assertEquals(View.INVISIBLE, VoiceLockScreen.mTopView.findViewById(R.id.tv_time).getVisibility());
        VoiceLockScreen.mTopView.findViewById(R.id.btn_record_and_match_voice).performClick();
        hear("goodbye");
        assertFalse(played(ReflectionHelpers.getField(lock, "soundPool"), R.raw.invalid_pass));
    }
}
