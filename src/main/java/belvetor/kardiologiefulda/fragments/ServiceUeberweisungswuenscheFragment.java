/*
 * Collects personal and referral details for a referral request, checks that the required fields
 * are filled and hands the assembled text to an email app through a chooser. The personal fields
 * can be typed by hand, filled from contact data kept in the "SETTINGS" shared preferences, or
 * filled by picking a contact from the address book. Filling from preferences needs the
 * "kontaktMerken" setting, and when "passwortschutz" is also set, a dialog first checks the typed
 * password against the stored "userpasswort". A picked contact is written to the permanent keys
 * and to the tmp_ keys around showing it in the form.
 */
package belvetor.kardiologiefulda.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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

/**
 * In diesem Fragment lassen sich die Daten wie Name, Vorname, Telefonnummber, Email und Krankenversicherungs-Nr für einen Überweisungswunsch anfordern
 * 
 * 
 */
public class ServiceUeberweisungswuenscheFragment extends Fragment {
	/**
	 * Request code passed to startActivityForResult by selectFromAddressBook and matched in
	 * onActivityResult; results with any other code are ignored there.
	 */
	private static final int CONTACT_PICKER_RESULT = 999;
	EditText name;
	EditText vorname;
	EditText geburtsdatum;
	EditText strasse;
	EditText plz;
	EditText ort;
	EditText telefon;
	EditText email;
	EditText fachrichtung;
	EditText ueberweisungsgrund;
	EditText arzt;
	EditText krankenversicherung;
	EditText anmerkung;
	Button abschicken;
	Button autm_ausf;
	Button kontaktbuch;
	/**
	 * Keys for a temporary copy of picked contact data in the "SETTINGS" preferences, kept apart
	 * from the permanent keys such as "name" and "vorname"; TMP_DATA holds a boolean flag that
	 * marks the copy as present.
	 */
	public static final String TMP_NAME = "tmp_name";
	public static final String TMP_VORNAME = "tmp_vorname";
	public static final String TMP_EMAIL = "tmp_email";
	public static final String TMP_GEBURTSTAG = "tmp_birthday";
	public static final String TMP_STRASSE = "tmp_strasse";
	public static final String TMP_PLZ = "tmp_plz";
	public static final String TMP_ORT = "tmp_city";
	public static final String TMP_TELEFON = "tmp_phonenumber";
	public static final String TMP_KRANKENVERSICHERUNG = "tmp_krankenversicherung";
	public static final String TMP_DATA = "tmp_data";
	/**
	 * Holds the password dialog while it is shown, so the button and focus listeners inside
	 * showReferenceTextDialog can reach its window and its focused view.
	 */
	Dialog finalDialog;
	boolean passwordCorrect = false;
	/**
	 * kontakteMerken and passwortschutz are read again from preferences on each click of the
	 * autofill button, so a changed setting takes effect without recreating the fragment.
	 */
	boolean kontakteMerken = false;
	boolean passwortschutz = false;
	/**
	 * Filled when OK is pressed in the password dialog; it becomes "keins" if no "userpasswort"
	 * key exists.
	 */
	String passwort = "";

