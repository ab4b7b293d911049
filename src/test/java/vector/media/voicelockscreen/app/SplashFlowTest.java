package vector.media.voicelockscreen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import vector.media.voicelockscreen.app.SplashExit.activities.S_FirstSplashActivity;
import vector.media.voicelockscreen.app.SplashExit.activities.S_SplashScreen;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    @Test
    public void launchOpensFirstSplashAfterFourSeconds() {
        S_SplashScreen splash = Robolectric.setupActivity(S_SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(S_FirstSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
