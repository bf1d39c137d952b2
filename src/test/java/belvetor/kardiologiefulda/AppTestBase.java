package belvetor.kardiologiefulda;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.Robolectric;

import belvetor.kardiologiefulda.activities.MenuActivity;

/** Starts the app as its users do and drives it through its drawer and lists. */
public abstract class AppTestBase {

    protected MenuActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected <T extends View> T view(int id) {
        return (T) content().getView().findViewById(id);
    }

    /** Taps entry {@code position} of the drawer list. */
    protected void drawer(int position) {
        click((ListView) activity.findViewById(R.id.navigation_list), position);
    }

    /** Taps row {@code position} of the shown screen's list (android.R.id.list). */
    protected void clickRow(int position) {
        click((ListView) view(android.R.id.list), position);
    }

    protected static void click(ListView list, int position) {
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }
}
