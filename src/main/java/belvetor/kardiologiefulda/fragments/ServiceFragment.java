/*
 * Shows the string array R.array.Startmenu as a plain list. On a tap it maps the row's position to
 * a new service screen, which the hosting MenuActivity swaps in through switchContent(fragment,
 * true). Positions 0 to 6 are wired to fixed screens, so the order of the resource strings must
 * match the switch cases.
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

public class ServiceFragment extends ListFragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_service, container, false);

		// Each string becomes one row in the platform's simple list layout. The adapter set below
		// is what the position in onListItemClick indexes into.
		String[] eintraege = getResources().getStringArray(R.array.Startmenu);

		ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, eintraege);

		setListAdapter(aa);
		return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		Fragment fragment = null;

		// Example: a tap on the third row gives position 2 and opens the appointment request
		// screen. Any position above 6 leaves fragment null, so only the log call runs.
		switch (position)
		{
			case 0:
				Log.e("ServiceFragment", "Oeffnungszeiten");
				fragment = ServiceOeffnungszeitenFragment.newInstance();
				break;
			case 1:
				fragment = ServicePatientenInformationFragment.newInstance();
				break;
			case 2:
				fragment = ServiceTerminAnfrageFragment.newInstance();
				break;
			case 3:
				fragment = ServiceRezeptAnforderungFragment.newInstance();
				break;
			case 4:
				fragment = ServiceUeberweisungswuenscheFragment.newInstance();
				break;
			case 5:
				fragment = new NavigationFragment();
				break;
			case 6:
				fragment = ServiceKontaktFragment.newInstance();
				break;
			default:
				Log.e("ServiceFragment", "Ungültige Auswahl: " + position);
		}

		// The cast requires the host activity to be a MenuActivity, or it throws
		// ClassCastException. Every row passes true as the second argument.
		if (fragment != null)
		{
			((MenuActivity) getActivity()).switchContent(fragment, true);
		}
		else
		{
			Log.e("ServiceFragment", "es konnte kein Fragment dem Fragmentmanager übergeben werden");
		}
	}
}
