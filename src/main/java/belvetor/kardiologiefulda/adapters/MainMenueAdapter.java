/*
 * Builds the navigation drawer rows from an array of menu labels, putting each label into the row
 * title and a matching icon beside it. Icons are chosen by exact string comparison, so they only
 * appear for the labels Home, Service, Leistungen, Praxis and Mehr that MenuActivity passes in.
 */
package belvetor.kardiologiefulda.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belvetor.kardiologiefulda.R;

public class MainMenueAdapter extends ArrayAdapter<String> {

    String[] liste;

    public MainMenueAdapter(Context context, String[] eintraege) {
        super(context, R.layout.menu_navigation_row_item,R.id.row_title,eintraege);
        this.liste=eintraege;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;


        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row is not attached here; the ListView attaches
            // the returned view itself.
            v = vi.inflate(R.layout.menu_navigation_row_item, null);
        }

        String eintrag = this.liste[position];

        // A null entry returns the row unchanged, with whatever text and icon it had before.
        if (eintrag != null) {
            TextView tt = (TextView) v.findViewById(R.id.row_title);


            if (tt != null) {
                Drawable img = null;
                tt.setText(eintrag);
                // Any other label leaves img null, which clears the icon a recycled row had shown.
                if(eintrag.equals("Home"))
                    img = getContext().getResources().getDrawable(R.drawable.homeicon);
                else if(eintrag.equals("Service"))
                    img = getContext().getResources().getDrawable(R.drawable.serviceicon);
                else if(eintrag.equals("Leistungen"))
                    img = getContext().getResources().getDrawable(R.drawable.leistungenicon);
                else if (eintrag.equals("Praxis"))
                    img = getContext().getResources().getDrawable(R.drawable.praxisicon);
                else if (eintrag.equals("Mehr"))
                    img = getContext().getResources().getDrawable(R.drawable.mehricon);

                ImageView iv = (ImageView) v.findViewById(R.id.image);
                iv.setImageDrawable(img);
            }
        }
        return v;
    }
}
