/*
 * Lets the user keep their own contact data and an optional password in the private "SETTINGS"
 * preferences, and shows or hides the whole form with one checkbox. onCreateView binds the views,
 * fills the fields from the saved keys when the kontaktMerken flag is set, and then lets any
 * temporary data from a contact pick overwrite them. The save button writes all nine contact keys
 * plus the password hash and flag. Unchecking the box deletes the saved contact keys. Picking a
 * contact runs from selectFromAddressBook through onActivityResult, which writes the permanent
 * keys, the visible fields and the tmp keys.
 */
package belvetor.kardiologiefulda.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.app.PasswortHash;
import belvetor.kardiologiefulda.models.Adresse;
import belvetor.kardiologiefulda.models.Person;

public class MehrEinstellungenFragment extends Fragment 
{
	
	//Keys
	private static final String KONTAKTEMERKEN = "kontaktMerken";
	
	//temp Data
	public static final String TMP_DATA = "tmp_data";
	/**
	 * Each TMP_ key mirrors one contact field. The values are written after a contact pick and
	 * read back once by loadTmpData, and only while TMP_DATA is true.
	 */
	public static final String TMP_NAME = "tmp_name";
	public static final String TMP_VORNAME = "tmp_vorname";
	public static final String TMP_GEBURTSTAG = "tmp_birthday";
	public static final String TMP_STRASSE = "tmp_strasse";
	public static final String TMP_PLZ = "tmp_plz";
	public static final String TMP_ORT = "tmp_city";
	public static final String TMP_TELEFON = "tmp_phonenumber";
	public static final String TMP_EMAIL = "tmp_email";
	public static final String TMP_KRANKENVERSICHERUNG = "tmp_krankenversicherung";
	
	
	/**
	 * Bound in loadViews; every other method assumes loadViews has already run.
	 */
	private Button pickFromAdressBook;	
	private Button speichern;
	private CheckBox cb;
	
	
	//Request-Code für die Kontaktauswahl
	private static final int CONTACT_PICKER_RESULT = 999;
	
	
	
	/**
	 * These views are also bound in loadViews and are shown or hidden together with the contact
	 * fields by toggleVisibility.
	 */
	EditText passwortFestlegen, passwortBestaetigen;
	TextView kontaktdatenUeberschrift, passwortUeberschrift;
	
	/**
	 * The nine contact fields, in the same order used by the Adresse constructor and by the
	 * preference keys in loadData, removeData and the save handler.
	 */
	EditText name, vorname, geburtsdatum, strasse, plz, ort, telefon, email, krankenversicherung;
	
	
	/**
	 * Takes no arguments; all state comes from the SETTINGS preferences when the view is created.
	 */
	public static MehrEinstellungenFragment newInstance() 
	{
		MehrEinstellungenFragment result = new MehrEinstellungenFragment();
		return result;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.fragment_einstellungen, container,
				false);
		
		// loadViews must run first because every following step reads the bound fields. The
		// checkbox still has its layout state here, so this first toggle sets visibility before
		// the stored flag is applied.
		loadViews(v);
		toggleVisibility(cb.isChecked());
		
		
		//prüft, ob ein Kontakt gespeichert wurde
		boolean wasSaved = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean(KONTAKTEMERKEN, false);
		// Checking the box here happens before its change listener is attached below, so it
		// neither rewrites kontaktMerken nor calls removeData.
		if(wasSaved)
		{
			this.cb.setChecked(true);
			// Permanent data is loaded first so that the temporary values from a contact pick,
			// loaded right after, overwrite it.
			loadData();
			this.toggleVisibility(true);
		}
		
		//prüft ob ein tmpkontakt gespeichert wurde
		loadTmpData();
		
