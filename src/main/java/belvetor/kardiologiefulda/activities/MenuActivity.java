package belvetor.kardiologiefulda.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.adapters.MainMenueAdapter;
import belvetor.kardiologiefulda.fragments.HomeFragment;
import belvetor.kardiologiefulda.fragments.LeistungFragment;
import belvetor.kardiologiefulda.fragments.MehrFragment;
import belvetor.kardiologiefulda.fragments.PraxisFragment;
import belvetor.kardiologiefulda.fragments.ServiceFragment;

/**
 * Diese Klasse kümmert sich um das Menü der App.
 * Sie bietet eine Liste am Rand, die beim Wischen oder dem oberen Button eingeblendet wird.
 */
public class MenuActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    // UI references and variables
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;

    private CharSequence mTitle;
    private ActionBarDrawerToggle mDrawerToggle;

    private Fragment mCurrentFragment;
    private String[] menuItems;
    private int mBackCount;

    private static final String TAG = MenuActivity.class.getName();


    /**
     * this callback is called when the activity is first created
     * it's initializing some auxiliary fields and constructs the menu
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set the content view to this layout
        setContentView(R.layout.menu_navigation_table);

        // Order matters: the switch cases 0 to 4 in onItemClick and the label comparisons in
        // MainMenueAdapter both rely on these exact strings at these positions.
        menuItems = new String[] { "Home", "Service", "Leistungen", "Praxis", "Mehr" };

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.navigation_list);

        mDrawerLayout.setFocusableInTouchMode(false);

        // define adapter for the menu items, set listener that listens for clicks on menu items
        mDrawerList.setAdapter(new MainMenueAdapter(this, menuItems));
        mDrawerList.setOnItemClickListener(this);
        // Marks entry 0 as checked so the list matches the Home fragment shown at start.
        mDrawerList.setItemChecked(0, true);

        // initialize the drawer toggle with opened/closed actions
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,
                R.string.app_name, /* "open drawer" description for accessibility */
                R.string.app_name /* "close drawer" description for accessibility */ ) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // setTitle is overridden without calling super, so mTitle holds the chosen menu
                // label. Closing the drawer puts that label back.
                getSupportActionBar().setTitle(MenuActivity.this.mTitle);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // getTitle() returns the activity's own title, which the overridden setTitle never
                // changes. While the drawer is open, the bar shows that title instead of the menu
                // label.
                getSupportActionBar().setTitle(MenuActivity.this.getTitle());
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // initialize the fragment to be shown
        if (savedInstanceState != null) {
            // Looks up a fragment saved under the key "mCurrentFragment". If none is found, the
            // Home fragment is used.
            mCurrentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mCurrentFragment");
        }
        if (mCurrentFragment == null) mCurrentFragment = new HomeFragment();

        // set title to the saved one or to home and load the fragment
        mTitle = savedInstanceState != null ? savedInstanceState.getCharSequence("mTitle") : null;
        if (mTitle == null) mTitle = menuItems[0];
        setTitle(mTitle);

        if (mCurrentFragment != null) {
            // Passing false empties the back stack, so the first screen never has an entry to
            // return to.
            switchContent(mCurrentFragment, false);
        }

        // set button to manage the drawer
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the drawer indicator in step after a rotation or other configuration change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    /**
     * Keeps the shown screen and its title under the keys that onCreate reads, so that a recreated
     * activity (after a rotation, for example) shows them again instead of Home.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.putFragment(outState, "mCurrentFragment", fragmentManager.findFragmentById(R.id.content_frame));
        outState.putCharSequence("mTitle", mTitle);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * handle navigation menu
     *
     * @param item MenuItem
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // pass the event to ActionBarDrawerToggle, if it returns true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * this method is responsible for switching content/fragments
     * it is being invoked from other fragments (as MenuActivity in this class is the container
     * for all fragments
     *
     * @param fragment Fragment
     * @param addToBackStack boolean
     */
    public void switchContent(Fragment fragment, boolean addToBackStack) {
        // Hides the soft keyboard on every switch, so it does not stay open over the new screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Popping with null and INCLUSIVE empties the whole stack. The pop is queued before the
        // transaction below, so it runs first.
        if (!addToBackStack) fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction trans = fragmentManager.beginTransaction();

        trans.replace(R.id.content_frame, fragment);

        // The entry is named after the fragment class, so a second switch to the same class adds a
        // second entry with the same name.
        if (addToBackStack) trans.addToBackStack(fragment.getClass().getName());

        trans.commit();
        mDrawerLayout.closeDrawer(mDrawerList);
    }


    /**
     * the handling of the back button behaves a little bit special:
     * the user is asked to push the back button a second time to really
     * close the application
     */
    @Override
    public void onBackPressed() {
        // Order of checks, from a top-level screen with the drawer closed: the first press opens
        // the drawer, the second shows the toast, the third goes to the home screen. Fragment
        // back-stack entries are always popped before any of this.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            // Resets the count so the two-press exit sequence starts over after a pop.
            mBackCount = 0;
            getSupportFragmentManager().popBackStack();
        } else if (mBackCount >= 1) {
            // Launching the home screen moves the task to the background. It does not finish this
            // activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            mBackCount = 0;
        } else if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.openDrawer(mDrawerList);
        } else {
            Toast.makeText(this, "Zurück-Button erneut drücken um App zu schließen", Toast.LENGTH_SHORT).show();
            mBackCount++;
        }
    }


    /**
     * set the title of the activity
     *
     * @param title CharSequence
     */
    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle is deliberately not called. onDrawerOpened relies on getTitle() still
        // returning the activity's own title.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }


    /**
     * Das ist der Listener für die Menu Einträge.
     * So reagiert die App auf das Auswählen eines bestimmten Eintrages.
     *
     * each possible menu item has its own fragment
     *
     * @param parent AdapterView<?> the parent view
     * @param view View the view
     * @param position int the position of the corresponding item
     * @param id long the row id of the clicked item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside 0 to 4 leaves this null, and the click then does nothing.
        Fragment fragment = null;

        Log.e("MenueAct", "Auswahl: " + position);
        Bundle bdl = new Bundle();

        switch (position) {
            case 0:
                fragment = new HomeFragment();
                bdl.putString("fragment", "home");
                fragment.setArguments(bdl);
                break;
            case 1:
                fragment = new ServiceFragment();
                bdl.putString("fragment", "allgemein_innere");
                fragment.setArguments(bdl);
                break;
            case 2:
                fragment = new LeistungFragment();
                bdl.putString("fragment", "StartMenu");
                fragment.setArguments(bdl);
                break;
            case 3:
                fragment = new PraxisFragment();
                bdl.putString("fragment", "praxismenu");
                fragment.setArguments(bdl);
                break;
            case 4:
                fragment = new MehrFragment();
                bdl.putString("fragment", "mehr");
                fragment.setArguments(bdl);
                break;
            default:
                Log.d("MenueAct", "Fehler!");
                break;
        }

        if (fragment != null) {
            // update the main content by replacing fragments
            mDrawerList.setItemChecked(position, true);

            // position indexes menuItems directly, so the switch above and the array must keep the
            // same length and order.
            setTitle(menuItems[position]);
            Log.d("title:", ""+menuItems);

            // Menu selections never go onto the back stack. Back from any of these screens falls
            // through to the drawer and exit logic.
            switchContent(fragment, false);
        }
    }
}
