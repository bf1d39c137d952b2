/*
 * Shows a single button that asks the hosting MenuActivity to replace the current content with a
 * new ServiceKontaktFragment through switchContent, passing true. When the fragment reference is
 * null, only an error is logged.
 */
package belvetor.kardiologiefulda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.activities.MenuActivity;

public class ServiceTelefonSprechstundeFragment extends Fragment {

    Button sprechstunde;

    /**
     * Creates the fragment without arguments, because onCreateView reads no arguments.
     */
    public static ServiceTelefonSprechstundeFragment newInstance() {
        ServiceTelefonSprechstundeFragment result = new ServiceTelefonSprechstundeFragment();
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_telefonsprechstunde, container, false);

        sprechstunde = (Button) v.findViewById(R.id.Btn_Telefonsprechstunde);

        sprechstunde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = ServiceKontaktFragment.newInstance();
                if(fragment != null){
                    ((MenuActivity) getActivity()).switchContent(fragment,true);
                }else{
                    Log.e("ServiceFragment","es konnte kein Fragment" +
                            " dem Fragmentmanager übergeben werden");
                }
            }
        });


        return v;
    }
}