		Log.e("einstellungen frag", "create");
		
		
		//Wenn der Speicher-Button geklickt wurde
		this.speichern.setOnClickListener(new View.OnClickListener() {
			
			// Two empty password fields count as equal, which takes the branch that removes the
			// stored password.
			@Override
			public void onClick(View v) 
			{
				//prüft ob die Passwörter gleich sind
				if( passwortFestlegen.getText().toString().equals(passwortBestaetigen.getText().toString()))
				{
					//speichert alle Kontaktdaten
					Adresse adresse = values2Adresse();
					// Contact data is saved in one commit whenever the passwords match, before the
					// password branch runs. On a mismatch nothing at all is written.
					SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
					prefs.
					edit().
					putString("name", adresse.getName()).
					putString("vorname", adresse.getVorname()).
					putString("birthday", adresse.getGeburtsdatum()).
					putString("strasse", adresse.getStrasse()).
					putString("plz", adresse.getPlz()).
					putString("city", adresse.getOrt()).
					putString("phonenumber", adresse.getTelNr()).
					putString("email", adresse.getEmail()).
					putString("krankenversicherung", adresse.getKrankenversicherung()).
					commit();
					
					//Meldung an den User, dass die Kontaktdaten gespeichert sind
					Toast.makeText(getActivity(), "Kontaktdaten gespeichert", Toast.LENGTH_LONG).show();
					
					//Speichert das Passwort, falls eines eingegeben wurde
					if( !passwortFestlegen.getText().toString().equals(""))
					{
						// A non-empty password is stored as a salted hash and the passwortschutz flag
						// is switched on.
						Log.e("MehrEinstellungenFragment", "passwort gespeichert, passwortschutz aktiviert" );
						prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
						prefs.edit().putString("userpasswort", PasswortHash.hash(passwortFestlegen.getText().toString())).commit();
						
						prefs.edit().putBoolean("passwortschutz", true).commit();
					}
					//Wenn das Passwortfeld leer war -> Kein Passwort vergeben -> Passwort entfernen
					else
					{
						// Removing the hash and setting passwortschutz to false together means
						// that no stored hash goes with no protection.
						Log.e("MehrEinstellungenFragment", "passwort gelöscht, passwortschutz aufgehoben");
						SharedPreferences prefsRemove = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
						prefsRemove.edit().remove("userpasswort").commit();
						prefsRemove.edit().putBoolean("passwortschutz",false).commit();
					}
				}
				//WEnn die Passwörter nicht gleich waren
				else
				{
					Toast.makeText(getActivity(), "Passwörter sind ungleich!", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		
		this.pickFromAdressBook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{	
				// The chosen contact comes back in onActivityResult under CONTACT_PICKER_RESULT.
				selectFromAddressBook();
			}
		});
		
		
		//wenn die checkbox geklickt wurde
		this.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Every change is written at once, so the next onCreateView starts from this
				// state. Unchecking also deletes the nine saved contact keys, but the password
				// keys stay.
				Log.e("EinstellungFragment", "CheckBox checked: "+isChecked);
				SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
				prefs.edit().putBoolean(KONTAKTEMERKEN, isChecked).commit();
				toggleVisibility(isChecked);
				if(!isChecked)
				{
					removeData();
				}
				
			}
		});
		return v;
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		Log.e("einstellungen frag", "resume");
	}


	private void selectFromAddressBook()
	{
	    // ACTION_PICK on the contacts URI opens the system contact chooser, and the returned
	    // intent carries the chosen contact's URI.
	    Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
	    startActivityForResult(i, CONTACT_PICKER_RESULT);
	}


	/**
	 * Reads each field's current text into a new Adresse. Empty fields go into it as empty
	 * strings, so an Adresse is returned whatever is filled in.
	 */
	private Adresse values2Adresse() 
	{
		ArrayList<String> fehlendes = new ArrayList<String>();
		String fehler = "";
		
		
		String name = this.name.getText().toString();
		if(name.equals("")) fehlendes.add("Name");
		
		String vorname = this.vorname.getText().toString();
		if(vorname.equals("")) fehlendes.add("Vorname");
		
		String geburtsdatum = this.geburtsdatum.getText().toString();
		if(geburtsdatum.equals("")) fehlendes.add("Geburtsdatum");
		
		String strasse = this.strasse.getText().toString();
		if(strasse.equals("")) fehlendes.add("Strasse");
		
		String plz = this.plz.getText().toString();
		if(plz.equals("")) fehlendes.add("PLZ");
		
		String ort = this.ort.getText().toString();
		if(ort.equals("")) fehlendes.add("Ort");
		
		String telefon = this.telefon.getText().toString();
		if(telefon.equals("")) fehlendes.add("Telefon");
		
		String email = this.email.getText().toString();
		if(email.equals("")) fehlendes.add("Email");
		
		String krankenversicherung = this.krankenversicherung.getText().toString();
		if(krankenversicherung.equals("")) fehlendes.add("Krankenversicherung");
		
		
		for(int i = 0; i< fehlendes.size(); i++)
		{
			if(i == 0) fehler += fehlendes.get(i);
			else if(i == fehlendes.size()-1)fehler += " und "+ fehlendes.get(i);
			else fehler += ", " + fehlendes.get(i);
		}
		fehler += " fehlen!";
		
		Adresse adresse = new Adresse(name, vorname, geburtsdatum, strasse, plz, ort, telefon, email, krankenversicherung);
		return adresse;
	}


	/**
	 * Looks up every view by id in the inflated layout. It must be called before any method that
	 * touches a view field.
	 */
	private void loadViews(View v) 
	{
		this.pickFromAdressBook = (Button) v.findViewById(R.id.Btn_Einstellungen_Kontakt_Aus_Adressbuch);
		this.speichern = (Button) v.findViewById(R.id.Btn_Einstellungen_Kontakt_speichern);
		this.cb = (CheckBox) v.findViewById(R.id.CB_Einstellungen_KontaktdatenMerken);
		
		this.passwortBestaetigen = (EditText) v.findViewById(R.id.ET_Einstellungen_Passwort_bestätigen);
		this.passwortFestlegen = (EditText) v.findViewById(R.id.ET_Einstellungen_Passwort_festlegen);
		this.passwortUeberschrift = (TextView) v.findViewById(R.id.TV_Einstellungen_Passwort_Ueberschrift);
		this.kontaktdatenUeberschrift = (TextView) v.findViewById(R.id.TV_Einstellungen_Kontaktdaten_Ueberschrift);
		
		this.name = (EditText) v.findViewById(R.id.ET_Einstellungen_Name);
		this.vorname = (EditText) v.findViewById(R.id.ET_Einstellungen_Vorname);
		this.geburtsdatum =  (EditText) v.findViewById(R.id.ET_Einstellungen_Geburtsdatum);
		this.strasse = (EditText) v.findViewById(R.id.ET_Einstellungen_Strasse);
		this.plz = (EditText) v.findViewById(R.id.ET_Einstellungen_PLZ);
		this.ort = (EditText) v.findViewById(R.id.ET_Einstellungen_Ort);
		this.telefon = (EditText) v.findViewById(R.id.ET_Einstellungen_Telefon);
		this.email = (EditText) v.findViewById(R.id.ET_Einstellungen_Email);
		this.krankenversicherung = (EditText) v.findViewById(R.id.ET_Einstellungen_Krankenversicherung);
		
	}

	
	/**
	 * Writes only seven keys. The stored birthday and krankenversicherung keep their previous
	 * values.
	 */
	private void storeData(Person person)
	{
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		
		// The Person's last name goes to the name key and the first name to vorname, matching the
		// keys loadData reads.
		prefs.
		edit().
		putString("name", person.getLastName()).
		putString("vorname", person.getFirstName()).
		putString("email", person.getEmail()).
		putString("city", person.getCity()).
		putString("phonenumber", person.getPhone()).
		putString("plz", person.getZip()).
		putString("strasse", person.getStreet()).
		commit();
	}
	
	
	/**
	 * Sets TMP_DATA so the next loadTmpData restores these values. Birthday and insurance are not
	 * written here.
	 */
	private void storeTmpData(Person person)
	{
		// Because loadTmpData reads the birthday and insurance tmp keys with an empty default,
		// those two fields come back empty after a restore.
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		
		prefs.
		edit().
		putBoolean(TMP_DATA, true).
		putString(TMP_NAME, person.getLastName()).
		putString(TMP_VORNAME, person.getFirstName()).
		putString(TMP_EMAIL, person.getEmail()).
		putString(TMP_ORT, person.getCity()).
		putString(TMP_TELEFON, person.getPhone()).
		putString(TMP_PLZ, person.getZip()).
		putString(TMP_STRASSE, person.getStreet()).
		commit();
		
		Log.e("einstellungen frag", "storage tmp data");
	}
	  
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Cancelled picks, meaning any result other than RESULT_OK, and unknown request codes are
	    // ignored.
	    if (resultCode == Activity.RESULT_OK) {
	        switch (requestCode) {
	        case CONTACT_PICKER_RESULT:
	        	// getData holds the chosen contact's URI, which Person.personFromUri turns into a
	        	// Person.
	        	Uri result = data.getData();
	            Person pickedPerson = Person.personFromUri(this.getActivity(), result);
	            
	            // The pick goes three ways: to the permanent keys, to the visible fields and to
	            // the tmp keys. If the view is created again before the next save, loadTmpData
	            // shows the picked values once.
	            storeData(pickedPerson);
	            loadData(pickedPerson);
	            storeTmpData(pickedPerson);
	            Log.e("MehrEinstellungenFragment", "Person ausgewählt: "+pickedPerson.getFullName());
	            break;
	        }
	    }
	}

	
	/**
	 * Fills every contact field from the permanent keys, using an empty string for any key that
	 * was never saved.
	 */
	private void loadData() 
	{	
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
	
		
		this.name.setText(prefs.getString("name", ""));
		this.vorname.setText(prefs.getString("vorname", ""));
		this.geburtsdatum.setText(prefs.getString("birthday", ""));
		this.strasse.setText(prefs.getString("strasse", ""));
		this.plz.setText(prefs.getString("plz", ""));
		this.ort.setText(prefs.getString("city", ""));
		this.telefon.setText(prefs.getString("phonenumber", ""));
		this.email.setText(prefs.getString("email", ""));
		this.krankenversicherung.setText(prefs.getString("krankenversicherung", ""));
		
	}
	
	private void loadTmpData()
	{
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		
		// TMP_DATA is set only by storeTmpData, so this branch runs only after a contact pick.
		boolean storageData = prefs.getBoolean(TMP_DATA, false);
		
		Log.e("load tmp", "try to load");
		if(storageData)
		{
			this.name.setText(prefs.getString(TMP_NAME, ""));
			this.vorname.setText(prefs.getString(TMP_VORNAME, ""));
			this.geburtsdatum.setText(prefs.getString(TMP_GEBURTSTAG, ""));
			this.strasse.setText(prefs.getString(TMP_STRASSE, ""));
			this.plz.setText(prefs.getString(TMP_PLZ, ""));
			this.ort.setText(prefs.getString(TMP_ORT, ""));
			this.telefon.setText(prefs.getString(TMP_TELEFON, ""));
			this.email.setText(prefs.getString(TMP_EMAIL, ""));
			this.krankenversicherung.setText(prefs.getString(TMP_KRANKENVERSICHERUNG, ""));
			Log.e("load tmp", prefs.getString(TMP_NAME, ""));
		}
		else
		{
			Log.e("load tmp", "tmp data not save");
		}
		// This runs in both branches, so temporary values are applied at most once. Clearing
		// TMP_DATA alone is enough to skip the branch above next time, even though the other tmp
		// keys stay stored.
		this.removeTmpData();
	}
	
	
	
	/**
	 * Fills each field from the matching Adresse getter.
	 */
	private void loadData(Adresse addr)
	{
		this.name.setText(addr.getName());
		this.vorname.setText(addr.getVorname());
		this.geburtsdatum.setText(addr.getGeburtsdatum());
		this.strasse.setText(addr.getStrasse());
		this.plz.setText(addr.getPlz());
		this.ort.setText(addr.getOrt());
		this.telefon.setText(addr.getTelNr());
		this.email.setText(addr.getEmail());
		this.krankenversicherung.setText(addr.getKrankenversicherung());
	}
	
	/**
	 * A picked contact carries no birthday or insurance here, so those two fields are cleared
	 * rather than keeping earlier text. For example, after a pick Geburtsdatum is empty even if a
	 * birthday was saved before.
	 */
	private void loadData(Person person){
		this.name.setText(person.getLastName());
		this.vorname.setText(person.getFirstName());
		this.geburtsdatum.setText("");
		this.strasse.setText(person.getStreet());
		this.plz.setText(person.getZip());
		this.ort.setText(person.getCity());
		this.telefon.setText(person.getPhone());
		this.email.setText(person.getEmail());
		this.krankenversicherung.setText("");
	}
	
	private void removeData() 
	{
		// Deletes the nine permanent contact keys; kontaktMerken, the password keys and the tmp
		// keys are left as they are.
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		
		prefs.
		edit().
		remove("name").
		remove("vorname").
		remove("birthday").
		remove("strasse").
		remove("plz").
		remove("city").
		remove("phonenumber").
		remove("email").
		remove("krankenversicherung").
		commit();
		
		Log.e("MehrEinstellungFragment", "Kontaktdaten gelöscht!");		
	}
	
	private void removeTmpData() 
	{
		SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		
		prefs.
		edit().
		remove(TMP_DATA).
		remove(TMP_NAME).
		commit();
	}

	/**
	 * View.GONE also removes the views from the layout, so when unchecked the screen shrinks
	 * around the checkbox, which this method does not hide.
	 */
	private void toggleVisibility(boolean isChecked)
	{
		Log.e("Einstellungen", "toggle");
		if(!isChecked)
		{
			this.speichern.setVisibility(View.GONE);
			this.pickFromAdressBook.setVisibility(View.GONE);
			this.passwortBestaetigen.setVisibility(View.GONE);
			this.passwortFestlegen.setVisibility(View.GONE);
			this.kontaktdatenUeberschrift.setVisibility(View.GONE);
			this.passwortUeberschrift.setVisibility(View.GONE);
			this.name.setVisibility(View.GONE);
			this.vorname.setVisibility(View.GONE);
			this.geburtsdatum.setVisibility(View.GONE);
			this.strasse.setVisibility(View.GONE);
			this.plz.setVisibility(View.GONE);
			this.ort.setVisibility(View.GONE);
			this.telefon.setVisibility(View.GONE);
			this.email.setVisibility(View.GONE);
			this.krankenversicherung.setVisibility(View.GONE);
		}
		else
		{
			this.speichern.setVisibility(View.VISIBLE);
			this.pickFromAdressBook.setVisibility(View.VISIBLE);
			this.passwortBestaetigen.setVisibility(View.VISIBLE);
			this.passwortFestlegen.setVisibility(View.VISIBLE);
			this.kontaktdatenUeberschrift.setVisibility(View.VISIBLE);
			this.passwortUeberschrift.setVisibility(View.VISIBLE);
			this.name.setVisibility(View.VISIBLE);
			this.vorname.setVisibility(View.VISIBLE);
			this.geburtsdatum.setVisibility(View.VISIBLE);
			this.strasse.setVisibility(View.VISIBLE);
			this.plz.setVisibility(View.VISIBLE);
			this.ort.setVisibility(View.VISIBLE);
			this.telefon.setVisibility(View.VISIBLE);
			this.email.setVisibility(View.VISIBLE);
			this.krankenversicherung.setVisibility(View.VISIBLE);
		
		}
		
		
	}

	
	

}
