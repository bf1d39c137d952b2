/*
 * Shows the patient-information menu from R.array.Patienteninfonavi in a list with a custom row
 * layout. On a tap, positions 0 to 3 map to four information screens, which the hosting
 * MenuActivity swaps in through switchContent(fragment, true). Any other position leaves fragment
 * null and is only logged. The order of the resource strings must match the switch cases.
 */
package belvetor.kardiologiefulda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.activities.MenuActivity;

public class ServicePatientenInformationFragment extends Fragment
{
	ListView lv;
	ArrayAdapter<String> adapter;

	public static ServicePatientenInformationFragment newInstance()
	{
		ServicePatientenInformationFragment result = new ServicePatientenInformationFragment();

		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_patienteninformation, container, false);
		lv = (ListView) v.findViewById(R.id.LV_Patienteninformation);
		String[] eintraege = getResources().getStringArray(R.array.Patienteninfonavi);
		// This ArrayAdapter constructor gets no text view id, so the root of listview_row_custom
		// must itself be a TextView. Otherwise binding a row throws IllegalStateException.
		adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.listview_row_custom,
				eintraege);

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Fragment fragment = null;
				// Example: tapping the first row gives position 0 and opens the emergency
				// appointment screen. Position 3 opens the room-layout checklist.
				switch (position)
				{

					case 0:
						fragment = ServiceNotfallterminFragment.newInstance();
						Log.d("ServicePatientenInformationFragment", "0");
						break;
					case 1:
						fragment = ServiceTelefonSprechstundeFragment.newInstance();
						Log.d("ServicePatientenTelefonFragment", "1");
						break;
					case 2:
						fragment = ServiceTermineRezepteUeberweisungFragment.newInstance();
						Log.d("ServicePatientenInformationFragment", "2");
						break;
					case 3:
						fragment = ServiceRaumaufteilungChecklisteFragment.newInstance();
						Log.d("ServicePatientenInformationFragment", "3");
						break;

					default:
						Log.d("ServicePatientenInformationFragment", "Fehler");
				}

				// The cast requires the host to be a MenuActivity, the same host that
				// ServiceFragment switches through.
				if (fragment != null)
				{
					((MenuActivity) getActivity()).switchContent(fragment, true);
				}
				else
				{
					Log.d("MehrFragment", "es konnte kein Fragment dem Fragmentmanager übergeben werden");
				}
			}
		});

		return v;
	}
}
