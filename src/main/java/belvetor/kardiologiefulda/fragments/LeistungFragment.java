/*
 * Lists the service categories from R.array.leistungen and, on a tap, opens a
 * LeistungDetailFragment for the chosen one through the host activity. The row position is turned
 * into the category key that the detail fragment reads from its arguments.
 */
package belvetor.kardiologiefulda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.activities.MenuActivity;

public class LeistungFragment extends ListFragment {
	
	String[] abteilungen;
	ArrayAdapter<String> aa;
	
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_leistung, container, false);
		
		abteilungen = getResources().getStringArray(R.array.leistungen);
		aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, abteilungen);
		setListAdapter(aa);
		
		return v;
	}
	
	@Override 
	public void onListItemClick(ListView l, View v, int position, long id){
		Fragment fragment = LeistungDetailFragment.newInstance();
		Bundle bdl = new Bundle();
		Log.d("MehrFragment", "onClick");
		// Positions 0 to 2 map to the three keys, so the order of R.array.leistungen must match
		// this switch; any other position leaves the bundle without a key.
		switch(position){
			case 0:
				bdl.putString("leistung", "allgemein");
				break;
			case 1:
				bdl.putString("leistung", "diabetologie");
				break;
			case 2:
				bdl.putString("leistung", "kardiologie");
				break;
		}
		fragment.setArguments(bdl);
		// The host activity must be a MenuActivity, which performs the fragment swap.
		if (fragment != null){
			((MenuActivity) getActivity()).switchContent(fragment, true);
		} else {
			Log.d("MehrFragment", "es konnte kein Fragment dem Fragmentmanager übergeben werden");
		}
	}
}
