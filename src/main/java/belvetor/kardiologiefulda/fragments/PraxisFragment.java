/*
 * Builds the team list from the asset team.json. That file holds an object whose "MainArray"
 * contains one array of person objects per section title, in a fixed order. Each object becomes a
 * Person, each section gets its own PersonAdapter, and all sections are added under their titles
 * to one SectionedListAdapter set on the list view. Tapping a row looks up the Person through that
 * adapter and opens PraxisDetailFragment via MenuActivity.switchContent. Read and parse exceptions
 * that reach openFileAndParseJSON are printed, and the view is still returned.
 */
package belvetor.kardiologiefulda.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.activities.MenuActivity;
import belvetor.kardiologiefulda.adapters.PersonAdapter;
import belvetor.kardiologiefulda.adapters.SectionedListAdapter;
import belvetor.kardiologiefulda.models.Person;

/**
 *
 *	Fragment to build a TEAM View. The underlying source is a JSON file stored in the assets.
 *
 */
public class PraxisFragment extends ListFragment 
{	
	
	/**
	 * This is the asset name opened by openFileAndParseJSON; TAG labels the parse-failure log.
	 */
	private static String filename = "team.json";
	private static String TAG = PraxisFragment.class.getName();
	
	private SectionedListAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
		
		View v = inflater.inflate(R.layout.fragment_team, container, false);
		
		openFileAndParseJSON(v);
		
		return v;
	}
	
	
	
	/**
	 * Exceptions from opening, reading or parsing are printed and not rethrown, so on failure the
	 * view is returned without a list adapter.
	 */
	private void openFileAndParseJSON(View v)
	{
		try 
		{
			InputStream is = getActivity().getAssets().open(filename);
			String json = convertStreamToString(is);
			parseJsonAndSetupAdapter(v, json);
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Extracts the InputStream to a String representation.
	 * @param is
	 * @return
	 * @throws IOException
	 */
	private static String convertStreamToString(InputStream is) throws IOException {
	    // Copies the stream in 2048-char chunks decoded as UTF-8. For example, 5000 chars take
	    // reads of 2048, 2048 and 904 before read returns -1. The finally block closes the stream
	    // even when reading fails.
	    Writer writer = new StringWriter();
	    char[] buffer = new char[2048];
	    try {
	        Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	        int n;
	        while ((n = reader.read(buffer)) != -1) {
	            writer.write(buffer, 0, n);
	        }
	    } finally {
	        is.close();
	    }
	    String text = writer.toString();
	    return text;
	}
	

	/**
	 * Parses the JSON-String into sections of Person objects and sets up the sectioned list adapter.
	 * @param json
	 * @throws JSONException
	 */
	private void parseJsonAndSetupAdapter(View v, String json) throws JSONException
	{
		JSONArray JsonMainArray = null;
		
		// Title i labels the i-th array inside MainArray, so the JSON arrays must come in this
		// order. Only the first five arrays are read, and fewer than five makes getJSONArray throw
		// a JSONException.
		String[] titles = new String[]{"Allgemeine- und Innere Medizin", "Diabetologie", "Kardiologie", "Sekretariat und allgemeine Organisation", "In Ausbildung zur MFA"};
		
		if(json != null)
		{
			try 
			{
				JSONObject jsonObjectMain = new JSONObject(json);
				
				JsonMainArray = jsonObjectMain.getJSONArray("MainArray");
						
				
			} 
			catch(JSONException e) 
			{
				Log.d(TAG, "Failed to parse file");
				e.printStackTrace();
			}
		}
		
		ArrayList<Section> finalSections = new ArrayList<PraxisFragment.Section>();
		
		for(int i = 0; i < titles.length; i++){
			
			//For each section take one JSONARRAY
			JSONArray persons = JsonMainArray.getJSONArray(i);
			
			ArrayList<Person> foundPersons = new ArrayList<Person>();
			
			for (int j = 0; j < persons.length(); j++){
				//For each array take an array of persons
				JSONObject person = persons.getJSONObject(j);
				
				// Each JSON object is turned into a Person by Person's own constructor.
				Person parsedPerson = new Person(person);
				
				foundPersons.add(parsedPerson);
			}
			finalSections.add(new Section(titles[i], foundPersons));
		}
		

		//One row adapter per section
		adapter = new SectionedListAdapter(getActivity(), R.layout.list_group);
		
		// Sections are added in title order, so the list shows them in the same order as the
		// titles array.
		for(int i = 0; i < finalSections.size(); i++)
		{
			// The presized array is filled by toArray, so rowArray holds exactly the section's
			// persons.
			Person[] rowArray = finalSections.get(i).items.toArray(new Person[finalSections.get(i).items.size()]);
		    PersonAdapter rowAdapter =  new PersonAdapter(getActivity(), R.layout.fragment_team_row, rowArray);
			adapter.addSection( finalSections.get(i).name, rowAdapter);
		}
		
		ListView lv = (ListView) v.findViewById(android.R.id.list);
		lv.setLongClickable(true);
		lv.setAdapter( adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		// SectionedListAdapter resolves the position over the whole sectioned list. The Person
		// found reaches the detail view as its argument through newInstance.
		Person person = (Person) adapter.getItem(position);

		PraxisDetailFragment destination = PraxisDetailFragment.newInstance(person);

		((MenuActivity) getActivity()).switchContent(destination, true);
	}
	
	

	/**
	 * Helper Stub Class to hold sections and their corresponding persons
	 *
	 */
	public static class Section 
	{
		/**
		 * name is the title passed to addSection, and items references the list given to the
		 * constructor rather than a copy.
		 */
		public String name;
		public ArrayList<Person> items;
		
		public Section(String name, ArrayList<Person> items) 
		{
			this.name = name;
			this.items = items;
		}
		
		/**
		 * Starts a section with an empty person list.
		 */
		public Section(String section) 
		{
			name = section;
			items = new ArrayList<Person>();
		}
	}
	
	

	
}
