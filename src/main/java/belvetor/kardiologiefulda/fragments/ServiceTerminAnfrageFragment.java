/*
 * Builds an appointment request form: the user enters personal data, picks one weekday from five
 * toggle buttons and a time from a time picker dialog, then hands a composed plain-text message to
 * a mail app through a chooser. The fields can be filled from contact data kept in the "SETTINGS"
 * SharedPreferences, behind a password dialog when protection is switched on, or from a contact
 * picked in the system address book. onCreateView must run before anything else, because it binds
 * the views and listeners that the other methods use, and it makes Monday the default day. Picking
 * a contact writes its data to both the regular and the tmp_ preference keys and shows it in the
 * form.
 */
package belvetor.kardiologiefulda.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import enumerations.Wochentag;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.app.PasswortHash;
import belvetor.kardiologiefulda.models.Adresse;
import belvetor.kardiologiefulda.models.Person;
import belvetor.kardiologiefulda.pickers.TimePickerFragment;

/**
 * Implements TimePickerFragment.OnCompleteListener so the time picker dialog can hand the chosen
 * time back through onComplete.
 */
public class ServiceTerminAnfrageFragment extends Fragment implements TimePickerFragment.OnCompleteListener {

    /**
     * Takes no arguments bundle; all state is set up later in onCreateView, so this is equivalent
     * to calling the constructor.
     */
    public static ServiceTerminAnfrageFragment newInstance() {
        ServiceTerminAnfrageFragment result = new ServiceTerminAnfrageFragment();
        return result;
    }

    /**
     * Background colors for the weekday buttons, parsed once per instance: the selected day gets
     * buttonActive and the other four get buttonInactive.
     */
    int buttonInactive = Color.parseColor("#ffffff");
    int buttonActive = Color.parseColor("#aaaaaa");

