/*
 * Points the inherited web view at a maps URL built from the first entry of the address array,
 * then lets the superclass build the view.
 */
package belvetor.kardiologiefulda.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvetor.kardiologiefulda.R;

/**
 * Anfahrt: zeigt die Route zur Praxisadresse (R.array.Adresse) als Karten-URL im WebViewFragment.
 */
public class NavigationFragment extends WebViewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String adresse = getResources().getStringArray(R.array.Adresse)[0];
        // Uri.encode escapes spaces and commas so the whole address stays a single query value.
        mURL = "https://maps.google.com/maps?daddr=" + Uri.encode(adresse);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
