/*
 * Shows a prescription request form with patient fields and a medication field, and sends the
 * filled-in form as the body of an email through the system chooser. The form can be filled in
 * three ways: from contact data saved in the "SETTINGS" SharedPreferences under plain keys such as
 * "name" and "city", from a contact picked in the system address book, or by typing. Saved data is
 * loaded only when the "kontaktMerken" setting is on, and only after a password check when
 * "passwortschutz" is also on. Picking a contact writes it to the plain keys and to a second set
 * of keys prefixed with "tmp_". Every helper reads the same preferences file, so the order of
 * writes decides what a later autofill sees.
 */
package belvetor.kardiologiefulda.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.app.PasswortHash;
import belvetor.kardiologiefulda.models.Adresse;
import belvetor.kardiologiefulda.models.Person;

public class ServiceRezeptAnforderungFragment extends Fragment {

    Button autm_ausf;
    Button kontaktbuch;

    Button abschicken;

    EditText name;
    EditText vorname;
    EditText geburtsdatum;
    EditText strasse;
    EditText plz;
    EditText ort;
    EditText telefon;
    EditText email;
    EditText medikamente;

    /**
     * Request code passed to startActivityForResult for the contact picker; onActivityResult
     * ignores any other request code.
     */
    private static final int CONTACT_PICKER_RESULT = 999;
    /**
     * Becomes true only after PasswortHash.stimmt accepts the entered text, and nothing here
     * resets it.
     */
    boolean passwordCorrect = false;
    /**
     * Holds the password dialog; its focused view supplies the window token used to hide the
     * keyboard.
     */
    Dialog finalDialog;

    //var from settings
    boolean kontakteMerken = false;
    /**
     * Both flags are reread from preferences on every tap of the autofill button, so a settings
     * change takes effect without recreating the fragment.
     */
    boolean passwortschutz = false;
    String passwort = "";

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public ServiceRezeptAnforderungFragment(){

    }

    public static ServiceRezeptAnforderungFragment newInstance() {
        ServiceRezeptAnforderungFragment result = new ServiceRezeptAnforderungFragment();
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rezeptanforderung, container, false);

        autm_ausf = (Button) v.findViewById(R.id.Btn_Rezeptanforderung_Autom_ausf);
        kontaktbuch = (Button) v.findViewById(R.id.Btn_Rezeptanforderung_Adressbuch);

        abschicken = (Button) v.findViewById(R.id.Btn_Rezept_Abschicken);

        name = (EditText) v.findViewById(R.id.ET_Rezept_Name);
        vorname = (EditText) v.findViewById(R.id.ET_Rezept_Vorname);
        geburtsdatum = (EditText) v.findViewById(R.id.ET_Rezept_GebDatum);
        strasse = (EditText) v.findViewById(R.id.ET_Rezept_Straße);
        plz = (EditText) v.findViewById(R.id.ET_Rezept_PLZ);
        ort = (EditText) v.findViewById(R.id.ET_Rezept_Ort);
        telefon = (EditText) v.findViewById(R.id.ET_Rezept_Telefon);
        email = (EditText) v.findViewById(R.id.ET_Rezept_Email);
        medikamente = (EditText) v.findViewById(R.id.ET_Rezept_Medikamente);

