/*
 * Maps an array of Person objects to team list rows with a picture, the full name and the combined
 * job lines. A row is inflated once with its three views cached in a PersonHolder tag, and a
 * recycled row reuses them. The picture is a drawable whose name the Person supplies. allItems
 * returns the elements in a new list.
 */
package belvetor.kardiologiefulda.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import belvetor.kardiologiefulda.models.Person;

public class PersonAdapter extends ArrayAdapter<Person> {

    /**
     * Cast to Activity in getView for its layout inflater, so the adapter must be built with an
     * Activity.
     */
    private Context context;
    private int layoutResourceId;
    private Person data[] = null;


    public PersonAdapter(Context context, int layoutResourceId, Person[] data) {
        super(context, layoutResourceId, data);
        this.data = data;
        this.layoutResourceId = layoutResourceId;
        this.context = context;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        PersonHolder holder;

        // The image click listener is attached only here, once per inflated row, not again when
        // the row is recycled.
        if(row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new PersonHolder();
            holder.imageView = (ImageView)row.findViewById(R.id.fragment_team_row_image);
            holder.nameTextView = (TextView)row.findViewById(R.id.fragment_team_row_name);
            holder.rowsTextView = (TextView)row.findViewById(R.id.fragment_team_row_job);


            // add clicklistener for the image
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("PersonAdapter", "Test");
                }
            });

            row.setTag(holder);
        } else {
            holder = (PersonHolder)row.getTag();
        }

        Person item = data[position];

        // update Image
        int imageID = context.getResources().getIdentifier(item.getImageName(), "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable of that name exists in the package, which the
        // check below relies on.
        Log.d("PersonAdapter", "ID: " + imageID);
        // When the image is not found, the view is emptied, so a reused row does not keep the
        // previous person's image.
        if(imageID != 0) {
            holder.imageView.setImageResource(imageID);
        } else {
            holder.imageView.setImageDrawable(null);
        }

        holder.nameTextView.setText(item.getFullName());
        holder.rowsTextView.setText(item.getCombinedRows());

        return row;
    }

    /**
     * Copies the elements into a new ArrayList, so the adapter's array stays as it is.
     */
    public ArrayList<Person> allItems() {
        return new ArrayList<Person>(Arrays.asList(data));
    }


    static class PersonHolder
    {
        ImageView imageView;
        TextView nameTextView;
        TextView rowsTextView;
    }
}
