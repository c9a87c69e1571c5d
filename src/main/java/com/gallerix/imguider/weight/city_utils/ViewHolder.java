package com.gallerix.imguider.weight.city_utils;

import android.view.View;
import android.widget.TextView;

import com.gallerix.imguider.adapter.CommonViewHolder;

/**
 * Row holder that finds a row's views by id once and keeps them.
 */
public class ViewHolder extends CommonViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
