/*
 * The test taps bottom navigation items by calling performClick on their views. It then checks the
 * NavController of the activity's NavHostFragment: after each tap, both the id of the current
 * destination's parent graph and the selected item id must equal the tapped item's id. The
 * reselect test compares back stack entries by identity before and after a repeated tap.
 */
package start;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prirador.live.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The shell: the bottom navigation's five tabs each switch the navigation host to their own graph and
 * back; tapping the tab already shown (a harmless slip) is taken as a reselect and navigates nowhere.
 */
public class BottomNavigationTest extends ProgramTest {

    @Test
    public void eachTabSwitchesToItsGraphAndNewsBackToTheFeed() throws Exception {
        // News comes last, so the final check finds the home feed's teaser text.
        int[] tabs = {R.id.newsticker_navigation, R.id.my_news_navigation, R.id.bookmarks_navigation,
                R.id.podcasts_navigation, R.id.news_navigation};
        for (int tab : tabs) {
            tap(tab);
            // This passes only if each tab's nested graph has the same id as its menu item.
            assertEquals(tab, navController().getCurrentDestination().getParent().getId());
            assertEquals(tab, bottomNavigation().getSelectedItemId());
        }
        assertTrue(texts().toString(), texts().contains("Windpark Nordkante liefert ersten Strom"));
    }

    @Test
    public void tappingTheShownTabAgainNavigatesNowhere() throws Exception {
        tap(R.id.podcasts_navigation);
        NavBackStackEntry shown = navController().getCurrentBackStackEntry();
        tap(R.id.podcasts_navigation);
        // assertSame rather than assertEquals, so a fresh entry for the same destination would
        // fail.
        assertSame(shown, navController().getCurrentBackStackEntry());
        assertEquals(R.id.podcasts_navigation, bottomNavigation().getSelectedItemId());
    }

    private void tap(int tab) throws InterruptedException {
        // The item view is found inside the BottomNavigationView by its menu item id.
        bottomNavigation().findViewById(tab).performClick();
        run(2);
    }

    private BottomNavigationView bottomNavigation() {
        return activity.findViewById(R.id.bottomNavigation);
    }

    /**
     * The controller is looked up anew on each call, from the fragment held in navHostFragment.
     */
    private NavController navController() {
        return ((NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.navHostFragment)).getNavController();
    }
}
