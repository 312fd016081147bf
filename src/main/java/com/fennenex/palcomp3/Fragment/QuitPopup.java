/*
 * Untitled quit-confirmation dialog with confirm and negate buttons plus a checkbox drawn as an
 * ImageView. Each control reports through its own optional listener, and each listener gets the
 * popup itself so the caller can dismiss it or read it. The checkbox state starts from
 * newInstance, lives in isChecked and drives which drawable is shown.
 */
package com.fennenex.palcomp3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import com.fennenex.palcomp3.R;

public class QuitPopup extends DialogFragment {
    
    private OnButtonClickListener positiveButtonClick;
    private OnButtonClickListener negativeButtonClick;
    private OnCheckboxChangeListener checkboxChangeListener;
    /**
     * Starts from newInstance; each tap on the checkbox image or its container flips it.
     */
    private boolean isChecked = false;
    private ImageView chkbox;
    
    public interface OnButtonClickListener{
    		void onButtonClick(QuitPopup context);
    }
    
    public interface OnCheckboxChangeListener{
        void onCheckboxChange(QuitPopup context, boolean newState);
    }
    
    /**
     * Inside the anonymous listeners this means the listener, so they call here to pass the popup
     * itself.
     */
    private QuitPopup getMe(){ return this; }
    
    public static QuitPopup newInstance(boolean isChecked){
    		QuitPopup f = new QuitPopup();
    		f.isChecked = isChecked;
    		return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
   }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    		View layout = inflater.inflate(R.layout.custom_quit_popup, container, false);
    		// Adds a button click listener for positive button
    		View confirm = layout.findViewById(R.id.popupBtConfirm);
    		// Neither button dismisses the dialog; the listener gets the popup and must close it
    		// if needed.
    		confirm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	 if(positiveButtonClick != null)
                		 positiveButtonClick.onButtonClick(getMe());
                }
            });
    		// Adds a button click listener for negative button
        View negate = layout.findViewById(R.id.popupBtNegate);
        		negate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	if(negativeButtonClick != null)
                		negativeButtonClick.onButtonClick(getMe());
                }
            });
        chkbox = (ImageView) layout.findViewById(R.id.popupChkboxImg);
        // Flips the state, swaps in the matching on or off drawable, then reports the new state;
        // the container handler repeats these steps so a tap on either toggles.
        chkbox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	isChecked = !isChecked;
                	if(isChecked)
                		chkbox.setImageResource(R.drawable.chkbox_on_states);
                	else
                		chkbox.setImageResource(R.drawable.chkbox_off_states);
                	if(checkboxChangeListener != null) checkboxChangeListener.onCheckboxChange(getMe(), isChecked);
                }
            });
        layout.findViewById(R.id.popupChkboxContainer).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	isChecked = !isChecked;
            	if(isChecked)
            		chkbox.setImageResource(R.drawable.chkbox_on_states);
            	else
            		chkbox.setImageResource(R.drawable.chkbox_off_states);
            	if(checkboxChangeListener != null) checkboxChangeListener.onCheckboxChange(getMe(), isChecked);
            }
        });
        // Draws the starting state from isChecked, since no click has set the image yet.
        if(isChecked)
        		chkbox.setImageResource(R.drawable.chkbox_on_states);
        else
        		chkbox.setImageResource(R.drawable.chkbox_off_states);
        return layout;
    }
    
    /**
     * Listeners are plain fields read at click time, so they may be set before or after showing;
     * with a null listener a click does nothing beyond the checkbox image swap.
     */
    public void setOnPositiveButtonClick(OnButtonClickListener listener){ 
        this.positiveButtonClick = listener;
    }

    public void setOnNegativeButtonClick(OnButtonClickListener listener){
        this.negativeButtonClick = listener;
    }
    
    public void setOnCheckBoxChangeListener(OnCheckboxChangeListener listener){
        this.checkboxChangeListener = listener;
    }
}
