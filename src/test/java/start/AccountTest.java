package start;

import android.app.Activity;
import android.content.Intent;

import com.prirador.live.ui.account.AccountActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The account screen of a signed-in user shows who is signed in and the subscriptions the backend holds;
 * for a user who holds none, a dash.
 */
public class AccountTest extends SignedInTest {
    @Test
    public void accountScreenShowsUserAndSubscriptions() throws Exception {
        backend.grantProduct(ACCOUNT_ID, "digital", "Digital-Abo");
        // The settings' account section opens this screen for a signed-in user (SettingsViewModel.resolveSettingsIntent).
        Activity accountScreen = open(new Intent(activity, AccountActivity.class));
        run(2);
        List<String> texts = ProgramStart.textsOf(accountScreen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(EMAIL));
        assertTrue(texts.toString(), texts.contains("Digital-Abo"));
    }

    @Test
    public void userWithoutSubscriptionsSeesADash() throws Exception {
        Activity accountScreen = open(new Intent(activity, AccountActivity.class));
        run(2);
        List<String> texts = ProgramStart.textsOf(accountScreen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(EMAIL) && texts.contains("\u2013"));
    }
}
