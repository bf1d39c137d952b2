/*
 * Checks the activity shell: the start screen, the five drawer entries, how a drawer tap resets
 * navigation, what survives recreation, the staged back key, and that every list row of Service,
 * its patient information and Mehr opens the matching screen.
 */
package belvetor.kardiologiefulda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import belvetor.kardiologiefulda.fragments.*;

/** Start, drawer and back key. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest extends AppTestBase {

    @Test
    public void startsOnHomeWithFiveDrawerEntriesAndIcons() {
        // The app starts on the Home fragment with a matching action bar title.
        assertTrue(content() instanceof HomeFragment);
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.navigation_list);
        String[] labels = { "Home", "Service", "Leistungen", "Praxis", "Mehr" };
        // Expects exactly five entries, each with its label and a non-null icon.
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.row_title)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
        }
    }

    @Test
    public void drawerEntriesOpenTheirSectionsAndEmptyTheBackStack() {
        Class<?>[] sections = { HomeFragment.class, ServiceFragment.class, LeistungFragment.class,
                PraxisFragment.class, MehrFragment.class };
        String[] titles = { "Home", "Service", "Leistungen", "Praxis", "Mehr" };
        // Before each tap, a Kontakt screen is pushed with switchContent(..., true). The tap must
        // replace it with the section and leave the back stack empty.
        for (int i = sections.length - 1; i >= 0; i--) {
            activity.switchContent(ServiceKontaktFragment.newInstance(), true);
            idle();
            drawer(i);
            assertTrue(sections[i].isInstance(content()));
            assertEquals(titles[i], activity.getSupportActionBar().getTitle());
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        }

        // Switching to Leistungen before recreating makes a non-start section the one that must
        // survive.
        drawer(2);
        // recreate builds a new activity instance, hence the reassignment, and the chosen section
        // and its title must come back.
        controller.recreate();
        activity = controller.get();
        assertTrue(content() instanceof LeistungFragment);
        assertEquals("Leistungen", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void backPopsThenOpensDrawerThenToastsThenGoesHome() {
        drawer(1);
        clickRow(1);
        // The first back press pops the pushed screen and returns to the Service list.
        activity.onBackPressed();
        idle();
        assertTrue(content() instanceof ServiceFragment);

        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        activity.onBackPressed();
        // The second back press opens the drawer instead of leaving the app, and settle lets the
        // drawer animation finish before the check.
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The third back press only warns with a toast.
        activity.onBackPressed();
        assertEquals("Zurück-Button erneut drücken um App zu schließen", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The fourth back press launches the home screen intent.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void everyRowOfServicePatienteninformationAndMehrOpensItsScreen() {
        Class<?>[] service = { ServiceOeffnungszeitenFragment.class, ServicePatientenInformationFragment.class,
                ServiceTerminAnfrageFragment.class, ServiceRezeptAnforderungFragment.class,
                ServiceUeberweisungswuenscheFragment.class, NavigationFragment.class, ServiceKontaktFragment.class };
        // Service rows 0 to 6 map, in order, to the classes above.
        for (int i = 0; i < service.length; i++) {
            drawer(1);
            clickRow(i);
            assertTrue(service[i].isInstance(content()));
        }
        Class<?>[] info = { ServiceNotfallterminFragment.class, ServiceTelefonSprechstundeFragment.class,
                ServiceTermineRezepteUeberweisungFragment.class, ServiceRaumaufteilungChecklisteFragment.class };
        for (int i = 0; i < info.length; i++) {
            drawer(1);
            clickRow(1);
            // Patient information is Service row 1, and its own list rows 0 to 3 open the four
            // info screens.
            click((ListView) view(R.id.LV_Patienteninformation), i);
            assertTrue(info[i].isInstance(content()));
        }
        Class<?>[] mehr = { MehrEinstellungenFragment.class, MehrGeschichteFragment.class, MehrImpressumFragment.class };
        for (int i = 0; i < mehr.length; i++) {
            drawer(4);
            clickRow(i);
            assertTrue(mehr[i].isInstance(content()));
        }
    }

    private void settle(DrawerLayout drawerLayout) {
        // Advancing the looper clock by a second runs the drawer's delayed callbacks.
        // computeScroll then advances its settle step, and idle runs whatever that step posts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawerLayout.computeScroll();
        idle();
    }
}