        autm_ausf.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                SharedPreferences prefs =
                        getActivity().getSharedPreferences("SETTINGS", getActivity().MODE_PRIVATE);
                kontakteMerken = prefs.getBoolean("kontaktMerken", false);
                passwortschutz = prefs.getBoolean("passwortschutz",false);
                // If kontaktMerken is off, the tap does nothing, whatever passwortschutz says;
                // otherwise passwortschutz decides between the password dialog and a direct
                // autofill.
                if(kontakteMerken && passwortschutz){ //if password should be requested
                    Log.e("ServiceRezeptAnforderung", "kontaktemerken und passwortschutz");
                    showReferenceTextDialog(v);

                } else if(kontakteMerken && !passwortschutz){
                    Log.e("ServiceRezeptAnforderung", "kontaktemerken und kein passwortschutz");
                    autofill();
                }

            }
        });

        kontaktbuch.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                selectFromAddressBook();
            }
        });

        abschicken.setOnClickListener(new View.OnClickListener(){
            // A single intent is built per listener and reused, so each tap overwrites the subject
            // and text extras.
            private Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto","contact@clinic.example", null));

            public void onClick(View v){
                String text = values2Email();
                // values2Email returns "fehler" when a required field is empty, and it shows its
                // own toast before this one.
                if(!text.equals("fehler") && !text.equals("")){
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Anfrage");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(Intent.createChooser(emailIntent,"Send email..."));
                }
                else{
                    Toast.makeText(getActivity(), "Eine Pflichtangabe wurde ausgelassen!"
                            , Toast.LENGTH_LONG).show();
                }

            }
        });

        return v;
    }

    /**
     * Reads all nine fields and either returns the sentinel "fehler" or a multi-line request body.
     * For example, vorname "A", name "B", plz "12345" and ort "Stadt" give the lines "Name: A B"
     * and "PLZ/Ort: 12345/Stadt".
     */
    private String values2Email(){
        String text = "";
        String name = this.name.getText().toString();
        String vorname = this.vorname.getText().toString();
        String geburtsdatum = this.geburtsdatum.getText().toString();
        String strasse = this.strasse.getText().toString();
        String plz = this.plz.getText().toString();
        String ort = this.ort.getText().toString();
        String telefon = this.telefon.getText().toString();
        String email = this.email.getText().toString();
        String medikamente = this.medikamente.getText().toString();

        // Every field except telefon is required. Only exactly empty text fails, so a field
        // holding only spaces counts as filled.
        if(name.equals("") || vorname.equals("") || geburtsdatum.equals("")
                || strasse.equals("") || plz.equals("")
                || ort.equals("") || email.equals("")
                || medikamente.equals(""))
        {
            Toast.makeText(getActivity(), "eine Pflichtangabe wurde ausgelassen", Toast.LENGTH_LONG).show();
            text = "fehler";
        }else{
            text += "- Ihre Anfrage -\n";
            text += "Name: " + vorname + " " + name + "\n";
            text += "Geburtsdatum: " + geburtsdatum + "\n";
            text += "Straße: " + strasse + "\n";
            text += "PLZ/Ort: " + plz + "/" + ort + "\n";
            text += "Telefon: " + telefon + "\n";
            text += "Email: " + email + "\n";
            // The last line has no trailing newline.
            text += "Medikamente: " + medikamente;
        }
        return text;
    }

    /**
     * Uses the same keys autofill reads. Birthday is not written, so any value saved earlier for it
     * stays in place.
     */
    private void storeData(Person person){
        SharedPreferences prefs = getActivity().getSharedPreferences(
                "SETTINGS", getActivity().MODE_PRIVATE);
        // commit writes synchronously and returns only after the data is stored.
        prefs.edit()
                .putString("name", person.getLastName())
                .putString("vorname", person.getFirstName())
                .putString("email", person.getEmail())
                .putString("city", person.getCity())
                .putString("phonenumber", person.getPhone())
                .putString("plz",person.getZip())
                .putString("strasse", person.getStreet())
                        .commit();
    }

    /**
     * These keys mirror the plain contact keys with a "tmp_" prefix. TMP_DATA is the flag that
     * marks them as filled.
     */
    public static final String TMP_NAME = "tmp_name";
    public static final String TMP_VORNAME = "tmp_vorname";
    public static final String TMP_TELEFON = "tmp_phonenumber";
    public static final String TMP_EMAIL ="tmp_email";
    public static final String TMP_ORT = "tmp_city";
    public static final String TMP_PLZ = "tmp_plz";
    public static final String TMP_GEBURTSTAG = "tmp_birthday";
    public static final String TMP_STRASSE = "tmp_strasse";
    public static final String TMP_DATA = "tmp_data";

    /**
     * TMP_DATA is set to true so loadTmpData knows the tmp_ keys hold a picked contact. Birthday
     * is not stored here, so loading it later gives "".
     */
    private void storeTmpData(Person person){
        SharedPreferences prefs = getActivity().getSharedPreferences(
                "SETTINGS", getActivity().MODE_PRIVATE);
        prefs.edit()
                .putBoolean(TMP_DATA, true)
                .putString(TMP_NAME, person.getLastName())
                .putString(TMP_VORNAME, person.getFirstName())
                .putString(TMP_EMAIL, person.getEmail())
                .putString(TMP_ORT, person.getCity())
                .putString(TMP_TELEFON, person.getPhone())
                .putString(TMP_PLZ, person.getZip())
                .putString(TMP_STRASSE, person.getStreet())
        .commit();
        Log.e("einstellungen frag", "storage tmp data");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick leaves the form and the preferences unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode){
                case CONTACT_PICKER_RESULT:
                    Uri result = data.getData();

                    Person pickedPerson = Person.personFromUri(getActivity(), result);
                    // The contact first overwrites the saved plain keys, then fills the form,
                    // which clears the birthday, and finally fills the tmp_ copy.
                    storeData(pickedPerson);
                    loadData(pickedPerson);
                    storeTmpData(pickedPerson);
                    Log.e("MehrEinstellungenFragment",
                            "Person ausgewählt: " + pickedPerson.getFullName());

                    break;
            }
        }
    }
    /**
     * Fills the form from the plain keys and shows "" for any key that is missing. The medication
     * field is left as it is.
     */
    private void loadData(){
        SharedPreferences prefs =
                getActivity().getSharedPreferences("SETTINGS", getActivity().MODE_PRIVATE);
        name.setText(prefs.getString("name",""));
        vorname.setText(prefs.getString("vorname",""));
        geburtsdatum.setText(prefs.getString("birthday",""));
        strasse.setText(prefs.getString("strasse",""));
        plz.setText(prefs.getString("plz",""));
        ort.setText(prefs.getString("city",""));
        telefon.setText(prefs.getString("phonenumber",""));
        email.setText(prefs.getString("email",""));
    }

    private void loadTmpData(){
        SharedPreferences prefs =
                getActivity().getSharedPreferences("SETTINGS", getActivity().MODE_PRIVATE);
        boolean storageData = prefs.getBoolean(TMP_DATA,false);
        Log.e("load tmp", "try to load");
        // With the flag unset, the fields keep their current text.
        if(storageData) {
            name.setText(prefs.getString(TMP_NAME, ""));
            vorname.setText(prefs.getString(TMP_VORNAME, ""));
            geburtsdatum.setText(prefs.getString(TMP_GEBURTSTAG, ""));
            strasse.setText(prefs.getString(TMP_STRASSE, ""));
            plz.setText(prefs.getString(TMP_PLZ, ""));
            ort.setText(prefs.getString(TMP_ORT, ""));
            telefon.setText(prefs.getString(TMP_TELEFON, ""));
            email.setText(prefs.getString(TMP_EMAIL, ""));
            Log.e("load tmp", prefs.getString(TMP_NAME, ""));
        }else {
            Log.e("load tmp","tmp data not save");
        }
        // Runs whether or not data was loaded. It clears TMP_DATA and TMP_NAME, so a later call
        // finds the flag false and loads nothing: the temporary data is usable once.
        removeTmpData();
    }


    /**
     * Copies the eight saved contact values, including the birthday, into the form. Missing keys
     * give "" and the medication field is not touched.
     */
    private void autofill(){
        String person_name = "";
        String person_firstname = "";
        String person_email = "";
        String person_city = "";
        String person_geb = "";
        String person_strasse = "";
        String person_phonenumber = "";
        String person_plz = "";

        SharedPreferences prefs =
                getActivity().getSharedPreferences("SETTINGS", getActivity().MODE_PRIVATE);
        person_name = prefs.getString("name","");
        person_firstname = prefs.getString("vorname","");
        person_email = prefs.getString("email","");
        person_city = prefs.getString("city","");
        person_geb = prefs.getString("birthday","");
        person_strasse = prefs.getString("strasse","");
        person_phonenumber = prefs.getString("phonenumber","");
        person_plz = prefs.getString("plz","");

        name.setText(person_name);
        vorname.setText(person_firstname);
        strasse.setText(person_strasse);
        geburtsdatum.setText(person_geb);
        plz.setText(person_plz);
        ort.setText(person_city);
        telefon.setText(person_phonenumber);
        email.setText(person_email);
    }

    /**
     * Fills the form from an address object, including its birth date.
     */
    private void loadData(Adresse addr){
        name.setText(addr.getName());
        vorname.setText(addr.getVorname());
        geburtsdatum.setText(addr.getGeburtsdatum());
        strasse.setText(addr.getStrasse());
        plz.setText(addr.getPlz());
        ort.setText(addr.getOrt());
        telefon.setText(addr.getTelNr());
        email.setText(addr.getEmail());
    }


    private void loadData(Person person){
        name.setText(person.getLastName());
        vorname.setText(person.getFirstName());
        // The picked Person supplies no birthday here, so the field is emptied instead of keeping
        // old text.
        geburtsdatum.setText("");
        strasse.setText(person.getStreet());
        plz.setText(person.getZip());
        ort.setText(person.getCity());
        telefon.setText(person.getPhone());
        email.setText(person.getEmail());
    }

    /**
     * Deletes the saved plain keys and "krankenversicherung", which no field in this form reads.
     * The tmp_ keys stay.
     */
    private void removeData(){
        SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", getActivity().MODE_PRIVATE);
        prefs.edit()
                .remove("name")
                .remove("vorname")
                .remove("birthday")
                .remove("strasse")
                .remove("plz")
                .remove("city")
                .remove("phonenumber")
                .remove("email")
                .remove("krankenversicherung")
                .commit();
        Log.e("MehrEinstellungFragment","Kontaktdaten gelöscht!");
    }

    private void removeTmpData(){
        SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", getActivity().MODE_PRIVATE);
        prefs.edit()
                .remove(TMP_DATA)
                .remove(TMP_NAME)
                .commit();
    }


    /**
     * ACTION_PICK on the contacts URI opens the system contact picker. The chosen contact comes
     * back in onActivityResult under CONTACT_PICKER_RESULT.
     */
    private void selectFromAddressBook() {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);
    }

    /**
     * Builds an AlertDialog around a text field for the password. OK checks the text and runs
     * autofill only on a match; Abbrechen just closes the dialog.
     */
    private void showReferenceTextDialog(View v){
        finalDialog = new Dialog(getActivity());
        finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finalDialog.setContentView(R.layout.reference_text_dialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The parent is null because the AlertDialog supplies its own container through setView.
        View dialogView = inflater.inflate(R.layout.reference_text_dialog, null);
        final EditText et = (EditText) dialogView.findViewById(R.id.reference_text);
        builder.setView(dialogView);

        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // With empty input, no check is made, no password is loaded and the form stays
                // unchanged.
                if(et.getText().length() > 0) {

                    // The keyboard is hidden using the focused view's window token before the
                    // dialog goes away.
                    dismissKeyboard(finalDialog.getCurrentFocus().getWindowToken());
                    dialog.dismiss();
                    SharedPreferences prefs  = getActivity().getSharedPreferences(
                            "SETTINGS", getActivity().MODE_PRIVATE);
                    // The entered text is checked against the stored password hash. If nothing is
                    // stored, "keins" is used.
                    passwort = prefs.getString("userpasswort","keins");

                    Log.e(ServiceRezeptAnforderungFragment.class.getSimpleName(), "Passwortvergleich");

                    // On a mismatch, only a short toast appears; the form and passwordCorrect stay
                    // as they were.
                    if(PasswortHash.stimmt(passwort, et.getText().toString())) {
                        passwordCorrect = true;
                        autofill();
                    }else{
                        Toast.makeText(getActivity(), "Passwort inkorrekt…", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        })
                .setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dismissKeyboard(finalDialog.getCurrentFocus().getWindowToken());
                        dialog.dismiss();
                    }
                });



        // This replaces the Dialog assigned above, so the focus listener and the button handlers
        // act on the AlertDialog.
        finalDialog = builder.create();
        et.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Forces the soft keyboard open as soon as the password field gains focus.
                if(hasFocus){
                    finalDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        // Touches outside the dialog do not close it, so it ends through its buttons or the back
        // key.
        finalDialog.setCanceledOnTouchOutside(false);
        finalDialog.show();

    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
     */
    private void dismissKeyboard(IBinder view){
        ((InputMethodManager) getActivity().getSystemService(
                getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                view,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
