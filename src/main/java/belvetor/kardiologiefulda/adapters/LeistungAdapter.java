/*
 * Shows each Leistung of an array as one row with its name text. A LeistungHolder kept in the row
 * tag lets recycled rows skip the view lookup. allItems returns the elements in a new list.
 */
package belvetor.kardiologiefulda.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.models.Leistung;

public class LeistungAdapter extends ArrayAdapter<Leistung> {

    private Context context;
    private int layoutResourceId;
    /**
     * Read by index in getView, so positions must stay below its length.
     */
    private Leistung data[] = null;


    public LeistungAdapter(Context context, int layoutResourceId, Leistung[] data) {
        super(context, layoutResourceId, data);
        this.data = data;
        this.layoutResourceId = layoutResourceId;
        this.context = context;
    }


    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        LeistungHolder holder;

        if(row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new LeistungHolder();
            // The click listener below is attached only when the row is inflated, so a recycled
            // row keeps its single listener instead of getting a new one on each call.
            holder.nameTextView = (TextView)row.findViewById(R.id.fragment_leistungen_row_name);


            // add clicklistener for the name
            holder.nameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("LeistungAdapter", "Test");
                }
            });

            row.setTag(holder);
        } else {
            holder = (LeistungHolder)row.getTag();
        }

        Leistung item = data[position];

        holder.nameTextView.setText(item.getLeistung());

        return row;
    }

    /**
     * Builds a new ArrayList from the array, so changes to the list don't reach the adapter.
     */
    public ArrayList<Leistung> allItems() {
        return new ArrayList<Leistung>(Arrays.asList(data));
    }


    static class LeistungHolder
    {
        TextView nameTextView;
    }
}