    /**
     * passwordCorrect becomes true after a matching password in the dialog. kontakteMerken and
     * passwortschutz are reread from preferences on every autofill click, and passwort holds the
     * stored value read for the comparison.
     */
    boolean passwordCorrect = false;
    boolean kontakteMerken = false;
    boolean passwortschutz = false;
    String passwort = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        // loadViews must come before setListener and resetWochentage, since both dereference the
        // button fields it assigns.
        View v = inflater.inflate(R.layout.fragment_terminanfrage, container, false);
        loadViews(v);
        setListener();
        resetWochentage();
        montag.setBackgroundColor(buttonActive);
        wochentag = Wochentag.Montag;
        return v;
    }

    /**
     * Clears all five highlights and resets wochentag to Montag. Each day's click handler calls
     * this first and then highlights its own button, so exactly one button looks selected and
     * wochentag matches it.
     */
    private void resetWochentage() {
        montag.setBackgroundColor(buttonInactive);
        dienstag.setBackgroundColor(buttonInactive);
        mittwoch.setBackgroundColor(buttonInactive);
        donnerstag.setBackgroundColor(buttonInactive);
        freitag.setBackgroundColor(buttonInactive);
        wochentag = Wochentag.Montag;
    }

    /**
     * Turns the selected enum value into the German day name placed in the message. For example,
     * after a click on the Mittwoch button this yields "Mittwoch". Any enum constant without a
     * case gets the error text instead of an empty string, so the required-field check in
     * values2Email still passes.
     */
    private String getWochentag() {
        String tag = "";
        switch (wochentag) {
            case Montag:
                tag = "Montag";
                break;
            case Dienstag:
                tag = "Dienstag";
                break;
            case Mittwoch:
                tag = "Mittwoch";
                break;
            case Donnerstag:
                tag = "Donnerstag";
                break;
            case Freitag:
                tag = "Freitag";
                break;
            default:
                tag = "Fehler beim Lesen des Wochentags...";
                break;
        }

        return tag;
    }

    /**
     * Binds the fields to the ids in fragment_terminanfrage. The time label starts at "00:00", so
     * the required-time check in values2Email passes even if the picker was never opened.
     */
    private void loadViews(View v){
        automatisch = (Button)v.findViewById(R.id.Btn_Terminanfrage_Auto_Ausfuellen);
        adressbuch = (Button)v.findViewById(R.id.Btn_Terminanfrage_Aus_Adressbuch);
        email_abschicken = (Button)v.findViewById(R.id.Btn_Email_abschicken);
        uhrzeit_editieren = (Button)v.findViewById(R.id.Btn_Anfrage_Uhrzeit_editieren);

        dienstag = (Button)v.findViewById(R.id.Btn_Terminanfrage_di);
        mittwoch = (Button)v.findViewById(R.id.Btn_Terminanfrage_mi);
        donnerstag = (Button)v.findViewById(R.id.Btn_Terminanfrage_do);
        freitag = (Button)v.findViewById(R.id.Btn_Terminanfrage_fr);
        montag = (Button)v.findViewById(R.id.Btn_Terminanfrage_mo);

        name = (EditText)v.findViewById(R.id.ET_Anfrage_Name);
        vorname = (EditText)v.findViewById(R.id.ET_Anfrage_Vorname);
        geburtsdatum = (EditText)v.findViewById(R.id.ET_Anfrage_Geburtsdatum);
        strasse = (EditText)v.findViewById(R.id.ET_Anfrage_Strasse);
        plz = (EditText)v.findViewById(R.id.ET_Anfrage_PLZ);
        ort = (EditText)v.findViewById(R.id.ET_Anfrage_Ort);
        telefon = (EditText)v.findViewById(R.id.ET_Anfrage_Telefon);
        email = (EditText)v.findViewById(R.id.ET_Anfrage_Email);
        uhrzeit = (TextView)v.findViewById(R.id.TV_Anfrage_Uhrzeit);
        uhrzeit.setText("00:00");

    }

    /**
     * Must be called after loadViews, because every listener below is attached to a field that
     * loadViews fills.
     */
    private void setListener(){
        montag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetWochentage();
                montag.setBackgroundColor(buttonActive);
                wochentag = Wochentag.Montag;
            }
        });
        dienstag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetWochentage();
                dienstag.setBackgroundColor(buttonActive);
                wochentag = Wochentag.Dienstag;
            }
        });
        mittwoch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetWochentage();
                mittwoch.setBackgroundColor(buttonActive);
                wochentag = Wochentag.Mittwoch;
            }
        });
        donnerstag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetWochentage();
                donnerstag.setBackgroundColor(buttonActive);
                wochentag = Wochentag.Donnerstag;
            }
        });
        freitag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetWochentage();
                freitag.setBackgroundColor(buttonActive);
                wochentag = Wochentag.Freitag;
            }
        });
        automatisch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are read on each click, so changed settings apply without recreating
                // the fragment. Both true: a password is asked for first. Remember on and
                // protection off: the fields are filled at once. Remember off: the click does
                // nothing, whatever the protection flag says.
                SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                kontakteMerken = prefs.getBoolean("kontaktMerken", false);
                passwortschutz = prefs.getBoolean("passwortschutz", false);

                // Wenn Kontakte und Password gespeichert sind nach passw fragen
                // else wenn nur kontakte gespeichert sind diese auffuellen
                if(kontakteMerken == true && passwortschutz == true){
                    Log.e("ServiceTerminAnfrage", "kontaktemerken und passwortschutz");
                    showReferenceTextDialog(v);
                } else if (kontakteMerken == true && passwortschutz == false){
                    Log.e("ServiceTerminAnfrage", "kontaktemerken und kein passwortschutz");
                    autofill();
                }

            }
        });
        adressbuch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFromAddressBook();
            }
        });
        email_abschicken.setOnClickListener(new View.OnClickListener() {
            // One intent is created per listener and reused. putExtra replaces the previous
            // subject and text on each send, so the chooser always gets the latest message.
            // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail
            // addresses.
            private Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", "anfrage@termine.example", null));

            @Override
            public void onClick(View v) {
                String text = values2Email();
                // "fehler" is the marker values2Email returns when a required field is empty; the
                // empty-string test also covers an empty result.
                if (text.equals("fehler") || text.equals("")) {
                    Toast.makeText(getActivity(), "Eine Pflichtangabe wurde ausgelassen!", Toast.LENGTH_LONG).show();
                } else {
                    // Inhalt und Betreff einfuegen
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Anfrage");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                    // createChooser asks for the app on every send instead of using a stored
                    // default.
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }
            }

        });
        uhrzeit_editieren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is assigned directly, so TimePickerFragment reports the chosen time to
                // onComplete on this fragment. The fragment manager registers the dialog under the
                // tag "tag".
                TimePickerFragment dialog = new TimePickerFragment();
                dialog.mListener = ServiceTerminAnfrageFragment.this;
                dialog.show(getActivity().getSupportFragmentManager(), "tag");

            }
        });
    }

    /**
     * Reads the current text of every field plus the selected day and builds the message only when
     * all required values are non-empty. Telefon is read but is neither required nor part of the
     * text. For example, name "Muster", vorname "Max", PLZ "36037", Ort "Fulda", day Dienstag and
     * time "09:30" produce lines such as "PLZ/Ort: 36037/Fulda", "Tag: Dienstag" and "Uhrzeit:
     * 09:30".
     */
    private String values2Email() {
        String name = this.name.getText().toString();
        String vorname = this.vorname.getText().toString();
        String geburtsdatum = this.geburtsdatum.getText().toString();
        String strasse = this.strasse.getText().toString();
        String plz = this.plz.getText().toString();
        String ort = this.ort.getText().toString();
        String telefon = this.telefon.getText().toString();
        String mail = this.email.getText().toString();
        String uhrzeit = this.uhrzeit.getText().toString();
        String tag = getWochentag();

        // Zeigt bei fehlendem Namen einen Hinweis an; das Ergebnis wird nicht ausgewertet
        validateValues(name, vorname, geburtsdatum, strasse, plz, ort, telefon, mail, uhrzeit, tag);
        if(!name.equals("") && !vorname.equals("") && !geburtsdatum.equals("") && !strasse.equals("")
                && !plz.equals("") && !ort.equals("") && !mail.equals("") && !tag.equals("") && !uhrzeit.equals("")){
            // Baue Email
            String text = "- Ihre Anfrage -" +
                    "\nName: " + name +
                    "\nVorname: " + vorname +
                    "\nGeburtsdatum: " + geburtsdatum +
                    "\nStra"+'\u00DF'+"e: " + strasse +
                    "\nPLZ/Ort: " + plz + "/" + ort +
                    "\nEmail: " + mail +
                    "\nTag: " + tag +
                    "\nUhrzeit: " + uhrzeit +
                    // This form has no fields for insurance and remarks, so these lines stay empty.
                    "\nKrankenversicherung: " +
                    "\nAnmerkungen: " +
                    "\n";

            return text;
        }
        // Reached when any required value is empty; this toast is shown here before the marker is
        // returned to the send handler.
        Toast.makeText(getActivity(), "eine Pflichtangabe wurde ausgelassen", Toast.LENGTH_LONG).show();
        return "fehler";
    }

    /**
     * Only name is checked: an empty name shows a short toast and gives false, anything else gives
     * true. The other parameters are accepted but not inspected.
     */
    boolean validateValues(String name,String vorname, String geburtsdatum, String strasse, String plz, String ort,
                    String telefon, String mail, String uhrzeit, String tag){
        boolean result = false;

        if(name.length()==0){
            Toast.makeText(getActivity(), "Bitte Namen eingeben", Toast.LENGTH_SHORT).show();
        }else{
            result = true;
        }
        return result;
    }

    /**
     * Has the same effect as onComplete and lets a caller set the time label directly;
     * values2Email later copies whatever text it holds.
     */
    public void setUhrzeit(String time){
        uhrzeit.setText(time);
    }

    /**
     * Called by TimePickerFragment with the chosen time string, which is shown unchanged and later
     * copied into the message.
     */
    @Override
    public void onComplete(String time) {
        uhrzeit.setText(time);
    }


    // Kontaktinfos werden gespeichert
    private void storeData(Person person){
        // Writes the picked contact under the regular keys that autofill and loadData() read. No
        // birthday is written here, so a birthday stored earlier stays in place. commit() writes
        // synchronously before returning.
        SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        // hier speichere ich die Daten
        prefs.edit().putString("name", person.getLastName())
                .putString("vorname", person.getFirstName())
                .putString("email", person.getEmail())
                .putString("city", person.getCity())
                .putString("phonenumber", person.getPhone())
                .putString("plz",person.getZip())
                .putString("strasse", person.getStreet())
                .commit();
    }


    /**
     * The TMP_DATA flag marks a present copy for loadTmpData(). Birthday is not written to the
     * tmp keys.
     */
    private void storeTmpData(Person person){
        // commit() finishes writing before returning, so loadTmpData called afterwards sees the
        // flag and the values.
        SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        // hier speichere ich die Daten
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
        Log.e("einstellungen frag","storage tmp data");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick is handled; a cancelled picker leaves the form and the
        // preferences unchanged. The contact is stored first, then shown, then copied to the tmp
        // keys.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CONTACT_PICKER_RESULT:
                    // The intent data is the content URI of the chosen contact, which
                    // Person.personFromUri turns into a Person.
                    Uri result = data.getData();
                    Person pickedPerson = Person.personFromUri(getActivity(), result);
                    storeData(pickedPerson);
                    loadData(pickedPerson);
                    storeTmpData(pickedPerson);
                    break;
            }
        }
    }

    /**
     * Fills every field from the regular keys, with "" for a key that is missing; unlike the
     * autofill button path, no password is asked for here.
     */
    private void loadData(){
        SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        name.setText(prefs.getString("name",""));
        vorname.setText(prefs.getString("vorname",""));
        geburtsdatum.setText(prefs.getString("birthday",""));
        strasse.setText(prefs.getString("strasse",""));
        plz.setText(prefs.getString("plz",""));
        ort.setText(prefs.getString("city",""));
        telefon.setText(prefs.getString("phonenumber",""));
        email.setText(prefs.getString("email",""));
    }

    /**
     * Applies the tmp copy only while the TMP_DATA flag is set. removeTmpData runs in both
     * branches and clears that flag, so each copy written by storeTmpData is applied at most once.
     */
    private void loadTmpData(){
        SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        boolean storageData = prefs.getBoolean(TMP_DATA, false);
        Log.e("load tmp",  "try to load");
        if(storageData){

            name.setText(prefs.getString(TMP_NAME,""));
            vorname.setText(prefs.getString(TMP_VORNAME,""));
            geburtsdatum.setText(prefs.getString(TMP_GEBURTSTAG,""));
            strasse.setText(prefs.getString(TMP_STRASSE,""));
            plz.setText(prefs.getString(TMP_PLZ,""));
            ort.setText(prefs.getString(TMP_ORT,""));
            telefon.setText(prefs.getString(TMP_TELEFON,""));
            email.setText(prefs.getString(TMP_EMAIL,""));
            Log.e("load tmp",  prefs.getString(TMP_NAME,""));
        } else {
            Log.e("load tmp",  "tmp data not save");
        }
        removeTmpData();
    }

    /**
     * Copies all eight fields from the address object, including the birth date.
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
    /**
     * The birth date field is blanked, so a date typed earlier is cleared when a contact from the
     * address book is applied.
     */
    private void loadData(Person person){
        name.setText(person.getLastName());
        vorname.setText(person.getFirstName());
        geburtsdatum.setText("");
        strasse.setText(person.getStreet());
        plz.setText(person.getZip());
        ort.setText(person.getCity());
        telefon.setText(person.getPhone());
        email.setText(person.getEmail());
    }

    /**
     * Removes the regular contact keys, including krankenversicherung. After this, autofill and
     * loadData() fill the fields with empty strings.
     */
    private void removeData(){
        SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        prefs.edit().remove("name").remove("vorname").remove("birthday").remove("strasse").remove("plz").remove("city")
                .remove("phonenumber").remove("email").remove("krankenversicherung")
                .commit();
        Log.e("MehrEinstellungFragment", "Kontaktdaten gel\u00f6scht!");
    }

    /**
     * Removing TMP_DATA is what makes a later loadTmpData skip the fill branch.
     */
    private void removeTmpData(){
        SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        prefs.edit().remove(TMP_DATA).remove(TMP_NAME)
                .commit();
    }

    /**
     * Keys in the same "SETTINGS" file; the tmp_ prefix keeps them apart from the regular keys
     * such as "name" and "city".
     */
    public static final String TMP_DATA = "tmp_data";
    public static final String TMP_NAME = "tmp_name";
    public static final String TMP_VORNAME = "tmp_vorname";
    public static final String TMP_GEBURTSTAG = "tmp_birthday";
    public static final String TMP_STRASSE = "tmp_strasse";
    public static final String TMP_PLZ = "tmp_plz";
    public static final String TMP_ORT = "tmp_city";
    public static final String TMP_TELEFON = "tmp_phonenumber";
    public static final String TMP_EMAIL = "tmp_email";
    public static final String TMP_KRANKENVERSICHERUNG = "tmp_krankenversicherung";

