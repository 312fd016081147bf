/*
 * Stand-in for com.foound.widget.AmazingAdapter (the adapter of the "AmazingListView" list widget, not served by
 * any registry): a sectioned list adapter; each row is the subclass's view with its section header shown or not.
 * Only the members the app calls or overrides are here.
 */
package com.foound.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {

    /** Asks for the next page of a paged list. */
    protected abstract void onNextPageRequested(int page);

    /** Shows (or hides) the section header inside a row: shown on the first row of a section. */
    protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

    /** Fills the header pinned over the list's top for the row at the top. */
    public abstract void configurePinnedHeader(View header, int position, int alpha);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = getAmazingView(position, convertView, parent);
        int section = getSectionForPosition(position);
        bindSectionHeader(view, position, section >= 0 && getPositionForSection(section) == position);
        return view;
    }
}
