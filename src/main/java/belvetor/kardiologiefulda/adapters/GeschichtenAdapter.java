/*
 * Turns an array of Geschichte objects into list rows, each showing an intro text, an image
 * caption and an image looked up by name. getView either inflates a new row and caches its three
 * views in a GeschichteHolder stored as the row's tag, or takes that holder from a recycled row.
 * It then writes the item at that position into those views. allItems hands out the same elements
 * in a new list.
 */
package belvetor.kardiologiefulda.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.models.Geschichte;

public class GeschichtenAdapter extends ArrayAdapter<Geschichte> {

    /**
     * Must be an Activity, because getView casts it to one to get a layout inflater; any other
     * Context fails there with a ClassCastException.
     */
    private Context context;
    private int layoutResourceId;
    private Geschichte data[] = null;
    private Drawable d;


    public GeschichtenAdapter(Context context, int layoutResourceId, Geschichte[] data) {
        super(context, layoutResourceId, data);
        this.data = data;
        this.layoutResourceId = layoutResourceId;
        this.context = context;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        GeschichteHolder holder;

        // A non-null row is a reused view whose tag already holds its GeschichteHolder. Only newly
        // inflated rows need findViewById.
        if(row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new GeschichteHolder();

            holder.geschichte = (TextView)row.findViewById(R.id.TV_GeschichteRow_Einleitung);
            holder.bildText = (TextView)row.findViewById(R.id.TV_GeschichteRow_Bild_Text);
            holder.bild = (ImageView) row.findViewById(R.id.IV_GeschichteRow_Bild);

            row.setTag(holder);
        } else {
            holder = (GeschichteHolder)row.getTag();
        }

        Geschichte item = data[position];

        // update bild and listener
        String imageName = item.getBildname();
        Log.d(GeschichtenAdapter.class.getName(), "Got image name: "+imageName);
        // Resolves the drawable by its resource name in this app's package, so getBildname must
        // give a drawable name without file extension.
        int resID = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

        holder.bild.setImageResource(resID);

        // add clicklistener for the image
        holder.bild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("KontaktdatenAdapter", "Anruf implementieren");
            }
        });

        // update the textviews with the data
        holder.geschichte.setText(item.getEinleitung());
        holder.bildText.setText(item.getBild_text());

        return row;
    }

    /**
     * Copies the elements into a new ArrayList, so adding or removing items in the result leaves
     * the adapter's array unchanged.
     */
    public ArrayList<Geschichte> allItems() {
        return new ArrayList<Geschichte>(Arrays.asList(data));
    }


    /**
     * Caches a row's views so that recycled rows skip findViewById.
     */
    static class GeschichteHolder
    {
        TextView geschichte;
        TextView bildText;
        ImageView bild;
    }
}
