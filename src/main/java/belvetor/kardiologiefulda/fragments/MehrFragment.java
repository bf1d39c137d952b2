/*
 * Shows the string array R.array.Mehr as a plain list and opens a subpage by the tapped position:
 * the settings page, a history page or the Impressum. The chosen fragment is handed to the host
 * activity, which must be a MenuActivity because switchContent is called on it.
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

public class MehrFragment extends ListFragment 
{
	
	
	
	public MehrFragment() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_leistung, container, false);

		// The order of these entries must match the positions handled in onListItemClick.
		String[] eintraege = getResources().getStringArray(R.array.Mehr);
		// Create an array adapter to bind the array to the listview
		ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, eintraege);
		
		setListAdapter(aa);
		Log.e("MehrFragment, onCreate", "");

		return v;
	}
	

	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
		Fragment fragment = null;
		Log.d("MehrFragment", "onClick");
		// Position 0 opens the settings and positions 1 and 2 the other two subpages. Any other
		// position leaves fragment null and only logs.
		switch (position) {

		case 0:
			fragment = MehrEinstellungenFragment.newInstance();
			break;
		case 1:
			fragment = MehrGeschichteFragment.newInstance();
			break;
		case 2:
			fragment = MehrImpressumFragment.newInstance();
			break;
		}

		if (fragment != null) {
			((MenuActivity) getActivity()).switchContent(fragment, true);
		} else {
			Log.d("MehrFragment",
					"es konnte kein Fragment dem Fragmentmanager übergeben werden");
		}
	}
}
