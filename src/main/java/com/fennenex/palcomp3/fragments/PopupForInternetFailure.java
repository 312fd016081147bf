/*
 * Shows a dialog with no title and one OK button; a tap dismisses it and then tells an optional
 * listener. show() creates the dialog only when no fragment tagged "InternetFailurePopup" exists
 * yet, so repeated calls do not stack copies. A null activity is ignored, and any exception while
 * showing is printed and swallowed.
 */
package com.fennenex.palcomp3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fennenex.palcomp3.R;

import androidx.fragment.app.FragmentManager;

public class PopupForInternetFailure extends DialogFragment {
    public interface OkClickListener {
        void onOkClicked(final View view);
    }

    /**
     * Set only through newInstance; when it is null, OK just dismisses the dialog.
     */
    public OkClickListener listener;

    public static void show(final FragmentActivity activity,
                            final OkClickListener listener) {
        if (activity == null) {
            return;
        }

        try {
            final FragmentManager manager = activity.getSupportFragmentManager();
            // Looking up the tag first keeps a second dialog from opening while one is showing.
            if (manager.findFragmentByTag("InternetFailurePopup") == null) {
                final DialogFragment dialog = PopupForInternetFailure.newInstance(listener);
                dialog.show(manager, "InternetFailurePopup");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_popup_internet_fail, container, false);
        view.findViewById(R.id.popupBtOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The dialog is dismissed before the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onOkClicked(view);
                }
            }
        });
        return view;
    }

    public static PopupForInternetFailure newInstance(final OkClickListener listener) {
        PopupForInternetFailure dialog = new PopupForInternetFailure();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 leaves DialogFragment to choose the default theme for the no-title style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }
}
