/*
 * Robolectric tests for the home screen and the screens that set, check and recover the voice
 * password, the keypad password and the recovery email. Each test starts from a freshly set-up
 * HomeVoiceLockScreen and reaches other screens either by opening them directly or by following
 * the intents they start, with the Screens helpers doing the clicks and speech results. Outcomes
 * are read back from shared preferences through settings(), from the latest toast or dialog, from
 * started intents and from the sound pool. Robolectric gives each test a new application, so
 * preferences start empty unless a test writes them.
 */
package vector.media.voicelockscreen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vector.media.voicelockscreen.app.Screens.click;
import static vector.media.voicelockscreen.app.Screens.clickText;
import static vector.media.voicelockscreen.app.Screens.hear;
import static vector.media.voicelockscreen.app.Screens.installSpeechApp;
import static vector.media.voicelockscreen.app.Screens.next;
import static vector.media.voicelockscreen.app.Screens.played;
import static vector.media.voicelockscreen.app.Screens.settings;
import static vector.media.voicelockscreen.app.Screens.started;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import vector.media.voicelockscreen.app.AppContent.AlternatePassword;
import vector.media.voicelockscreen.app.AppContent.FirstVoiceActivity;
import vector.media.voicelockscreen.app.AppContent.ForgotPassword;
import vector.media.voicelockscreen.app.AppContent.HomeVoiceLockScreen;
import vector.media.voicelockscreen.app.AppContent.PreviewActivity;
import vector.media.voicelockscreen.app.AppContent.RecoverEmailActivity;
import vector.media.voicelockscreen.app.AppContent.Settings;
import vector.media.voicelockscreen.app.AppContent.ThanksAndInstruction;
import vector.media.voicelockscreen.app.AppContent.services.ServiceForVoiceLock;

@RunWith(RobolectricTestRunner.class)
public class HomeAndPasswordsTest {
    /**
     * Button ids indexed by the digit they enter, so type() can look one up with digit - '0'; for
     * example '7' gives 7 and so R.id.btn7. Any character other than 0 to 9 falls outside the
     * array and throws.
     */
    private static final int[] KEYS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    private HomeVoiceLockScreen home;
    private SoundPool sounds;

    @Before
    public void openHome() {
        home = Robolectric.setupActivity(HomeVoiceLockScreen.class);
        // The pool is a static field of the home screen, and the password screens' sounds are
        // checked against this one instance later in each test.
        sounds = ReflectionHelpers.getStaticField(HomeVoiceLockScreen.class, "soundPool");
    }

    private static void type(Activity keypad, String digits) {
        for (char digit : digits.toCharArray()) {
            click(keypad, KEYS[digit - '0']);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads from whatever dialog was shown last, so a dialog from an earlier step can still
     * satisfy it; tests that need this step's dialog call ShadowDialog.reset() first.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * The FROM extra picks the flow the screen follows; the tests pass Voice, Home,
     * Alternatepassword and Forgotpassword and expect different prompts for each.
     */
    private static <T extends Activity> T open(Class<T> type, String from) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("FROM", from)).setup().get();
    }

    /**
     * One spoken entry takes three steps: start recording, deliver the recognized phrase, then
     * save it.
     */
    private static void say(FirstVoiceActivity voice, String phrase) {
        click(voice, R.id.btn_first_record_voice);
        hear(phrase);
        click(voice, R.id.btn_save_voice_and_next);
    }

    private static void submitEmail(Activity screen, String email) {
        ((EditText) screen.findViewById(R.id.et_recoveremail)).setText(email);
        click(screen, R.id.iv_btn_ok);
    }

