/*
 * Carries a person's name, title, contact details, image name, vita and up to four title rows.
 * Instances come from three sources: the no-arg constructor fills every field with an empty
 * string, the JSON constructor reads only the keys present in a record, and personFromUri queries
 * the device contacts provider for a single contact. getFullName and getCombinedRows build display
 * text from the fields and call methods on title and the rows, so those must not be null.
 * Serializable lets a whole instance be passed as one value.
 */
package belvetor.kardiologiefulda.models;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Person implements Serializable {
	private static final long serialVersionUID = 1L;

	private String firstName;
    private String lastName;
    private String title;
    private String street;
    private String zip;
    private String phone;
    private String email;
    private String city;
    private String imageName;
    private String vita;
    /**
     * Up to four title lines, which getCombinedRows joins with newlines. They must stay non-null
     * for that method to work.
     */
    private String row1;
    private String row2;
    private String row3;
    private String row4;



    /**
     * Using empty strings instead of null lets the display helpers run without null checks.
     * personFromUri starts from this state, so any field it finds no data for stays empty.
     */
    public Person() {
        firstName = "";
        lastName = "";
        title = "";
        street = "";
        zip = "";
        phone = "";
        email = "";
        city = "";
        imageName = "";
        vita = "";
        row1 = "";
        row2 = "";
        row3 = "";
        row4 = "";
    }

    /**
     * Reads only the keys that are present. Title and rows start empty, as getFullName and
     * getCombinedRows need; any other absent key leaves its field null (a null vita hides it).
     */
    public Person(JSONObject arzt) throws JSONException {
        // This must run before the has checks. A key that is present overwrites the empty value,
        // and a key that is absent keeps it.
        title = row1 = row2 = row3 = row4 = "";
        if (arzt.has("FIRSTNAME"))
            firstName = arzt.getString("FIRSTNAME");
        if (arzt.has("SECONDNAME"))
            lastName = arzt.getString("SECONDNAME");
        if (arzt.has("TITLE"))
            title = arzt.getString("TITLE");
        if (arzt.has("IMAGE"))
            imageName = arzt.getString("IMAGE");
        if (arzt.has("VITA"))
            vita = arzt.getString("VITA");
        if (arzt.has("TITLE_ROW1"))
            row1 = arzt.getString("TITLE_ROW1");
        if (arzt.has("TITLE_ROW2"))
            row2 = arzt.getString("TITLE_ROW2");
        if (arzt.has("TITLE_ROW3"))
            row3 = arzt.getString("TITLE_ROW3");
        if (arzt.has("TITLE_ROW4"))
            row4 = arzt.getString("TITLE_ROW4");
    }

    // check if firstname and lastname are set, and also titel if it's set
    public String getFullName() {        String fullname = null;
        // If either name is null, the result is null. With the JSON constructor, that happens when
        // FIRSTNAME or SECONDNAME is missing. For example, first "F", last "L" and title "Dr."
        // give "Dr. F L", and an empty title gives "F L".
        if (getLastName()!=null && getFirstName()!=null) {
            fullname = firstName + " " + lastName;
            if (title.length()>0) {
                fullname = title + " " + fullname;
            }

        }
        return fullname;
    }

    /**
     * Always starts from row1, even when it is empty, and appends each later non-empty row after a
     * newline. For example, rows "A", "", "C", "" give "A\nC", while "", "B", "", "" give "\nB".
     */
    public String getCombinedRows() {
        String rows = row1;

        if (row2.length()>0) {
            rows+="\n"+row2;

        }
        if (row3.length()>0) {
            rows+="\n"+row3;
        }
        if (row4.length()>0) {
            rows+="\n"+row4;
        }

        return rows;
    }
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getVita() {
        return vita;
    }

    public void setVita(String vita) {
        this.vita = vita;
    }

    public String getRow1() {
        return row1;
    }

    public void setRow1(String row1) {
        this.row1 = row1;
    }

    public String getRow2() {
        return row2;
    }

    public void setRow2(String row2) {
        this.row2 = row2;
    }

    public String getRow3() {
        return row3;
    }

    public void setRow3(String row3) {
        this.row3 = row3;
    }

    public String getRow4() {
        return row4;
    }

    public void setRow4(String row4) {
        this.row4 = row4;
    }

    /**
     * Resolves the contact whose id is the last path segment of uri. It scans all contacts for the
     * matching row. For that row it reads the structured name, then phone numbers, e-mail
     * addresses and postal addresses through separate queries. If no row matches, every field
     * stays empty as set by the no-arg constructor.
     */
    public static Person personFromUri(Context context, Uri uri) {
        Person selectedCustomer = new Person();

        ContentResolver cr = context.getContentResolver();

        // This id is compared as a string with each contact's _ID column.
        String contactId = uri.getLastPathSegment();

        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);

        while (cur.moveToNext()) {
            String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));

            Log.e("load person from uri", contactId+ " == "+id);
