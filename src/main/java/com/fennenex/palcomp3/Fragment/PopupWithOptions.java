/*
 * Untitled dialog listing string options, with disabledIndex handed to PopupWithOptionsAdapter
 * alongside the labels. A row tap reports its position to the optional OnCellClickListener and
 * then dismisses. showPopUp builds the popup, replaces any fragment already tagged "dialog", and
 * attaches the listener. The dialog also dismisses itself whenever it pauses.
 */
package com.fennenex.palcomp3.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.fennenex.palcomp3.Frontend.PopupWithOptionsAdapter;
import com.fennenex.palcomp3.R;

import java.util.ArrayList;

public final class PopupWithOptions extends SherlockDialogFragment{
    
    /**
     * Static, so shared by all instances: it holds the activity of the instance that most recently
     * ran onCreate, is used to build the adapter and is returned by getContext.
     */
    private static FragmentActivity context;
    private ListView mList;
    private ArrayList<String> items;
    private OnCellClickListener cellClick;
    /**
     * -1 is the default, and the shorter showPopUp passes it too; the value is only handed to the
     * adapter.
     */
    private int disabledIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        setStyle(STYLE_NO_TITLE, 0);
    }
    
    public static PopupWithOptions newInstance(ArrayList<String> items, int disabledIndex){
        PopupWithOptions f = new PopupWithOptions();
        f.items = items;
        f.disabledIndex = disabledIndex;
        return f;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.popup_list, container, false);
        mList = (ListView) view.findViewById(R.id.popupList);
        // Create the adapter
        PopupWithOptionsAdapter adapter = new PopupWithOptionsAdapter(context, items, disabledIndex);
        mList.setAdapter(adapter);
        // Sets click listener for list
        mList.setOnItemClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The listener runs before dismiss, with the row position as the ListView reports
                // it.
                Log.d("PopupWithOptions", "onItemClick");
                if (cellClick != null) cellClick.onCellClick(position);
                dismiss();
            }
        });
        return mList;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds an entry to outState before the superclass saves, so the saved bundle is never
        // empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    public void setCellClick(OnCellClickListener cellClick) {
        this.cellClick = cellClick;
    }
    
    //Interface definition
    public interface OnCellClickListener { void onCellClick(int position); }
    
    public static FragmentActivity getContext() { return context; }
    
    @Override
    public void onPause() {
        super.onPause();
        // Closing on pause means the popup never stays open while its screen is in the background.
        dismiss();
    }
    
    // Helper method

    @SuppressLint("CommitTransaction")
	public static void showPopUp(Context context, 
            ArrayList<String> optionsLabels, OnCellClickListener onCellClickListener) {
        showPopUp(-1, context, optionsLabels, onCellClickListener);
    }
    
    @SuppressLint("CommitTransaction")
	public static void showPopUp(int disabledIndex, Context context, 
				ArrayList<String> optionsLabels, OnCellClickListener onCellClickListener) {
    		// The context must be a FragmentActivity; any other Context throws ClassCastException
    		// here.
    		FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
    		FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag("dialog");
            if (prev != null) {
                // Unlike PopupForInternetFailure, an existing "dialog" fragment is removed in the
                // same transaction, so the new popup replaces it.
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            // Create and show the dialog.
            PopupWithOptions newFragment = newInstance(optionsLabels, disabledIndex);
            newFragment.show(ft, "dialog");
            // Set after show; the click handler reads the field when a row is tapped, so it only
            // has to be set before the user taps.
            newFragment.setCellClick(onCellClickListener);
    	}
}
