/*
 * Binds a list of Oeffnungszeit items to list rows, writing each item's weekday and two time
 * strings into three TextViews of a layout the caller supplies. getView inflates a row only when
 * no recycled view is offered. It caches the row's three TextViews in an OeffnungszeitHolder
 * stored as the row's tag, and reuses that holder when the row is recycled, so findViewById runs
 * once per row.
 */
package belvetor.kardiologiefulda.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import belvetor.kardiologiefulda.R;
import belvetor.kardiologiefulda.models.Oeffnungszeit;

public class WochentagAdapter extends ArrayAdapter<Oeffnungszeit> {

	private int layoutResourceId;
	private Context context;
	private List<Oeffnungszeit> data = null;
	
	public WochentagAdapter(Context context, int layoutResourceId, List<Oeffnungszeit> data){
		super(context, layoutResourceId, data);
		this.data = data;
		this.layoutResourceId = layoutResourceId;
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View row = convertView;
		OeffnungszeitHolder holder = null;
		
		if (row == null){
			// The context must be an Activity or this cast throws, and the inflated layout must
			// contain the three ids looked up below.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			
			holder = new OeffnungszeitHolder();
			holder.zeit1 = (TextView)row.findViewById(R.id.TV_Oeffnungszeiten_Zeit_1);
			holder.zeit2 = (TextView)row.findViewById(R.id.TV_Oeffnungszeiten_Zeit_2);
			holder.wochentag = (TextView)row.findViewById(R.id.TV_Oeffnungszeiten_Wochentag);
			
			row.setTag(holder);
		} else {
			holder = (OeffnungszeitHolder)row.getTag();
		}
		
		Oeffnungszeit item = data.get(position);
		holder.zeit1.setText(item.getZeit1());
		holder.zeit2.setText(item.getZeit2());
		holder.wochentag.setText(item.getWochentag());
		return row;
		
		
	}
	
	static class OeffnungszeitHolder{
		TextView zeit1;
		TextView zeit2;
		TextView wochentag;
	}
	
}
