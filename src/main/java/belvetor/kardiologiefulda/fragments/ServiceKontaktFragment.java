/*
 * Builds a contact screen in which each row triggers one action. The four switchboard rows and the
 * two other-number rows open the phone dialer with a number read by index from string-array
 * resources. The fax and address rows copy their text to the clipboard, and the two email rows
 * open a chooser for a mailto intent. onCreateView stores the inflated layout in the view field
 * before loadView runs, because loadView looks up every row inside it. Numbers are read from
 * resources at click time, through the getters at the end, not when the listeners are set up.
 */
package belvetor.kardiologiefulda.fragments;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.adapters.KontaktdatenAdapter;
import belvetor.kardiologiefulda.models.Kontakt;

public class ServiceKontaktFragment extends Fragment
{

	TextView anruf, email, kopieren;
	LinearLayout zentrale1, zentrale2, zentrale3, zentrale4, sonstig1, sonstig2, fax, emailAllgemein,
			emailKardiologie, adresse;
	String[] zentrale, sonstig, emailadresse, kontaktdaten;
	Kontakt[] rowArray;
	KontaktdatenAdapter kda_sonstige, kda_zentrale;
	ListView telefonzentraleLV, sonstigeNummernLV;
	String faxnr, adressangabe;
	View view;

	public static ServiceKontaktFragment newInstance()
	{
		ServiceKontaktFragment result = new ServiceKontaktFragment();
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// This must be assigned before loadView, which calls findViewById on this field.
		view = inflater.inflate(R.layout.fragment_kontakt, container, false);
		loadView();
		return view;
	}

	private void loadView()
	{
		anruf = (TextView) view.findViewById(R.id.TV_Service_Kontakt_Anruf);
		email = (TextView) view.findViewById(R.id.TV_Service_Kontakt_Email);
		kopieren = (TextView) view.findViewById(R.id.TV_Service_Kontakt_Kopieren);
		zentrale1 = (LinearLayout) view.findViewById(R.id.LL_Fragment_Kontakt_Telefonzentrale_1);
		zentrale2 = (LinearLayout) view.findViewById(R.id.LL_Fragment_Kontakt_Telefonzentrale_2);
		zentrale3 = (LinearLayout) view.findViewById(R.id.LL_Fragment_Kontakt_Telefonzentrale_3);
		zentrale4 = (LinearLayout) view.findViewById(R.id.LL_Fragment_Kontakt_Telefonzentrale_4);
		sonstig1 = (LinearLayout) view.findViewById(R.id.LL_Fragment_Kontakt_Sonstig_1);
		sonstig2 = (LinearLayout) view.findViewById(R.id.LL_Fragment_Kontakt_Sonstig_2);
		fax = (LinearLayout) view.findViewById(R.id.LL_Fragment_Kontakt_Fax);
		emailAllgemein = (LinearLayout) view.findViewById(R.id.LL_Fragment_Kontakt_Email_Allgemein);
		emailKardiologie = (LinearLayout) view.findViewById(R.id.LL_Fragment_Email_Kardiologie);
		adresse = (LinearLayout) view.findViewById(R.id.LL_Fragment_adresse);

		// ACTION_DIAL only fills in the dialer and does not place the call. Indices 0 to 3 select
		// entries of R.array.Telefonzentrale, so that array needs at least four entries or the
		// click throws ArrayIndexOutOfBoundsException.
		zentrale1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getNummerZentrale(0))));
			}
		});

		zentrale2.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getNummerZentrale(1))));
			}
		});

		zentrale3.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getNummerZentrale(2))));
			}
		});

		zentrale4.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getNummerZentrale(3))));
			}
		});

		// The two other-number rows read indices 0 and 1 of R.array.SonstigeNummern, so that array
		// needs at least two entries.
		sonstig1.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getNummerSonstig(0))));
			}
		});

		sonstig2.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getNummerSonstig(1))));
			}
		});

		fax.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v)
			{
				// The toast is shown before the copy happens. Below Honeycomb only the text-based
				// android.text.ClipboardManager exists, so the version check picks between its
				// setText and a ClipData primary clip on newer devices. @SuppressLint("NewApi")
				// silences lint for the newer classes in the else branch.
				String faxnummer = getFax();
				Toast.makeText(getActivity(), "in Zwischenablage kopiert!", Toast.LENGTH_SHORT).show();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				{
					ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(
							Context.CLIPBOARD_SERVICE);
					clipboard.setText(faxnummer);
				}
				else
				{
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity()
							.getSystemService(Context.CLIPBOARD_SERVICE);

					// "fax" is only the clip's label. The copied content is the number string
					// itself.
					ClipData clip = ClipData.newPlainText("fax", faxnummer);

					clipboard.setPrimaryClip(clip);

				}
			}
		});

		emailAllgemein.setOnClickListener(new OnClickListener()
		{
			// The intent is built once, when loadView creates this listener, and is reused on
			// every click. putExtra overwrites the subject with the same value each time.
			private Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
					"info@praxis.example", null));

			@Override
			public void onClick(View v)
			{
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Anfrage");
				// createChooser lets the user pick which mail app handles the mailto address.
				startActivity(Intent.createChooser(emailIntent, "Send email..."));
			}
		});

		emailKardiologie.setOnClickListener(new OnClickListener()
		{
			private Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
					"kardiologie@praxis.example", null));

			@Override
			public void onClick(View v)
			{
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Anfrage");
				startActivity(Intent.createChooser(emailIntent, "Send email..."));
			}
		});

		adresse.setOnClickListener(new OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v)
			{
				// Uses the same clipboard logic as the fax row, with the first entry of
				// R.array.Adresse and the label "adresse".
				String anschrift = getAdresse();
				Toast.makeText(getActivity(), "in Zwischenablage kopiert!", Toast.LENGTH_SHORT).show();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				{
					ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(
							Context.CLIPBOARD_SERVICE);
					clipboard.setText(anschrift);
				}
				else
				{
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity()
							.getSystemService(Context.CLIPBOARD_SERVICE);

					ClipData clip = ClipData.newPlainText("adresse", anschrift);

					clipboard.setPrimaryClip(clip);

				}
			}
		});

	}

	/**
	 * Each getter reloads the whole array from resources on every call and returns one element.
	 * They rely on getActivity(), so they work only while the fragment is attached.
	 */
	String getNummerZentrale(int i)
	{
		return getActivity().getResources().getStringArray(R.array.Telefonzentrale)[i];
	}

	String getNummerSonstig(int i)
	{
		return getActivity().getResources().getStringArray(R.array.SonstigeNummern)[i];
	}

	String getFax()
	{
		// The fax and address arrays are read only at index 0.
		return getActivity().getResources().getStringArray(R.array.Fax)[0];
	}

	String getEmail(int i)
	{
		return getActivity().getResources().getStringArray(R.array.Email)[i];
	}

	String getAdresse()
	{
		return getActivity().getResources().getStringArray(R.array.Adresse)[0];
	}

}
