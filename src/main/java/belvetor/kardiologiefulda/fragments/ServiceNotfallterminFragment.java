/*
 * Shows an emergency-appointment screen with one button. The button shows a long toast telling the
 * caller which phone key to press, then opens the dialer with a fixed number without placing the
 * call.
 */
package belvetor.kardiologiefulda.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import belvetor.kardiologiefulda.R;

public class ServiceNotfallterminFragment extends Fragment
{
	Button notfallanruf;

	public static ServiceNotfallterminFragment newInstance()
	{
		ServiceNotfallterminFragment result = new ServiceNotfallterminFragment();
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_notfalltermin, container, false);
		notfallanruf = (Button) v.findViewById(R.id.Btn_Notfall_Anruf);

		notfallanruf.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Notfalltermin: bitte die Telefontaste 4 drücken
				Toast.makeText(getActivity(), "Für den Notfalltermin bitte die Taste 4 drücken", Toast.LENGTH_LONG)
						.show();
				// Uri.encode escapes characters that are not allowed in the tel URI. ACTION_DIAL
				// only pre-fills the dialer, so no call permission is needed.
				getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode("0123456789"))));

			}
		});

		return v;
	}
}
