/*
 * Shows four service buttons and wires each one to an action. The first opens the phone dialer
 * with a fixed number. The other three replace the current screen with the appointment request,
 * prescription request or referral request fragment. The hosting activity is cast to MenuActivity,
 * and its switchContent does the swap, so this fragment works only inside that activity.
 */
package belvetor.kardiologiefulda.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.activities.MenuActivity;

/**
 * Dieses Fragment erlaubt einem Patient entweder telefonisch einen Termin auszumachen oder über Rezept/ Ueberweisungsanfordernungen
 * 
 *
 */
public class ServiceTermineRezepteUeberweisungFragment extends Fragment {

	/**
	 * The button references are looked up from the layout inflated in onCreateView and belong to
	 * that view only.
	 */
	Button rezepttelefon;
	Button terminanfrage;
	Button rezeptanforderung;
	Button ueberweisungswunsch;

	/**
	 * 
	 * @return Ein neue Instanz des Fragments das Seite angezeigt wird
	 */
	public static ServiceTermineRezepteUeberweisungFragment newInstance() {
		ServiceTermineRezepteUeberweisungFragment result = new ServiceTermineRezepteUeberweisungFragment();
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The false argument leaves the inflated layout unattached, because the fragment manager
		// adds the returned view to the container itself.
		View v = inflater.inflate(
				R.layout.fragment_termine_rezepte_ueberweisungen, container,
				false);
		
		rezepttelefon= (Button) v.findViewById(R.id.Btn_Rezepttelefon);
		terminanfrage= (Button) v.findViewById(R.id.Btn_Terminanfrage);
		rezeptanforderung= (Button) v.findViewById(R.id.Btn_Rezeptanforderung);
		ueberweisungswunsch= (Button) v.findViewById(R.id.Btn_Ueberweisungswunsch);
		rezepttelefon.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number already filled in but leaves
				// placing the call to the user, so no call permission is needed; Uri.encode
				// escapes the number before it goes into the tel: URI.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode("00490000000000")));
			    getActivity().startActivity(intent);
				
			}
		});
		terminanfrage.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				
				// The cast below throws ClassCastException if the hosting activity is not a
				// MenuActivity, and the same holds for the two listeners that follow.
				Fragment fragment = ServiceTerminAnfrageFragment.newInstance();
				if (fragment != null) {
					((MenuActivity) getActivity()).switchContent(fragment, true);
				} else {
					Log.e("ServiceFragment",
							"es konnte kein Fragment dem Fragmentmanager übergeben werden");
				}
				
			}
		});
		rezeptanforderung.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				
				Fragment fragment = ServiceRezeptAnforderungFragment.newInstance();
				if (fragment != null) {
					((MenuActivity) getActivity()).switchContent(fragment, true);
				} else {
					Log.e("ServiceFragment",
							"es konnte kein Fragment dem Fragmentmanager übergeben werden");
				}
				
			}
		});
		ueberweisungswunsch.setOnClickListener(new View.OnClickListener() {
			
	
			@Override
			public void onClick(View v) {
				
				Fragment fragment = ServiceUeberweisungswuenscheFragment.newInstance();
				if (fragment != null) {
					((MenuActivity) getActivity()).switchContent(fragment, true);
				} else {
					Log.e("ServiceFragment",
							"es konnte kein Fragment dem Fragmentmanager übergeben werden");
				}
				
			}
		});
		return v;
	}
}
