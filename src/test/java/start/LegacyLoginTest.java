package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.prirador.live.R;

import org.junit.Test;

import java.util.List;

/**
 * The legacy native sign-in screens, which only the manifest names, opened by intent as the system would.
 */
public class LegacyLoginTest extends ProgramTest {

    private Activity openScreen(String name) throws Exception {
        return open(new Intent().setClassName(activity, "com.prirador.live.ui." + name));
    }

    private static List<String> textsOf(Activity screen) {
        return ProgramStart.textsOf(screen.getWindow().getDecorView());
    }

    /** Submitting the empty form sends it to the sign-in service, whose refusal shows as the form's error. */
    @Test
    public void loginWithEmptyFieldsShowsTheLoginError() throws Exception {
        Activity login = openScreen("login.ui.LoginActivity");
        assertTrue(textsOf(login).toString(), textsOf(login).contains("Passwort vergessen?"));
        login.findViewById(R.id.loginButton).performClick();
        run(2);
        assertTrue(textsOf(login).toString(), textsOf(login).contains("Anmeldung fehlgeschlagen"));
    }

    /**
     * A harmless mistake: an empty email. The registration form stays unsendable (RegistrationFragment.isFormValid);
     * the password recovery sends it and shows the refusal.
     */
    @Test
    public void registrationAndRecoveryRefuseAnEmptyEmail() throws Exception {
        Activity registration = openScreen("registration.ui.RegistrationActivity");
        assertTrue(textsOf(registration).toString(), textsOf(registration).contains("Registrieren"));
        assertFalse(registration.findViewById(R.id.formSubmitButton).isEnabled());

        Activity recovery = openScreen("login.ui.PasswordRecoveryActivity");
        recovery.findViewById(R.id.recoveryResetButton).performClick();
        run(2);
        assertTrue(textsOf(recovery).toString(),
                textsOf(recovery).contains("Das Passwort konnte nicht zurückgesetzt werden."));
    }
}
