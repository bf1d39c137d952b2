/*
 * Shows R.array.Checkliste as a multiple-choice list with a check box per row. On every tap it
 * reads the checked positions from the ListView and builds a comma-prefixed string of the checked
 * entries' texts. That string lives in the listener's selectedItems field and is rebuilt from
 * scratch on each tap.
 */
package belvetor.kardiologiefulda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import belvetor.kardiologiefulda.R;

public class ServiceRaumaufteilungChecklisteFragment extends Fragment
{

	String[] eintraege;
	ListView lv;

	public static ServiceRaumaufteilungChecklisteFragment newInstance()
	{
		ServiceRaumaufteilungChecklisteFragment result = new ServiceRaumaufteilungChecklisteFragment();
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View v = inflater.inflate(R.layout.fragment_raumaufteilung_checkliste, container, false);

		lv = (ListView) v.findViewById(R.id.LV_RaufaufteilungCheckListe);

		eintraege = getActivity().getResources().getStringArray(R.array.Checkliste);

		ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, eintraege);
		// CHOICE_MODE_MULTIPLE makes the ListView track the checked rows itself. The click
		// listener reads that state through getCheckedItemPositions.
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lv.setAdapter(aa);

		lv.setOnItemClickListener(new OnItemClickListener()
		{

			private String selectedItems;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The returned array can still hold a position with the value false after its row
				// is unchecked, which is why the loop checks valueAt.
				SparseBooleanArray checked = lv.getCheckedItemPositions();

				Log.e("ServiceRaumaufteilungFragment", "die Zwischenspeicherung der Werte muss noch implementiert werden");

				int i;
				// Example: with rows 0 and 2 checked, the loop yields a comma, row 0's text, a
				// comma and row 2's text, in ascending position order. The string therefore always
				// begins with a comma when anything is checked.
				selectedItems = "";
				for (i = 0; i < checked.size(); i++)
				{
					// keyAt liefert die Listenposition des i-ten Eintrags
					if (checked.valueAt(i) == true)
						selectedItems += "," + lv.getAdapter().getItem(checked.keyAt(i));
				}

				for (i = 0; i < checked.size(); i++)
				{
				}
			}
		});

		return v;
	}
}