	/**
	 * 
	 * @return Ein neue Instanz des Fragments das Seite angezeigt wird
	 */
	public static ServiceUeberweisungswuenscheFragment newInstance() {
		ServiceUeberweisungswuenscheFragment result = new ServiceUeberweisungswuenscheFragment();
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ueberweisungswuensche,
				container, false);
		autm_ausf = (Button) v
				.findViewById(R.id.Btn_Ueberweisungswunsch_Autom_ausf);
		kontaktbuch = (Button) v
				.findViewById(R.id.Btn_Ueberweisungswunsch_Adressbuch);
		abschicken = (Button) v
				.findViewById(R.id.Btn_Ueberweisungswunsch_Abschicken);
		name = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_Name);
		vorname = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_Vorname);
		geburtsdatum = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_GebDatum);
		strasse = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_Straße);
		plz = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_PLZ);
		ort = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_Ort);
		telefon = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_Telefon);
		email = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_Email);
		fachrichtung = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_Fachrichtung);
		ueberweisungsgrund = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_Ueberweisungsgrund);
		arzt = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_Arzt);
		krankenversicherung = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_Krankenversicherung);
		anmerkung = (EditText) v.findViewById(R.id.ET_Ueberweisungswunsch_Anmerkung);

		autm_ausf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// einstellungen auslesen
				SharedPreferences prefs = getActivity()
						.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
				// Both settings default to false, so with nothing saved the autofill button does
				// nothing.
				kontakteMerken = prefs.getBoolean("kontaktMerken", false);
				passwortschutz = prefs.getBoolean("passwortschutz", false);

				// Case table: remember and protect both on shows the password dialog, remember on
				// without protection fills at once, and remember off ignores the click whatever
				// the protection setting is.
				if (kontakteMerken && passwortschutz) {
					Log.e("ServiceRezeptAnforderung", "kontaktemerken und passwortschutz");
					showReferenceTextDialog(v);
				} else if (kontakteMerken && !passwortschutz) {
					Log.e("ServiceRezeptAnforderung", "kontaktemerken und kein passwortschutz");
				    autofill();					
				}

			}
		});

		kontaktbuch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picked contact arrives later through onActivityResult, not as a return value
				// here.
				selectFromAddressBook();

			}
		});
		abschicken.setOnClickListener(new View.OnClickListener() {
			// Created once per listener and reused on every send; ACTION_SENDTO with a mailto URI
			// limits the chooser to apps that handle email, and putExtra replaces the subject and
			// text under the same keys, so repeated sends do not keep old values.
			private Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", "kontakt@mail.example", null));

			@Override
			public void onClick(View v) {
				String text = values2Email();
				// values2Email returns "fehler" when a required field is empty, and by then it has
				// already shown its own toast.
				if (text.equals("fehler") || text.equals("")) {
					Toast.makeText(getActivity(),
							"Eine Pflichtangabe wurde ausgelassen!",
							Toast.LENGTH_LONG).show();
				} else {
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Anfrage");
					emailIntent.putExtra(Intent.EXTRA_TEXT, text);
					startActivity(Intent.createChooser(emailIntent,
							"Send email..."));
				}

			}

		});
		return v;
	}

	/**
	 * Reads every form field and either shows a toast and returns "fehler", or returns a plain
	 * text message with one "Label: value" line per field. Every field except the phone number is
	 * required, the remarks field included. Text is not trimmed, so a field holding only spaces
	 * counts as filled. Example: Vorname "X", Name "Y", PLZ "36037" and Ort "Fulda" give the lines
	 * "Name: X Y" and "PLZ/Ort: 36037/Fulda".
	 */
	private String values2Email() {

		String text = "";
		String pflichtname = name.getText().toString();
		String pflichtvorname = vorname.getText().toString();
		String pflichtgeburtsdatum = geburtsdatum.getText().toString();
		String pflichtstraße = strasse.getText().toString();
		String pflichtplz = plz.getText().toString();
		String pflichtort = ort.getText().toString();
		// The phone number is read but is not part of the required-field check below, so it may be
		// empty in the sent text.
		String telefonnummer = telefon.getText().toString();
		String pflichtemail = email.getText().toString();
		String pflichtfach = fachrichtung.getText().toString();
		String pflichtüberweisungsgrund = ueberweisungsgrund.getText()
				.toString();
		String pflichtarzt = arzt.getText().toString();
		String pflichtkrankenversicherung = krankenversicherung.getText()
				.toString();
		String pflichtanmerkungen = anmerkung.getText().toString();

		if (pflichtname.equals("") || pflichtvorname.equals("")
				|| pflichtgeburtsdatum.equals("") || pflichtstraße.equals("")
				|| pflichtplz.equals("") || pflichtort.equals("")
				|| pflichtemail.equals("") || pflichtfach.equals("")
				|| pflichtüberweisungsgrund.equals("") || pflichtarzt.equals("")
				|| pflichtkrankenversicherung.equals("")
				|| pflichtanmerkungen.equals("")) {

			Toast.makeText(getActivity(), "Eine Pflichtangabe wurde ausgelassen",
							Toast.LENGTH_LONG).show();
			return "fehler";

		} else {

			text = "- Ihre Anfrage -" + "\n" + "Name: " + pflichtvorname + " "
					+ pflichtname + "\n" + "Geburtsdatum: "
					+ pflichtgeburtsdatum + "\n" + "Straße: " + pflichtstraße
					+ "\n" + "PLZ/Ort: " + pflichtplz + "/" + pflichtort + "\n"
					+ "Telefon: " + telefonnummer + "\n"
					+ "Email: " + pflichtemail + "\n" + "Fachrichtung: "
					+ pflichtfach + "\n" + "Ueberweisungsgrund: "
					+ pflichtüberweisungsgrund + "\n" + "Arzt: " + pflichtarzt
					+ "\n" + "Krankenversicherung: " + pflichtkrankenversicherung
					+ "\n" + "Anmerkungen: " + pflichtanmerkungen;

		}

		return text;
	}

	/**
	 * Writes a picked contact to the permanent keys that autofill and loadData() read. birthday and
	 * krankenversicherung are not written here, so any earlier values under those keys stay in
	 * place.
	 */
	private void storeData(Person person) {
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS",
				Context.MODE_PRIVATE);
		prefs.edit().putString("name", person.getLastName())
				.putString("vorname", person.getFirstName())
				.putString("email", person.getEmail())
				.putString("city", person.getCity())
				.putString("phonenumber", person.getPhone())
				.putString("plz", person.getZip())
				.putString("strasse", person.getStreet()).commit();
	}

	/**
	 * Copies the same contact values as storeData under the tmp_ keys and sets the TMP_DATA flag;
	 * TMP_GEBURTSTAG and TMP_KRANKENVERSICHERUNG are not written, so they keep any earlier value
	 * or stay absent.
	 */
	private void storeTmpData(Person person) {
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS",
				Context.MODE_PRIVATE);
		prefs.edit().putBoolean(TMP_DATA, true)
				.putString(TMP_NAME, person.getLastName())
				.putString(TMP_VORNAME, person.getFirstName())
				.putString(TMP_EMAIL, person.getEmail())
				.putString(TMP_ORT, person.getCity())
				.putString(TMP_TELEFON, person.getPhone())
				.putString(TMP_PLZ, person.getZip())
				.putString(TMP_STRASSE, person.getStreet()).commit();
		Log.e("einstellungen frag", "storage tmp data");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or any result other than RESULT_OK, leaves both the form and the
		// preferences untouched.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CONTACT_PICKER_RESULT:
				Uri result = data.getData();
				// Builds a Person from the contact URI the picker returned; its getters supply
				// both the stored and the displayed values below.
				Person pickedPerson = Person.personFromUri(getActivity(), result);
				// Order: the contact goes to the permanent keys first, then into the form, then
				// into the tmp_ keys. loadData(Person) blanks birth date and insurance while
				// storeData keeps their stored values, so a later autofill can show values the
				// picked contact did not supply.
				storeData(pickedPerson);
				loadData(pickedPerson);
				storeTmpData(pickedPerson);
				Log.e("MehrEinstellungenFragment",
						"Person ausgewählt: " + pickedPerson.getFullName());
				break;
			}
		}
	}

	private void loadData() {
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS",
				Context.MODE_PRIVATE);
		name.setText(prefs.getString("name", ""));
		vorname.setText(prefs.getString("vorname", ""));
		geburtsdatum.setText(prefs.getString("birthday", ""));
		strasse.setText(prefs.getString("strasse", ""));
		plz.setText(prefs.getString("plz", ""));
		ort.setText(prefs.getString("city", ""));
		telefon.setText(prefs.getString("phonenumber", ""));
		email.setText(prefs.getString("email", ""));
		krankenversicherung.setText(prefs.getString("krankenversicherung", ""));

	}

	private void loadTmpData() {
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS",
				Context.MODE_PRIVATE);
		boolean storageData = prefs.getBoolean(TMP_DATA, false);
		Log.e("load tmp", "try to load");

		if (storageData) {
			name.setText(prefs.getString(TMP_NAME, ""));
			vorname.setText(prefs.getString(TMP_VORNAME, ""));
			geburtsdatum.setText(prefs.getString(TMP_GEBURTSTAG, ""));
			strasse.setText(prefs.getString(TMP_STRASSE, ""));
			plz.setText(prefs.getString(TMP_PLZ, ""));
			ort.setText(prefs.getString(TMP_ORT, ""));
			telefon.setText(prefs.getString(TMP_TELEFON, ""));
			email.setText(prefs.getString(TMP_EMAIL, ""));
			krankenversicherung.setText(prefs.getString(TMP_KRANKENVERSICHERUNG, ""));
			Log.e("load tmp", prefs.getString(TMP_NAME, ""));
		} else {
			Log.e("load tmp", "tmp data not save");
		}

		removeTmpData();

	}

	private void loadData(Adresse addr) {
		name.setText(addr.getName());
		vorname.setText(addr.getVorname());
		geburtsdatum.setText(addr.getGeburtsdatum());
		strasse.setText(addr.getStrasse());
		plz.setText(addr.getPlz());
		ort.setText(addr.getOrt());
		telefon.setText(addr.getTelNr());
		email.setText(addr.getEmail());
		krankenversicherung.setText(addr.getKrankenversicherung());

	}

	/**
	 * Fills the form from a picked contact. Birth date and insurance are set to empty because
	 * Person is not read for them here, so anything typed in those two fields before is wiped.
	 */
	private void loadData(Person person) {
		name.setText(person.getLastName());
		vorname.setText(person.getFirstName());
		geburtsdatum.setText("");
		strasse.setText(person.getStreet());
		plz.setText(person.getZip());
		ort.setText(person.getCity());
		telefon.setText(person.getPhone());
		email.setText(person.getEmail());
		krankenversicherung.setText("");

	}

	private void removeData() {
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS",
				Context.MODE_PRIVATE);
		prefs.edit().remove("name").remove("vorname").remove("birthday")
				.remove("strasse").remove("plz").remove("city")
				.remove("phonenumber").remove("email")
				.remove("krankenversicherung").commit();
		Log.e("MehrEinstellungFragment", "Kontaktdaten gelöscht!");
	}

	private void removeTmpData() {
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS",
				Context.MODE_PRIVATE);
		prefs.edit().remove(TMP_DATA).remove(TMP_NAME).commit();
	}

	/**
	 * ACTION_PICK on the contacts content URI opens the system contact picker; because the
	 * fragment's own startActivityForResult is used, the result comes back to this fragment's
	 * onActivityResult.
	 */
	private void selectFromAddressBook() {
		Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);
	}

	/**
	 * Copies the permanent contact keys into the form; a missing key gives an empty field, and the
	 * referral fields (Fachrichtung, Ueberweisungsgrund, Arzt, Anmerkung) keep whatever was typed.
	 * Called from the autofill button when protection is off, and from the password dialog after a
	 * match.
	 */
	private void autofill() {
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS",
				Context.MODE_PRIVATE);

		// einstellungen auslesen
		String person_name = prefs.getString("name", "");
		String person_firstname = prefs.getString("vorname", "");
		String person_email = prefs.getString("email", "");
		String person_city = prefs.getString("city", "");
		String person_geb = prefs.getString("birthday", "");
		String person_strasse = prefs.getString("strasse", "");
		String person_phonenumber = prefs.getString("phonenumber", "");
		String person_plz = prefs.getString("plz", "");
		String person_versicherung = prefs.getString("krankenversicherung", "");

		// auto fill im fragment
		Log.e("auto ausful", person_name);
		name.setText(person_name);
		vorname.setText(person_firstname);
		strasse.setText(person_strasse);
		geburtsdatum.setText(person_geb);
		plz.setText(person_plz);
		ort.setText(person_city);
		telefon.setText(person_phonenumber);
		email.setText(person_email);
		krankenversicherung.setText(person_versicherung);

	}

	/**
	 * Builds an AlertDialog with one text field for the password. OK with an empty field does
	 * nothing in the listener. Otherwise OK hides the keyboard, reads "userpasswort" and lets
	 * PasswortHash.stimmt compare the stored value with the typed text. A match runs autofill and
	 * a mismatch shows a toast. Cancel only hides the keyboard and closes the dialog.
	 */
	private void showReferenceTextDialog(View v) {
		// ----------------------------------
		// dialog zum ausfuellen des referenztextes
		//----------------------------------
		finalDialog = new Dialog(getActivity());

		finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finalDialog.setContentView(R.layout.reference_text_dialog);

			LayoutInflater inflater = getActivity().getLayoutInflater();

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			View view = inflater.inflate(R.layout.reference_text_dialog, null);

			final EditText et = (EditText) view
					.findViewById(R.id.reference_text);
			builder.setView(view);
			builder.setPositiveButton("ok",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int id) {

							if (et.getText().length() > 0) {
								dismissKeyboard(finalDialog.getCurrentFocus()
										.getWindowToken());
								dialog.dismiss();
								// The stored value is read at click time, so the password compared
								// is the one saved when OK is pressed, not when the dialog opened.
								passwort = getActivity().getSharedPreferences(
										"SETTINGS", Context.MODE_PRIVATE).getString("userpasswort",
										"keins");

								Log.e("ServiceRezeptAnforderungFragment",
										"Passwortvergleich");
								// The toast names no password, neither the typed nor the stored one.
								Toast.makeText(getActivity(), "Passwortvergleich",
										Toast.LENGTH_SHORT).show();

								if (PasswortHash.stimmt(passwort, et.getText().toString())) {
									passwordCorrect = true;
									autofill();

								} else {
									Toast.makeText(getActivity(), "passwort falsch!",
											Toast.LENGTH_SHORT).show();

								}

							}
						}
					});

			builder.setNegativeButton("abbrechen",
					new DialogInterface.OnClickListener() {
						// das Losgehen des Dialogs ohne, dass etwas passiert
						public void onClick(DialogInterface dialog,
								int id) {
							dismissKeyboard(finalDialog.getCurrentFocus()
									.getWindowToken());
							dialog.dismiss();

						}
					});

			finalDialog = builder.create();
			// When the password field gains focus, the dialog window is told to keep the soft
			// keyboard visible, so the user can type without tapping again.
			et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {

						finalDialog.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}

				}
			});

			// Touches outside the dialog do not close it; it closes through its buttons or the
			// back key.
			finalDialog.setCanceledOnTouchOutside(false);
			
			finalDialog.show();

		}
		

	/**
	 * Takes a window token rather than a view; HIDE_NOT_ALWAYS hides the keyboard unless it was
	 * shown with SHOW_FORCED.
	 */
	private void dismissKeyboard(IBinder view) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