    /**
     * Null means the field shows no error; otherwise the message comes back as a String so it
     * compares with assertEquals.
     */
    private static String emailError(Activity screen) {
        CharSequence error = ((EditText) screen.findViewById(R.id.et_recoveremail)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Covers the toggle's effects: the first tap starts ServiceForVoiceLock, stores
     * service_started as true and shows a hint; the next tap stops it and stores false; a third
     * tap turns it on again without another hint.
     */
    @Test
    public void lockToggleStartsAndStopsTheServiceAndShowsTheHintOnce() {
        click(home, R.id.voice_lock_service);
        assertEquals(ServiceForVoiceLock.class.getName(), shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(settings().getBoolean("service_started", false));
        String hint = dialogText(R.id.tv_done_pass);
        // Preferences are empty here, so the hint shows the defaults HELLO and 1234.
        assertTrue(hint, hint.startsWith("Your voice password is : \"HELLO\"\n\n Your keypad password is : \"1234\""));

        click(home, R.id.voice_lock_service);
        assertEquals(ServiceForVoiceLock.class.getName(), shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(settings().getBoolean("service_started", true));

        // After the reset, getLatestDialog stays null unless this tap shows a dialog.
        ShadowDialog.reset();
        click(home, R.id.voice_lock_service);
        assertNull(ShadowDialog.getLatestDialog());

        // Reopened, home shows the lock as on, so a tap turns it off.
        HomeVoiceLockScreen again = Robolectric.setupActivity(HomeVoiceLockScreen.class);
        click(again, R.id.voice_lock_service);
        assertEquals(ServiceForVoiceLock.class.getName(), shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Each click is followed at once by its check, and the keypad intent must carry FROM set to
     * Home.
     */
    @Test
    public void homeButtonsOpenTheirScreens() {
        click(home, R.id.btn_voice_setting);
        started(home, FirstVoiceActivity.class);
        click(home, R.id.btn_alternate_password);
        assertEquals("Home", started(home, AlternatePassword.class).getStringExtra("FROM"));
        click(home, R.id.btn_visit_us);
        started(home, Settings.class);
        click(home, R.id.btn_recoveryemail);
        started(home, RecoverEmailActivity.class);
        click(home, R.id.btn_forgotpassword);
        started(home, ForgotPassword.class);
        click(home, R.id.btn_preview);
        started(home, PreviewActivity.class);
    }

    /**
     * The first phrase is lowercase and the confirmation is not, yet they match; the stored value
     * is the confirming utterance as spoken, 'Open Sesame'.
     */
    @Test
    public void firstVoicePasswordIsRecordedConfirmedAndLeadsToKeypadSetup() {
        installSpeechApp();
        click(home, R.id.btn_voice_setting);
        FirstVoiceActivity voice = next(home, FirstVoiceActivity.class);
        say(voice, "open sesame");
        assertEquals("Now speak again to confirm your Voice Password.", text(voice, R.id.tv_voicepass_instruction));
        say(voice, "Open Sesame");
        assertEquals("Open Sesame", settings().getString("recorded_voice", null));
        // Confirming finishes the voice screen and opens ThanksAndInstruction, whose Next leads to
        // keypad setup with FROM set to Voice.
        assertTrue(voice.isFinishing());

        ThanksAndInstruction thanks = next(voice, ThanksAndInstruction.class);
        assertEquals("Your Password is now : \n'Open Sesame'", text(thanks, R.id.tv_yourpass_is));
        clickText(thanks.getWindow().getDecorView(), "Next");
        assertEquals("Voice", next(thanks, AlternatePassword.class).getIntent().getStringExtra("FROM"));
    }

    /**
     * With a phrase already stored, the old one must be spoken first: 'goodbye' is refused with
     * the invalid sound, while 'HELLO' matches the stored 'hello' regardless of case and moves on
     * to recording a new phrase.
     */
    @Test
    public void storedVoiceMustBeSaidFirstAndTheConfirmationMustMatch() {
        installSpeechApp();
        settings().edit().putString("recorded_voice", "hello").putBoolean("recorded_voice_stored", false)
                .putBoolean("alternative_password_stored", false).commit();
        FirstVoiceActivity voice = Robolectric.setupActivity(FirstVoiceActivity.class);
        // Saving before recording anything only shows a toast.
        click(voice, R.id.btn_save_voice_and_next);
        assertEquals("Please speak something First to Record", ShadowToast.getTextOfLatestToast());

        say(voice, "goodbye");
        assertEquals("Voice Password does not match", ShadowToast.getTextOfLatestToast());
        assertTrue(played(sounds, R.raw.invalid_pass));
        say(voice, "HELLO");
        assertEquals("Create new Voice Password now.", text(voice, R.id.tv_voicepass_instruction));
        assertTrue(played(sounds, R.raw.pass_accepted));

        // A confirmation that differs from the new phrase is rejected, and the stored 'hello' is
        // left unchanged.
        say(voice, "one");
        say(voice, "two");
        assertEquals("Voice-password does not match.", text(voice, R.id.tv_voicepass_instruction));
        assertEquals("hello", settings().getString("recorded_voice", null));

        click(voice, R.id.btn_first_record_voice);
        // Error 7 is SpeechRecognizer.ERROR_NO_MATCH, reported as a toast.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(7);
        assertEquals("No match", ShadowToast.getTextOfLatestToast());

        // A keypad password is already set: a dialog on home replaces the instructions.
        say(voice, "ONE");
        assertEquals("ONE", settings().getString("recorded_voice", null));
        assertEquals("Your password is saved:\n\"ONE\"", dialogText(R.id.tv_done_pass));
        assertTrue(voice.isFinishing());
        // Saving finishes the voice screen without starting ThanksAndInstruction.
        assertNull(shadowOf(voice).getNextStartedActivity());
    }

    /**
     * Walks the keypad setup: 124 with one delete leaves 12, which is refused as shorter than four
     * digits; adding 34 makes 1234 and moves on to confirmation with a cleared field.
     */
    @Test
    public void newKeypadPasswordIsEnteredTwiceThenRecoveryEmailFollows() {
        AlternatePassword keypad = open(AlternatePassword.class, "Voice");
        assertEquals("Enter New Password", text(keypad, R.id.tv_topon_password));
        type(keypad, "124");
        click(keypad, R.id.btn_delete);
        assertEquals("12", text(keypad, R.id.tv_alt_pass));
        click(keypad, R.id.iv_btn_ok);
        assertEquals("Password is too short (Minimum 4 digits are required)", ShadowToast.getTextOfLatestToast());

        type(keypad, "34");
        click(keypad, R.id.iv_btn_ok);
        assertEquals("Please confirm password", text(keypad, R.id.tv_topon_password));
        assertEquals("", text(keypad, R.id.tv_alt_pass));
        // A wrong confirmation plays the invalid sound and stores nothing, so the preference still
        // returns the default none.
        type(keypad, "1235");
        click(keypad, R.id.iv_btn_ok);
        assertEquals("Password does not Match", text(keypad, R.id.tv_topon_password));
        assertTrue(played(sounds, R.raw.invalid_pass));
        assertEquals("none", settings().getString("alternative_password", "none"));

        // Retyping the first entry after a mismatch is still accepted as the confirmation.
        type(keypad, "1234");
        click(keypad, R.id.iv_btn_ok);
        assertEquals("1234", settings().getString("alternative_password", null));
        assertFalse(settings().getBoolean("alternative_password_stored", true));
        assertEquals("Your password is saved:\n\"1234\"", dialogText(R.id.tv_done_pass));
        // The done button of the saved dialog opens recovery email setup with FROM set to
        // Alternatepassword and finishes the keypad.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done_pass).performClick();
        assertEquals("Alternatepassword", started(keypad, RecoverEmailActivity.class).getStringExtra("FROM"));
        assertTrue(keypad.isFinishing());
    }

    /**
     * With a keypad password stored, the old one is checked first: a wrong one is refused and
     * cleared. The right one is accepted on its fourth digit, before any OK press, and the prompt
     * switches to asking for a new password.
     */
    @Test
    public void storedKeypadPasswordMustBeTypedFirst() {
        settings().edit().putString("alternative_password", "4321").putBoolean("alternative_password_stored", false).commit();
        AlternatePassword keypad = open(AlternatePassword.class, "Home");
        type(keypad, "9999");
        click(keypad, R.id.iv_btn_ok);
        assertEquals("Wrong password", text(keypad, R.id.tv_topon_password));
        assertEquals("", text(keypad, R.id.tv_alt_pass));
        assertTrue(played(sounds, R.raw.invalid_pass));

        type(keypad, "4321");
        assertEquals("NOW ENTER NEW PASSWORD", text(keypad, R.id.tv_topon_password));
        assertEquals("", text(keypad, R.id.tv_alt_pass));
        assertTrue(played(sounds, R.raw.pass_accepted));
    }

    /**
     * With sound_flag false the mismatch is still reported, but the invalid sound is not played.
     */
    @Test
    public void soundsStayOffWhenSoundIsOff() {
        settings().edit().putBoolean("sound_flag", false).commit();
        AlternatePassword keypad = open(AlternatePassword.class, "Home");
        type(keypad, "1234");
        click(keypad, R.id.iv_btn_ok);
        type(keypad, "9999");
        click(keypad, R.id.iv_btn_ok);
        assertEquals("Password does not Match", text(keypad, R.id.tv_topon_password));
        assertFalse(played(sounds, R.raw.invalid_pass));
    }

    /**
     * A single space counts as no email, a string without the email form is rejected, and a valid
     * address is saved and echoed in quotes in a dialog.
     */
    @Test
    public void recoveryEmailIsCheckedThenSaved() {
        RecoverEmailActivity email = open(RecoverEmailActivity.class, "Alternatepassword");
        assertEquals("Enter recovery email", text(email, R.id.tv_topon_password));
        submitEmail(email, " ");
        assertEquals("Please enter recovery email!", emailError(email));
        submitEmail(email, "not-an-email");
        assertEquals("Please enter valid email!", emailError(email));
        submitEmail(email, "me@example.org");
        assertEquals("me@example.org", settings().getString("recovery_email", null));
        assertEquals("Your recovery email is:", dialogText(R.id.textview123));
        assertEquals("\"me@example.org\"", dialogText(R.id.tv_done_pass));
    }

    @Test
    public void storedRecoveryEmailIsEnteredBeforeTheNewOne() {
        settings().edit().putString("recovery_email", "me@example.org").commit();
        RecoverEmailActivity email = open(RecoverEmailActivity.class, "Forgotpassword");
        assertEquals("Enter your current recovery email", text(email, R.id.tv_topon_password));
        submitEmail(email, "other@example.org");
        assertEquals("Please enter valid recovery email!", emailError(email));
        assertEquals("me@example.org", settings().getString("recovery_email", null));
        submitEmail(email, "me@example.org");
        assertEquals("Enter new recovery email", text(email, R.id.tv_topon_password));
        assertEquals("", text(email, R.id.et_recoveremail));
        submitEmail(email, "new@example");
        assertEquals("Please enter valid email!", emailError(email));
        submitEmail(email, "new@example.org");
        assertEquals("new@example.org", settings().getString("recovery_email", null));
    }

    /**
     * Without a recovery email the screen toasts and finishes at the first OK. With one stored,
     * empty, malformed and different emails each get their own error, and the right email shows
     * both passwords in a dialog while the screen stays open.
     */
    @Test
    public void forgotPasswordShowsBothPasswordsForTheRightEmail() {
        ForgotPassword forgot = Robolectric.setupActivity(ForgotPassword.class);
        click(forgot, R.id.iv_btn_ok);
        assertEquals("You have not provided your recovery email!", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isFinishing());

        settings().edit().putString("recovery_email", "me@example.org").putString("alternative_password", "4321")
                .putString("recorded_voice", "open sesame").commit();
        forgot = Robolectric.setupActivity(ForgotPassword.class);
        submitEmail(forgot, "");
        assertEquals("Please enter recovery email!", emailError(forgot));
        submitEmail(forgot, "me@");
        assertEquals("Please enter valid email!", emailError(forgot));
        submitEmail(forgot, "you@example.org");
        assertEquals("Please enter valid recovery email!", emailError(forgot));
        // Resetting first makes sure the dialog read below is the one this submit shows.
        ShadowDialog.reset();
        submitEmail(forgot, "me@example.org");
        assertEquals("Your credentials is:", dialogText(R.id.textview123));
        assertEquals("Your keypad password is : \n'4321'\nYour voice password is : \n'open sesame'", dialogText(R.id.tv_done_pass));
        assertFalse(forgot.isFinishing());
    }
}
