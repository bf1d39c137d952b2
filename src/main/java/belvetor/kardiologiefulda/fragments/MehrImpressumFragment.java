/*
 * Shows the legal notice as a static layout, with no data binding.
 */
package belvetor.kardiologiefulda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvetor.kardiologiefulda.R;

/**
 * Zeigt das Impressum aus R.string.impressum.
 */
public class MehrImpressumFragment extends Fragment {

    /**
     * Returns a plain instance, because the fragment takes no arguments.
     */
    public static MehrImpressumFragment newInstance() {
        MehrImpressumFragment result = new MehrImpressumFragment();
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned unattached, and the fragment manager places it in the container.
        return inflater.inflate(R.layout.fragment_impressum, container, false);
    }
}
