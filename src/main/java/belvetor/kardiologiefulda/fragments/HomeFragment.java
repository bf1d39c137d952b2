/*
 * Shows the start screen by inflating a fixed layout, and keeps no state and reads no data.
 */
package belvetor.kardiologiefulda.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvetor.kardiologiefulda.R;

/**
 * Startseite mit dem Namen der Praxis und einem Willkommenstext.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }
}
