/*
 * Runs the app's start path once as a single test: each step takes the intent the current screen
 * started last, builds that screen through setup() and prints its simple name.
 */
package vector.media.voicelockscreen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import vector.media.voicelockscreen.app.SplashExit.activities.S_SplashScreen;

/**
 * README's start command: runs the launcher S_SplashScreen under Robolectric and follows the app
 * through the two splash screens to the home screen, printing each screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = show(Robolectric.setupActivity(S_SplashScreen.class));
        // Four seconds of main-looper time lets the launcher's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        screen = show(next(screen));
        screen.findViewById(R.id.btn_start).performClick();
        screen = show(next(screen));
        screen.findViewById(R.id.ll_Start).performClick();
        show(next(screen));
    }

    /**
     * Resolves the screen class by name from the intent's component, so no expected type is
     * needed; it throws when nothing was started.
     */
    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new IllegalStateException(from.getClass().getSimpleName() + " opened no screen");
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity show(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        return screen;
    }
}
