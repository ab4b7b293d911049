package vector.media.voicelockscreen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Test helpers: the app's settings, and following one screen to the next as Android would.
 */
final class Screens {

    private Screens() {
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);
    }

    /** The ad SDK's stored server values: the file named by the package. */
    static SharedPreferences adSettings() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent that `from` started last, which must be for `type`. */
    static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that `from` started last, which must be a `type`. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Taps the view that shows `text`, for buttons that only android:onClick binds. */
    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a phone's speech app answer RECOGNIZE_SPEECH. */
    static void installSpeechApp() {
        ComponentName speechApp = new ComponentName("org.example.speech", "org.example.speech.Recognize");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(speechApp);
        packages.addIntentFilterForActivity(speechApp, new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
    }

    /** The recognizer's result for the phrase, as the speech service delivers it. */
    static void hear(String phrase) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    static boolean played(SoundPool sounds, int sound) {
        boolean played = shadowOf(sounds).wasResourcePlayed(sound);
        shadowOf(sounds).clearPlayed();
        return played;
    }
}
