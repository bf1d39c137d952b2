/*
 * Shows the services of one category as a list whose rows switch their text on tap. onCreateView
 * reads the category key from the arguments and walks that category's string array of titles,
 * wrapping each title in an ExtendableCell. When a title contains a known keyword, the cell also
 * gets that keyword's detail lines joined into one string. The cells' toString values fill a plain
 * string adapter, and the click listener replaces a row's text with the cell's toggle result. The
 * leistungen list and the string array stay index-aligned, which the listener relies on.
 */
package belvetor.kardiologiefulda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.widgets.ExtendableCell;

public class LeistungDetailFragment extends Fragment {
	ListView lv;
	ArrayAdapter<String> aa;
	Bundle bdl;
	
	ArrayList<ExtendableCell> leistungen;
	
	/**
	 * Returns a bare instance; the caller must set an arguments bundle with a "leistung" key
	 * before the view is created.
	 */
	public static LeistungDetailFragment newInstance(){
		
		LeistungDetailFragment result = new LeistungDetailFragment(); 
		return result;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_leistungen_detail, container, false);
		
		bdl = getArguments();
		lv = (ListView)v.findViewById(R.id.LV_Leistung_Detail);
		// A missing bundle or key makes the calls below throw. A key other than the three handled
		// ones adds no cells, giving an empty ListView.
		String rubrik = bdl.getString("leistung");
		leistungen = new ArrayList<ExtendableCell>();
		if (rubrik.equals("allgemein")){
			String[] leistungenStrs = getResources().getStringArray(R.array.allgemein_innere);
			
			// A title with no matching keyword becomes a single-argument cell. A title with a
			// keyword gets the detail array joined with a newline after each entry, so entries "A"
			// and "B" give "A\nB\n".
			for (String title : leistungenStrs){
				ExtendableCell leistung = new ExtendableCell(title);
				String content = "";
				if (title.contains("Vorsorgeleistungen")){
					String[] leistungDetail = getActivity().getResources().getStringArray(R.array.Vorsorgeleistungen);
					for (String str : leistungDetail){
						content += str + "\n";
					}
					leistung = new ExtendableCell(title, content);
				}
				else if (title.contains("Ultraschalldiagnostik")){
					String[] leistungDetail = getActivity().getResources().getStringArray(R.array.Ultraschalldiagnostik);
					for (String str : leistungDetail){
						content += str + "\n";
					}
					leistung = new ExtendableCell(title, content);
				}
				leistungen.add(leistung);
			}
		}
		else if (rubrik.equals("diabetologie")){
			String[] leistungenStrs = getResources().getStringArray(R.array.Diabetologie);
			
			for (String title : leistungenStrs){
				ExtendableCell leistung = new ExtendableCell(title);
				String content = "";
				if (title.contains("Schulungen")){
					String[] leistungDetail = getActivity().getResources().getStringArray(R.array.Schulungen);
					for (String str : leistungDetail){
						content += str + "\n";
					}
					leistung = new ExtendableCell(title, content);
				}
				leistungen.add(leistung);
			}
		}
		else if (rubrik.equals("kardiologie")){
			String[] leistungenStrs = getResources().getStringArray(R.array.Kardiologie);
			
			// Keywords are tested in order with contains, so a title matching several of them
			// takes the first matching branch's detail array.
			for (String title : leistungenStrs){
				ExtendableCell leistung = new ExtendableCell(title);
				String content = "";
				if (title.contains("Belastungs-EKG")){
					String[] leistungDetail = getActivity().getResources().getStringArray(R.array.BelastungsEKG);
					for (String str : leistungDetail){
						content += str + "\n";
					}
					leistung = new ExtendableCell(title, content);
				}
				else if(title.contains("Echokardio")){
					String[] leistungDetail = getActivity().getResources().getStringArray(R.array.Echokardiographie);
					for (String str : leistungDetail){
						content += str + "\n";
					}
					leistung = new ExtendableCell(title, content);
				}
				else if(title.contains("Rhytmologie")){
					String[] leistungDetail = getActivity().getResources().getStringArray(R.array.Rhytmologie);
					for (String str : leistungDetail){
						content += str + "\n";
					}
					leistung = new ExtendableCell(title, content);
				}
				else if(title.contains("Sofort-Labor")){
					String[] leistungDetail = getActivity().getResources().getStringArray(R.array.SofortLaborDiagnostik);
					for (String str : leistungDetail){
						content += str + "\n";
					}
					leistung = new ExtendableCell(title, content);
				}
				else if(title.contains("Sportmedizin")){
					String[] leistungDetail = getActivity().getResources().getStringArray(R.array.Sportmedizin);
					for (String str : leistungDetail){
						content += str + "\n";
					}
					leistung = new ExtendableCell(title, content);
				}
				else if(title.contains("Schulungn")){
					String[] leistungDetail = getActivity().getResources().getStringArray(R.array.Schulungen);
					for (String str : leistungDetail){
						content += str + "\n";
					}
					leistung = new ExtendableCell(title, content);
				}
				else if(title.contains("Patientenschulungen")){
					String[] leistungDetail = getActivity().getResources().getStringArray(R.array.Patientenschulungen);
					for (String str : leistungDetail){
						content += str + "\n";
					}
					leistung = new ExtendableCell(title, content);
				}
				leistungen.add(leistung);
			}
		}
		if (leistungen == null){
			// do nothing
		}
		
		// Entry i of this array is the text of leistungen.get(i), so one row position indexes
		// both.
		String[] leistungenArray = new String[leistungen.size()];
		for (int i = 0; i < leistungen.size(); i++)
			leistungenArray[i] = leistungen.get(i).toString();
		// Each simple_list_item_1 row holds one TextView with id text1, which the click listener
		// looks up.
		aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, leistungenArray);
		lv.setAdapter(aa);
		
		// tapping a row expands or collapses its detail text
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				// The new text goes into the row view and into leistungenArray, the adapter's data,
				// so a row that is rebound shows it too.
				TextView tv = (TextView)view.findViewById(android.R.id.text1);
				// The cell holds the expanded or collapsed state; each tap calls toggle once and
				// shows the text it returns.
				String string = leistungen.get(position).toggle();
				tv.setText(string);
				leistungenArray[position] = string;
			}
		});
		return v;
	}
}
