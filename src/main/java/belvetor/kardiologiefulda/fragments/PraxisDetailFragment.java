/*
 * Shows one Person that newInstance stores as a Serializable argument under "person": full name,
 * combined rows, vita and picture. The vita and its header are hidden when the vita is null or
 * equals "none". The picture is found by resource name among the app's drawables.
 */
package belvetor.kardiologiefulda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.models.Person;

public class PraxisDetailFragment extends Fragment 
{

	private Person mDisplayedPerson;
	
	String imageName;
	
	/**
	 * Creates a new PraxisDetailFragment with the person added to its arguments. Use this to set the contents correctly.
	 * @param displayedPerson
	 * @return PraxisDetailFragment
	 */
	public static PraxisDetailFragment newInstance(Person displayedPerson){
		// Keeping the person in the arguments rather than in a field lets Android hand it back
		// when it recreates the fragment.
		PraxisDetailFragment result = new PraxisDetailFragment();
		
		Bundle args = new Bundle();
		args.putSerializable("person", displayedPerson);
		result.setArguments(args);
		
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{

		View v = inflater.inflate(R.layout.fragment_team_detail, container, false);
		
		//Let's check whether the fragment has been created an an intended way i.e. with an object of type person.
		if(this.getArguments() != null && this.getArguments().containsKey("person")){
			mDisplayedPerson = (Person) getArguments().getSerializable("person");
		
		}
		
		TextView tv = (TextView) v.findViewById(R.id.fragment_team_detail_name);
		
		TextView tvVitaHeader = (TextView) v.findViewById(R.id.fragment_team_detail_vita_title);
		tv.setText(mDisplayedPerson.getFullName());
				
		TextView tvRole = (TextView) v.findViewById(R.id.fragment_team_detail_role);
		tvRole.setText(mDisplayedPerson.getCombinedRows());
		
		TextView tvVita = (TextView) v.findViewById(R.id.fragment_team_detail_vita);
		if(mDisplayedPerson != null && mDisplayedPerson.getVita() != null){
			// The text "none" hides both the vita and its header. The text is still set but stays
			// invisible.
			if(mDisplayedPerson.getVita().equals("none")){
				tvVita.setVisibility(View.GONE);
				tvVitaHeader.setVisibility(View.GONE);
			}
			tvVita.setText(mDisplayedPerson.getVita());
		}else
		{
			tvVita.setVisibility(View.GONE);
			tvVitaHeader.setVisibility(View.GONE);
		}
		
		ImageView iv = (ImageView) v.findViewById(R.id.fragment_team_detail_bild);
		
        // Looks up a drawable whose resource name equals getImageName() in the app's package.
        // getIdentifier returns 0 when no such drawable exists.
        int resID = getResources().getIdentifier(mDisplayedPerson.getImageName() , "drawable", getActivity().getPackageName());
        iv.setImageResource(resID);
        
		return v;
	}

	
}
