/*
 * Fills list rows from an array of Kontakt objects with a title, a subtitle and an extension
 * number taken from the row position. Rows are inflated once and their views cached in a
 * KontaktHolder on the row tag, which recycled rows reuse. The durchwahl flag passed to the
 * constructor decides whether the extension column shows at all.
 */
package belvetor.kardiologiefulda.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.models.Kontakt;

public class KontaktdatenAdapter extends ArrayAdapter<Kontakt> {

    private Context context;
    private int layoutResourceId;
    private Kontakt data[] = null;
    private Drawable d;
    /**
     * When false, the extension view is hidden on every row.
     */
    private boolean durchwahl;


    public KontaktdatenAdapter(Context context, int layoutResourceId, Kontakt[] data, boolean durchwahl) {
        super(context, layoutResourceId, data);
        this.data = data;
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.durchwahl = durchwahl;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        KontaktHolder holder;

        if(row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new KontaktHolder();
            holder.titel = (TextView)row.findViewById(R.id.TV_Kontaktdaten_titel);
            holder.untertitel = (TextView)row.findViewById(R.id.TV_Kontaktdaten_untertitel);
            holder.durchwahl = (TextView)row.findViewById(R.id.TV_Kontaktdaten_Durchwahl);

            row.setTag(holder);
        } else {
            holder = (KontaktHolder)row.getTag();
        }



        Kontakt item = data[position];

        holder.untertitel.setText(item.getUntertitel());
        holder.titel.setText(item.getTitel());
        // Row 0 gets no extension, and every other row shows its own position as the number, so
        // the row at position 3 shows "3".
        if (position == 0) {
            holder.durchwahl.setText("");
            holder.titel.setCompoundDrawables(null, null, null, null);
            holder.durchwahl.setVisibility(View.GONE);
        } else {
            holder.durchwahl.setVisibility(View.VISIBLE);
            holder.durchwahl.setText(String.valueOf(position));
        }

        // Runs after the position check, so this flag, not the position, sets the final
        // visibility; row 0 still keeps its empty text.
        if (!durchwahl) {
            holder.durchwahl.setVisibility(View.GONE);
        } else {
            holder.durchwahl.setVisibility(View.VISIBLE);
        }


        return row;
    }

    public ArrayList<Kontakt> allItems() {
        return new ArrayList<Kontakt>(Arrays.asList(data));
    }


    /**
     * Holds the three text views found once per inflated row.
     */
    static class KontaktHolder
    {
        TextView titel;
        TextView untertitel;
        TextView durchwahl;
    }
}
