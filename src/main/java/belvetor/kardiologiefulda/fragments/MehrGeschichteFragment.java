/*
 * Builds the history list from three parallel string arrays and hands it to a GeschichtenAdapter,
 * which draws each row from fragment_geschichte_row.
 */
package belvetor.kardiologiefulda.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.adapters.GeschichtenAdapter;
import belvetor.kardiologiefulda.models.Geschichte;

/**
 * Die Geschichte der Praxis: je Eintrag ein Text, ein Bild und seine Bildunterschrift, aus den
 * Arrays Geschichte_Einleitung, Geschichte_Bild und Geschichte_Bild_Text (gleiche Länge).
 */
public class MehrGeschichteFragment extends ListFragment {

    /**
     * Creates the fragment without arguments, since everything it shows comes from resources.
     */
    public static MehrGeschichteFragment newInstance() {
        MehrGeschichteFragment result = new MehrGeschichteFragment();
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_leistung, container, false);

        String[] einleitungen = getResources().getStringArray(R.array.Geschichte_Einleitung);
        String[] bilder = getResources().getStringArray(R.array.Geschichte_Bild);
        String[] bildTexte = getResources().getStringArray(R.array.Geschichte_Bild_Text);

        // The first array sets the count. A shorter picture or caption array throws
        // ArrayIndexOutOfBoundsException in the loop, and extra entries in those arrays are
        // ignored.
        Geschichte[] geschichten = new Geschichte[einleitungen.length];
        for (int i = 0; i < einleitungen.length; i++) {
            geschichten[i] = new Geschichte(einleitungen[i], bilder[i], bildTexte[i]);
        }
        // Row i pairs entry i of each array, so three entries in each array give three rows.
        setListAdapter(new GeschichtenAdapter(getActivity(), R.layout.fragment_geschichte_row, geschichten));

        return v;
    }
}
