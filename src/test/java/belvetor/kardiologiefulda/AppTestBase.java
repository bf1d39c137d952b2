/*
 * Gives each test a fully started MenuActivity, plus helpers that find the shown fragment, tap
 * drawer entries, list rows and buttons, and fake a contact pick. Every tap helper runs the main
 * looper afterwards, because fragment transactions and list layout happen in posted tasks.
 * Subclasses then read the views of whatever fragment sits in content_frame.
 */
package belvetor.kardiologiefulda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import belvetor.kardiologiefulda.activities.MenuActivity;
import contacts.ContactsProvider;

/** Starts the app as its users do and drives it through its drawer and lists. */
public abstract class AppTestBase {

    protected ActivityController<MenuActivity> controller;
    protected MenuActivity activity;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start, resume and visible, so the first
        // screen is already shown when a test begins.
        controller = Robolectric.buildActivity(MenuActivity.class).setup();
        activity = controller.get();
    }

    protected static void idle() {
        // Runs every task already queued on the main looper. Without this call, a committed
        // fragment switch would not yet be visible.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected <T extends View> T view(int id) {
        // The cast is unchecked and takes whatever type the caller assigns. A wrong type fails at
        // the assignment with ClassCastException, and a content fragment without a view throws
        // NullPointerException.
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
        // Child indexes count from the first visible row: with row 3 at the top, position 7 is
        // child 4. A row that is not laid out gets a fresh view from the adapter instead.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) row = list.getAdapter().getView(position, null, list);
        // Passing the adapter's item id means listeners that read the id get the real value.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Taps the address book button {@code id} and answers the contacts pick with {@code contact}. */
    protected void pickContact(int id, Uri contact) {
        click(id);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        // Replies with RESULT_OK and the contact URI as the reply's data, as a chosen contact
        // would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        idle();
    }

    /** Registers the contacts stand-in with two contacts and returns the second one's URI. */
    protected static Uri addContact() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The first contact holds only a name. Tests expect the second contact's phone, mail and
        // address, which only a lookup by the picked id returns.
        insertData(resolver, resolver.insert(RawContacts.CONTENT_URI, new ContentValues()),
                StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, "Otto", StructuredName.FAMILY_NAME, "Anders");
        Uri raw = resolver.insert(RawContacts.CONTENT_URI, new ContentValues());
        insertData(resolver, raw, StructuredName.CONTENT_ITEM_TYPE,
                StructuredName.GIVEN_NAME, "Erika", StructuredName.FAMILY_NAME, "Muster");
        insertData(resolver, raw, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "0123 111");
        insertData(resolver, raw, Email.CONTENT_ITEM_TYPE, Email.DATA, "erika@mail.example");
        insertData(resolver, raw, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.STREET, "Weg 2",
                StructuredPostal.POSTCODE, "54321", StructuredPostal.CITY, "Beispielstadt");
        // The contact URI reuses the raw contact's id.
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, raw.getLastPathSegment());
    }

    private static void insertData(ContentResolver resolver, Uri rawContact, String mimetype, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, Long.parseLong(rawContact.getLastPathSegment()));
        values.put(Data.MIMETYPE, mimetype);
        // Arguments alternate between column and value, so an odd count throws
        // ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < columnsAndValues.length; i += 2) values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        resolver.insert(Data.CONTENT_URI, values);
    }
}
