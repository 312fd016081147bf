/*
 * Untitled dialog reporting an internet failure with a single OK button. The button dismisses the
 * dialog first, then calls the optional listener given to newInstance or setOnOkButtonClick.
 * showPopup is the entry point and adds nothing while any fragment holds the "dialog" tag.
 */
package com.fennenex.palcomp3.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.fennenex.palcomp3.R;

public class PopupForInternetFailure extends SherlockDialogFragment{
	
	/**
	 * May be null, in which case OK only dismisses.
	 */
	private OnButtonClickListener okButtonClick;
	
	// Interface definition
	public interface OnButtonClickListener{
		void onButtonClick(View view);
	}
	
	public static PopupForInternetFailure newInstance(OnButtonClickListener okButtonClick){
		PopupForInternetFailure popup = new PopupForInternetFailure();
		popup.okButtonClick = okButtonClick;
		return popup;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.custom_popup_internet_fail, container, false);
     // Adds a button click listener for positive button
        	View bt = layout.findViewById(R.id.popupBtOk);
        	bt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                   dismiss();
                   if(okButtonClick != null)
                	   okButtonClick.onButtonClick(v);
                }
            });
        return layout;
	}
	
    public void setOnOkButtonClick(OnButtonClickListener listener){
        this.okButtonClick = listener;
    }
    
    public static void showPopup(SherlockFragmentActivity context, OnButtonClickListener okButtonClick){
    	if(context != null)
    	{
	    	try {
	    		FragmentManager fragmentManager = context.getSupportFragmentManager();
	    		// Any fragment already under the "dialog" tag, including a PopupWithOptions, which
	    		// uses the same tag, makes this call add nothing rather than stack a second
	    		// dialog.
	    		Fragment prev = fragmentManager.findFragmentByTag("dialog");
	            if (prev == null) {
	            	FragmentTransaction ft = fragmentManager.beginTransaction();
		    		// Add the fragment to the activity, pushing this transaction to the back stack.
		    		ft.addToBackStack(null);
		            // The transaction is on the back stack, so Back pops it and removes the
		            // dialog.
		            newInstance(okButtonClick).show(ft, "dialog");
	            }
			} catch (Exception e) {
				// Fragment manager failures are printed and the popup is skipped; a null activity
				// skips it as well.
				e.printStackTrace();
			}
    	}
    }
}
