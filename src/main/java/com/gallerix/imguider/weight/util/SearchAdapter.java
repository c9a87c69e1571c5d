/*
 * Holds the suggestion list shown by a drop-down and updates it through its Filter. The names and
 * keys lists are read at every filtering, and mShown holds the names last published. getCount,
 * getItem and getView all read mShown, which is empty until the first filtering, so nothing is
 * listed before then.
 */
package com.gallerix.imguider.weight.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search suggestions for an AutoCompleteTextView (and any list sharing the adapter): item i of
 * searchKeys holds the words item i of names can be found by. Typing keeps the names whose keys
 * contain the typed text, ignoring case, in their original order (maxMatch is not used: all are
 * kept). Each row shows the name in the text view textViewResourceId of the row layout resource.
 */
public class SearchAdapter<T> extends BaseAdapter implements Filterable {

    private final LayoutInflater mInflater;
    private final int mResource;
    private final int mTextViewResourceId;
    private final List<T> mSearchKeys;
    private final List<T> mNames;
    /**
     * Replaced by publishResults rather than changed in place.
     */
    private List<T> mShown = new ArrayList<>();
    private Filter mFilter;

    public SearchAdapter(Context context, int resource, int textViewResourceId, List<T> searchKeys,
                         List<T> names, int maxMatch) {
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        mTextViewResourceId = textViewResourceId;
        // The lists are kept by reference, so later changes by the caller show at the next
        // filtering; a null list becomes an empty one.
        mSearchKeys = searchKeys == null ? new ArrayList<T>() : searchKeys;
        mNames = names == null ? new ArrayList<T>() : names;
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public T getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current results, so they change after each filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mResource, parent, false);
        }
        // The row layout must contain a TextView with this id.
        TextView textView = (TextView) convertView.findViewById(mTextViewResourceId);
        textView.setText(String.valueOf(getItem(position)));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> matches = new ArrayList<>();
                    // Null or empty text yields no matches and empties the list.
                    if (constraint != null && constraint.length() > 0) {
                        // Only the typed text is trimmed. Text made only of spaces trims to empty,
                        // which every key contains, so all names with a non-null key are shown.
                        String typed = constraint.toString().trim().toLowerCase(Locale.getDefault());
                        // Entries beyond the end of the shorter list are ignored.
                        int count = Math.min(mSearchKeys.size(), mNames.size());
                        for (int i = 0; i < count; i++) {
                            T key = mSearchKeys.get(i);
                            // Null keys never match; a key is compared through its String.valueOf
                            // text.
                            if (key != null && String.valueOf(key).toLowerCase(Locale.getDefault()).contains(typed)) {
                                matches.add(mNames.get(i));
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Filter runs performFiltering off the main thread and publishResults on it,
                    // so mShown is only swapped on the main thread.
                    mShown = (List<T>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // Text placed in the input field when a suggestion is picked.
                    return String.valueOf(resultValue);
                }
            };
        }
        return mFilter;
    }
}