if (!contactId.equals(id)) {
                continue;
            }
            // Builds the data directory of this contact, which limits the name query to its rows.
            // Long.parseLong throws NumberFormatException if the id is not numeric.
            Uri dataUri = Uri.withAppendedPath(
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                            Long.parseLong(contactId)),
                    ContactsContract.Contacts.Data.CONTENT_DIRECTORY);

            {
// get firstname, lastname
                Cursor nameCur = cr.query(
                        dataUri,
                        null,
                        ContactsContract.CommonDataKinds.StructuredName.MIMETYPE
                                + "=?",
                        new String[] { ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE },
                        null);


                // Each structured-name row overwrites the names set by the previous row, so the
                // last row wins.
                while (nameCur.moveToNext()) {
                    String given = nameCur
                            .getString(nameCur
                                    .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                    String family="";
                    // The family name is read only when the given name differs from the contact's
                    // alternative display name. Otherwise family stays empty, and the last name
                    // ends up "".
                    String displayname = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE));
                    if (given!=null && !given.equals(displayname)) {
                        family = nameCur
                                .getString(nameCur
                                        .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                    }


                    if (given == null && family == null) {
                        selectedCustomer.setFirstName("unknown name");
                    } else {
                        // Null parts become empty strings so that getFullName still gets two
                        // non-null names. For example, given "G" with a null family name yields
                        // first "G" and last "".
                        if (given==null) {
                            given = "";
                        }
                        if (family==null) {
                            family = "";
                        }
                        selectedCustomer.setFirstName(given);
                        selectedCustomer.setLastName(family);
                    }
                }
                nameCur.close();
            }


            {
                // get phone
                String a_phone = "";
                // HAS_PHONE_NUMBER is read as a numeric string. Only a value above zero triggers
                // the phone query; otherwise phone is set to "".
                int hasPhoneNumber = Integer.parseInt(cur.getString(cur
                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                if (hasPhoneNumber > 0) {
                    Cursor pCur = cr
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = ?",
                                    new String[] { contactId }, null);
                    // When a contact has several numbers, only the last one returned is kept.
                    while (pCur.moveToNext()) {
                        a_phone = pCur
                                .getString(pCur
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    pCur.close();
                }

                selectedCustomer.setPhone(a_phone);
            }
            {
                // get mail
                String a_email = "";
                Cursor pCur = cr
                        .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID
                                        + " = ?", new String[] { contactId }, null);
                // As with phone, the last e-mail row returned wins.
                while (pCur.moveToNext()) {
                    a_email = pCur
                            .getString(pCur
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                }

                pCur.close();
                selectedCustomer.setEmail(a_email);
            }
            {
                String a_city = "";
                String a_street = "";
                String a_zip = "";
                // get address
                Cursor pCur = cr
                        .query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID
                                        + " = ?", new String[]{contactId}, null);
                // City, street and zip all come from the same last postal row, so they stay
                // consistent with each other. A null column is stored as null, which replaces the
                // empty default.
                while (pCur.moveToNext()) {
                    a_city = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                    a_street = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                    a_zip = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                }

                pCur.close();
                selectedCustomer.setCity(a_city);
                selectedCustomer.setStreet(a_street);
                selectedCustomer.setZip(a_zip);
            }
            // Stops after the matching contact so that no further rows are compared.
            break;
        }
        cur.close();

        return selectedCustomer;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
