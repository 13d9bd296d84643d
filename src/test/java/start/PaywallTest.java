package start;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.StoreStandIn;

import org.junit.Test;

import java.util.List;

import dialog.DialogType;
import dialog.DialogViewModel;
import org.koin.java.KoinJavaComponent;
import paywall.PayWalledView;
import paywall.PaywallFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * For a signed-in reader without a subscription, a premium teaser of the feed opens its article behind the
 * paywall: the body past the first paragraph stays hidden, and the paywall sheet (here from "Vorlesen", which needs
 * access) offers the backend's paywall product.
 */
public class PaywallTest extends SignedInTest {
    static StoreStandIn store;

    /** The store is installed (PurchaseTest.installStore); it offers nothing unless a test says so. */
    static void beforeApplication(Application application) {
        store = PurchaseTest.installStore(application);
    }

    @Test
    public void premiumArticleShowsThePaywallWithTheBackendsOffer() throws Exception {
        click("politik");
        run(3);
        click("Bürgeramt testet Terminvergabe mit KI");
        run(5);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("Das Bürgeramt Esterfeld setzt seit Montag einen Sprachassistenten ein. Er beantwortet einfache Fragen und bucht Termine."));
        click("Vorlesen");
        run(3);
        scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        assertTrue(texts().toString(), texts().containsAll(List.of("Erster Monat gratis", "Alle Artikel", "Jetzt testen")));
        assertFalse(texts().toString(), texts().contains("Die Stadt will nach drei Monaten entscheiden, ob der Assistent dauerhaft bleibt."));
    }

    /** The paywall inside the premium article lists the backend's paywall offers as soon as the article opens. */
    @Test
    public void premiumArticlesOwnPaywallListsTheBackendsOffers() throws Exception {
        click("politik");
        run(3);
        click("Bürgeramt testet Terminvergabe mit KI");
        run(5);
        scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        assertTrue(texts().toString(), texts().containsAll(List.of("Erster Monat gratis", "Alle Artikel", "Jetzt testen")));
    }

    /** The premium article's paywall is drawn whole: "Jetzt testen" lies inside its row, and a tap there starts the purchase. */
    @Test
    public void premiumArticlesPaywallButtonIsDrawnAndATapStartsThePurchase() throws Exception {
        store.offer("com.prirador.liveapp.monthly2020", "intro", "Digital", "9,99 €", 9_990_000L);
        click("Accept all"); // the consent layer holds back presses until answered
        run(1);
        click("politik");
        run(3);
        click("Bürgeramt testet Terminvergabe mit KI");
        run(5);
        scrollToEnd(activity.findViewById(com.prirador.live.R.id.recyclerView));
        View window = activity.getWindow().getDecorView();
        drawFrames(window);
        Rect row = new Rect();
        find(window, v -> v instanceof PayWalledView).getGlobalVisibleRect(row);
        RectF button = ComposeTaps.bounds(window, "Jetzt testen");
        assertTrue(button + " outside " + row, !button.isEmpty() && new RectF(row).contains(button));
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY(), 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, button.centerX(), button.centerY(), 0));
        run(3);
        assertNotNull("no store purchase screen launched", nextStarted(started -> started.hasExtra("BUY_INTENT")));
    }

    /**
     * The store offers the paywall product under an offer the backend's paywall config does not name: PaywallViewModel
     * drops the config's offer without a store offer and, with none left, marks the paywall failed: the article's own
     * paywall loads its offers as it opens, so the article shows the error screen (retry, reader service) and no offer.
     */
    @Test
    public void storeOfferUnknownToThePaywallConfigShowsNoOffer() throws Exception {
        store.offer("com.prirador.liveapp.monthly2020", "winter", "Digital", "9,99 €", 9_990_000L);
        click("politik");
        run(3);
        click("Bürgeramt testet Terminvergabe mit KI");
        run(5);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Etwas ist schiefgelaufen", "Erneut versuchen")));
        assertFalse(texts.toString(), texts.contains("Jetzt testen"));
    }

    /** The reader sends the app to the background before a paywall is due: it is not shown then, and the program lives on. */
    @Test
    public void paywallDueInTheBackgroundDoesNotCrash() throws Exception {
        main.pause().stop();
        DialogViewModel dialogs = KoinJavaComponent.get(DialogViewModel.class);
        assertNull(dialogs.showDialog(new DialogType.PaywallDialog(new PaywallFragment.LaunchArgs())));
    }
}
