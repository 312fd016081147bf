/*
 * Frame layout wrapping a horizontal RecyclerView of buttons, driven by a ButtonListAdapter
 * supplied from outside. Every constructor inflates the layout and sets up the layout manager, but
 * the adapter field stays null until setAdapter is called, so changeColors and resetRecyclerView
 * must come after it. For touch handling, this view asks its ancestors not to intercept and never
 * intercepts itself.
 */
package com.fennenex.utillibrary.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import unnamed.ButtonListAdapter;
import unnamed.ColorKey;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class CustomButtonListView extends FrameLayout {

    private RecyclerView RecyclerViewList;
    private ButtonListAdapter adapter;

    public CustomButtonListView(Context context) {
        super(context);
        init(context);
    }

    public CustomButtonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomButtonListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int buttonListLayout = LayoutRes.a;
        View.inflate(getContext(), buttonListLayout, this);
        RecyclerViewList = (RecyclerView) findViewById(IdRes.h);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerViewList.setLayoutManager(layoutManager);
    }

    public void changeColors(HashMap<ColorKey, Integer> colors) {
        adapter.setColors(colors);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs on every intercept check, so a scrolling parent cannot take over a gesture that
        // starts inside; returning false lets the RecyclerView child receive it.
        requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * Reset the recycler view items position. Scroll position to selectedItem and select it
     */
    public void resetRecyclerView(int selectedItemPosition) {

        // Jumps without animation, then updates the adapter's selected position and calls
        // selectItem with that position's item ID.
        RecyclerViewList.scrollToPosition(selectedItemPosition);
        adapter.setSelectedPosition(selectedItemPosition);
        adapter.selectItem(null, selectedItemPosition, adapter.getItemId(selectedItemPosition), false);
    }

    public void setAdapter(ButtonListAdapter adapter) {
        this.adapter = adapter;
        RecyclerViewList.setAdapter(adapter);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden so the colour goes to the list itself rather than the frame.
        RecyclerViewList.setBackgroundColor(color);
    }
}
