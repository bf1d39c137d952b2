package belvetor.kardiologiefulda.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import belvetor.kardiologiefulda.R;

/**
 * this adapter enables the implementation of headings in a list
 */
public class SectionedListAdapter extends BaseAdapter {
    /**
     * Insertion order must match the order of headers, because getView uses the section count as
     * the index into headers. A duplicate title replaces the map entry in place but adds a second
     * header.
     */
    public final Map<String, Adapter> sections = new LinkedHashMap<>();
    public final ArrayAdapter<String> headers;
    public final static int TYPE_SECTION_HEADER = 0;

    /**
     * constructor
     * @param context Context
     * @param headerLayoutId int
     */
    public SectionedListAdapter(Context context, int headerLayoutId) {
        // Used only to render header rows, each with the title put into lblListHeader.
        headers = new ArrayAdapter<String>(context, headerLayoutId, R.id.lblListHeader);
    }

    /**
     * sets a new section with a new uniques title
     * @param section String
     * @param adapter Adapter
     */
    public void addSection(String section, Adapter adapter) {
        // headers and sections must always change together to keep the positions aligned.
        headers.add(section);
        sections.put(section, adapter);
    }

    /**
     * removes a given section
     * @param section String
     */
    public void removeSection(String section) {
        // ArrayAdapter.remove drops only the first header equal to this title.
        headers.remove(section);
        sections.remove(section);
    }

    @Override
    public Object getItem(int position) {
        // Flat layout example with sections A (2 items) and B (3 items): 0 is A's header, 1 and 2
        // are A's items, 3 is B's header, 4 to 6 are B's items. getCount is 7.
        for(Object section : sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if(position == 0) return section;
            if(position < size) return adapter.getItem(position - 1);

            // otherwise jump into next section
            position -= size;
        }
        // Reached only when position is at least getCount().
        return null;
    }

    /**
     * returns the amount of list items
     * @return int
     */
    @Override
    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for(Adapter adapter : sections.values())
            total += adapter.getCount() + 1;
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for(Adapter adapter : sections.values())
            total += adapter.getViewTypeCount();
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for(Object section : sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if(position == 0) return TYPE_SECTION_HEADER;
            if(position < size) return type + adapter.getItemViewType(position - 1);

            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }
        // Only for out-of-range positions. isEnabled then treats them as enabled.
        return -1;
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers report type 0, so they cannot be clicked.
        return (getItemViewType(position) != TYPE_SECTION_HEADER);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for(Object section : sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if(position == 0) return headers.getView(sectionnum, convertView, parent);
            // The separate view types let ListView hand back only a convertView of the same type,
            // so a section adapter never receives a header view.
            if(position < size) return adapter.getView(position - 1, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the flat position and changes whenever sections are added or removed.
        return position;
    }

    /**
     * returns every section
     * @return ArrayList
     */
    public ArrayList<Object> getSectionAdapters() {
        return new ArrayList<Object>(sections.values());
    }

    /**
     * removes the last item in the list
     */
    public void removeLastItem() {
        // Removes the last added section. With no sections the index is -1, and getItem throws.
        String lastItem = headers.getItem(headers.getCount() - 1);
        headers.remove(lastItem);
        sections.remove(lastItem);
    }
}
