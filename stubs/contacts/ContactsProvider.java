// Stand-in for the device's contacts provider, which Robolectric lacks. It keeps raw contacts and
// their data rows in memory and answers the queries that models/Person.personFromUri makes.
// Tests register it for ContactsContract.AUTHORITY.
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw-contact inserts only advance a counter, and data rows keep that number as their contact id,
 * so the contact list and all data queries read the same rows.
 */
public class ContactsProvider extends ContentProvider {

    private static final String[] CONTACT_COLUMNS =
            { Contacts._ID, Contacts.DISPLAY_NAME_ALTERNATIVE, Contacts.HAS_PHONE_NUMBER };
    private static final String[] DATA_COLUMNS = { Data._ID, Data.CONTACT_ID, Data.MIMETYPE,
            "data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8", "data9", "data10" };

    private int contactCount;
    private final List<ContentValues> data = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * RawContacts.CONTENT_URI adds a contact; Data.CONTENT_URI adds a data row for the contact that
     * its RAW_CONTACT_ID names (one raw contact per contact, so both ids are the same).
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values passed with a raw-contact insert are ignored here, whereas the real provider
        // stores them.
        if (uri.equals(RawContacts.CONTENT_URI)) {
            return ContentUris.withAppendedId(RawContacts.CONTENT_URI, ++contactCount);
        }
        ContentValues row = new ContentValues(values);
        row.put(Data._ID, data.size() + 1);
        row.put(Data.CONTACT_ID, values.getAsLong(Data.RAW_CONTACT_ID));
        row.remove(Data.RAW_CONTACT_ID);
        data.add(row);
        return ContentUris.withAppendedId(Data.CONTENT_URI, data.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection and sortOrder are ignored, so every cursor has the fixed columns in insertion
        // order, unlike the real provider, which honors both.
        List<String> path = uri.getPathSegments();
        if (path.size() == 1 && path.get(0).equals("contacts")) {
            MatrixCursor cursor = new MatrixCursor(CONTACT_COLUMNS);
            for (long id = 1; id <= contactCount; id++) {
                ContentValues name = first(rows(id, StructuredName.CONTENT_ITEM_TYPE));
                String alternative = name == null ? null
                        : name.getAsString(StructuredName.FAMILY_NAME) + ", " + name.getAsString(StructuredName.GIVEN_NAME);
                cursor.addRow(new Object[] { id, alternative, rows(id, Phone.CONTENT_ITEM_TYPE).isEmpty() ? 0 : 1 });
            }
            return cursor;
        }
        List<ContentValues> rows;
        if (path.size() == 3 && path.get(0).equals("contacts") && path.get(2).equals("data")) {
            rows = rows(Long.parseLong(path.get(1)), null);
        } else if (uri.equals(Phone.CONTENT_URI)) {
            rows = rows(null, Phone.CONTENT_ITEM_TYPE);
        } else if (uri.equals(Email.CONTENT_URI)) {
            rows = rows(null, Email.CONTENT_ITEM_TYPE);
        } else if (uri.equals(StructuredPostal.CONTENT_URI)) {
            rows = rows(null, StructuredPostal.CONTENT_ITEM_TYPE);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        MatrixCursor cursor = new MatrixCursor(DATA_COLUMNS);
        for (ContentValues row : rows) {
            if (matches(row, selection, selectionArgs)) {
                Object[] values = new Object[DATA_COLUMNS.length];
                for (int i = 0; i < values.length; i++) values[i] = row.get(DATA_COLUMNS[i]);
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    /** The data rows of one contact (null: all contacts) and one mimetype (null: all). */
    private List<ContentValues> rows(Long contactId, String mimetype) {
        List<ContentValues> result = new ArrayList<>();
        for (ContentValues row : data) {
            if ((contactId == null || contactId.equals(row.getAsLong(Data.CONTACT_ID)))
                    && (mimetype == null || mimetype.equals(row.getAsString(Data.MIMETYPE)))) {
                result.add(row);
            }
        }
        return result;
    }

    private static ContentValues first(List<ContentValues> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Selections of the form "column = ?", joined by AND. */
    private static boolean matches(ContentValues row, String selection, String[] selectionArgs) {
        if (selection == null) return true;
        // The real provider accepts any SQL WHERE clause here.
        String[] conditions = selection.split("(?i) AND ");
        for (int i = 0; i < conditions.length; i++) {
            String column = conditions[i].substring(0, conditions[i].indexOf('=')).trim();
            if (!selectionArgs[i].equals(row.getAsString(column))) return false;
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Null here, whereas the real provider returns a MIME type for its URIs.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }
}