// Request-Code fuer die Kontaktauswahl ueber startActivityForResult()
    private static final int CONTACT_PICKER_RESULT = 999;

    /**
     * Opens the system contact picker. Because the fragment's own startActivityForResult is used,
     * the result comes back to this fragment's onActivityResult with CONTACT_PICKER_RESULT as the
     * request code.
     */
    private void selectFromAddressBook() {

        // Intent erstellen, um die Adressen aufzurufen
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);

        // Activity ueber den Intent starten
        startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);
    }

    /**
     * Dialog zur Passworteingabe vor dem automatischen Ausfuellen.
     */
    Dialog finalDialog;
    /**
     * Asks for the password before autofill. finalDialog ends up holding the AlertDialog from
     * builder.create(); the button handlers read the field only when clicked, so they see that
     * dialog.
     */
    private void showReferenceTextDialog(View v) {

        finalDialog = new Dialog(getActivity());

        finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finalDialog.setContentView(R.layout.reference_text_dialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = inflater.inflate(R.layout.reference_text_dialog, null);

        final EditText et = (EditText) dialogView.findViewById(R.id.reference_text);

        builder.setView(dialogView);
        builder.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // With an empty entry nothing is checked or filled, but the standard
                        // AlertDialog button still closes the dialog.
                        if (et.getText().length() > 0) {

                            dismissKeyboard(finalDialog.getCurrentFocus()
                                    .getWindowToken());
                            dialog.dismiss();
                            // The stored value is read under "userpasswort", with "keins" when
                            // none is stored. Only a true result from PasswortHash.stimmt for that
                            // value and the typed text leads to autofill; otherwise a toast
                            // reports the wrong password.
                            passwort = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE)
                                    .getString("userpasswort", "keins");
                            Log.e("ServiceRezeptAnforderungFragment", "Passwortvergleich");

                            if (PasswortHash.stimmt(passwort, et.getText().toString())){
                                passwordCorrect = true;
                                autofill();
                            } else {
                                Toast.makeText(getActivity(),"Passwort falsch!", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }).setNegativeButton("abbrechen",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only hides the keyboard and closes the dialog; the form is left
                        // unchanged.
                        dismissKeyboard(finalDialog.getCurrentFocus()
                                .getWindowToken());
                        dialog.dismiss();
                    }
                });

        finalDialog = builder.create();

        // Tastatur anzeigen, sobald das Eingabefeld den Fokus erhaelt
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Forces the soft keyboard open as soon as the password field gets focus, so the user
            // can type without tapping again.
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    finalDialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        // A touch outside does not close the dialog; only its buttons or the back key do.
        finalDialog.setCanceledOnTouchOutside(false);
        finalDialog.show();

    }


    /**
     * Hides the soft keyboard for the window that owns the token; HIDE_NOT_ALWAYS leaves it open
     * if it was shown with SHOW_FORCED.
     */
    private void dismissKeyboard(IBinder view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Fills the eight fields from the regular keys, using "" for a missing key, and leaves the day
     * and time alone. It is reached after a correct password or directly when contacts are
     * remembered without protection.
     */
    private void autofill(){

        // Einstellungen werden gelesen
        SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        // hier werden die einzelnen Eingabefelder gefuellt
        String person_name = prefs.getString("name","");
        String person_firstname = prefs.getString("vorname", "");
        String person_email = prefs.getString("email", "");
        String person_city = prefs.getString("city","");
        String person_geb = prefs.getString("birthday","");
        String person_strasse = prefs.getString("strasse","");
        String person_phonenumber = prefs.getString("phonenumber","");
        String person_plz = prefs.getString("plz","");

        // Logs the loaded last name, which shows whether stored data was found.
        Log.e("auto ausful", person_name);

        // Daten in die Eingabefelder
        name.setText(person_name);
        vorname.setText(person_firstname);
        strasse.setText(person_strasse);
        geburtsdatum.setText(person_geb);
        plz.setText(person_plz);
        ort.setText(person_city);
        telefon.setText(person_phonenumber);
        email.setText(person_email);
    }



    // UI Views
    Button automatisch, adressbuch, email_abschicken, uhrzeit_editieren;
    /**
     * These five buttons act as a single-choice group through resetWochentage and the highlight
     * colors.
     */
    Button montag,dienstag,mittwoch,donnerstag,freitag;
    EditText name,vorname,geburtsdatum,strasse,plz,ort,telefon,email;
    TextView uhrzeit;

    // Attributes
    Person autoPerson;
    /**
     * The selected day, set in onCreateView and by the day buttons and read by getWochentag when
     * the message is built.
     */
    Wochentag wochentag;
    Adresse adresse;
}
