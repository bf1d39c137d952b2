/*
 * Displays opening hours as one list split into two titled sections. loadList pairs each weekday
 * from R.array.Tag with the morning and afternoon strings at the same index, building two lists of
 * Oeffnungszeit from four string-array resources. Each list is wrapped in a WochentagAdapter and
 * registered under one of the two titles in a SectionedListAdapter, which becomes the list's
 * adapter. onCreateView must load wochentage before calling loadList, since both loops run over
 * its length.
 */
package belvetor.kardiologiefulda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.adapters.SectionedListAdapter;
import belvetor.kardiologiefulda.adapters.WochentagAdapter;
import belvetor.kardiologiefulda.models.Oeffnungszeit;

/**
 * Fragment der Öffnungszeiten in der Servicesection
 */
public class ServiceOeffnungszeitenFragment extends Fragment
{
	WochentagAdapter wochentagAdapter;
	ListView lv;
	String[] wochentage;
	ArrayList<String> testarray = new ArrayList<String>();
	ArrayList<Oeffnungszeit> oeffnungszeiten;
	ArrayAdapter<String> aa;
	SectionedListAdapter sectionAdapter;
	/**
	 * These are the two section headers. loadList uses them by index 0 and 1, in that order.
	 */
	String[] titles =
	{ "HAUSÄRZTLICHE ALLGEMEINMEDIZIN, INNERE MEDIZIN, DIABETOLOGIE", "KARDIOLOGIE UND SPORTMEDIZIN" };

	/**
	 * Konstruktoraufruf
	 * 
	 * @return gibt ServiceOeffnungszeitenFragment
	 */
	public static ServiceOeffnungszeitenFragment newInstance()
	{
		ServiceOeffnungszeitenFragment result = new ServiceOeffnungszeitenFragment();
		Log.e("ServiceOeffnungszeitenFragment", "Konstruktoraufruf");
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.e("ServiceOeffnungszeiten", "onCreateView");
		View v = inflater.inflate(R.layout.fragment_oeffnungszeiten, container, false);
		lv = (ListView) v.findViewById(R.id.LV_Oeffnungszeiten);
		oeffnungszeiten = new ArrayList<Oeffnungszeit>();
		// The weekday count sets the length of both loops. Each of the four hours arrays needs at
		// least this many entries, or indexing throws ArrayIndexOutOfBoundsException.
		wochentage = getResources().getStringArray(R.array.Tag);
		loadList(lv);
		return v;
	}

	/**
	 * lädt die einzelnen Werte für die Öffnungszeiten
	 * 
	 * @param lv ListView, die die Öffnungszeiten anzeigt
	 */
	void loadList(ListView lv)
	{
		// Befüllen des ListViews mit Daten

		sectionAdapter = new SectionedListAdapter(getActivity(), R.layout.list_group);

		oeffnungszeiten.add(new Oeffnungszeit("Tag", "13:00", "14:00"));

		int i;

		// lade die Öffnungszeiten

		String[] firstVormittag = getResources().getStringArray(R.array.oeffnungszeiten1_1);
		String[] firstNachmittag = getResources().getStringArray(R.array.oeffnungszeiten1_2);

		ArrayList<Oeffnungszeit> firstTimes = new ArrayList<Oeffnungszeit>();

		// erstelle das erste Oeffnungszeiten Array
		for (i = 0; i < (wochentage.length); i++)
		{
			// Example: with seven weekdays, index 0 combines the first day name with the first
			// entries of oeffnungszeiten1_1 and oeffnungszeiten1_2, and index 6 uses the seventh
			// entry of each.
			Oeffnungszeit zeit = new Oeffnungszeit(wochentage[i], firstVormittag[i], firstNachmittag[i]);
			firstTimes.add(zeit);
		}

		String[] secondVormittag = getResources().getStringArray(R.array.oeffnungszeiten2_1);
		String[] secondNachmittag = getResources().getStringArray(R.array.oeffnungszeiten2_2);

		ArrayList<Oeffnungszeit> secondTimes = new ArrayList<Oeffnungszeit>();

		// erstelle das zweite Oeffnungszeiten Array
		for (i = 0; i < (wochentage.length); i++)
		{
			// The second section uses the same weekday names but takes its times from
			// oeffnungszeiten2_1 and oeffnungszeiten2_2.
			Oeffnungszeit zeit = new Oeffnungszeit(wochentage[i], secondVormittag[i], secondNachmittag[i]);

			secondTimes.add(zeit);
		}
		// lade die Oeffnungszeiten in die Adapter
		WochentagAdapter firstAdapter = new WochentagAdapter(getActivity(), R.layout.fragment_oeffnungszeiten_row,
				firstTimes);
		// Both adapters share the row layout fragment_oeffnungszeiten_row and differ only in their
		// data lists.
		WochentagAdapter secondAdapter = new WochentagAdapter(getActivity(), R.layout.fragment_oeffnungszeiten_row,
				secondTimes);

		sectionAdapter.addSection(titles[0], firstAdapter);
		sectionAdapter.addSection(titles[1], secondAdapter);

		// The list shows data only once this section adapter, holding both sections, is set on it.
		lv.setAdapter(sectionAdapter);

	}

}
