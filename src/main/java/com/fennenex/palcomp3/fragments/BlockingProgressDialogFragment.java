/*
 * A non-cancellable progress dialog that shows completed tasks against a total as a bar, a
 * percentage and a done/total count. showWithTotal sets the total and zeroes progress before
 * showing, and incrementProgress advances it. updateViews skips any view not yet inflated, and
 * onCreateView calls it once the views exist so the stored values appear.
 */
package com.fennenex.palcomp3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennenex.palcomp3.R;

import androidx.fragment.app.FragmentManager;

public class BlockingProgressDialogFragment extends androidx.fragment.app.DialogFragment {

    public TextView percentageView;
    public TextView tasksView;
    public ProgressBar progressBar;

    public int progress = 0;
    /**
     * Starts at 1 so the percentage never divides by zero by default; a max of 0 leaves the
     * percentage text unchanged.
     */
    public int max = 1;

    public static BlockingProgressDialogFragment newInstance() {
        return new BlockingProgressDialogFragment();
    }

    public void resetProgress() {
        progress = 0;
        updateViews();
    }

    /**
     * Two calls to incrementProgress never lose an increment to each other, as both run under this
     * object's lock.
     */
    public synchronized void incrementProgress() {
        progress++;
        updateViews();
    }

    public final void updateViews() {
        if (progressBar != null) {
            progressBar.setMax(max);
            progressBar.setProgress(progress);
        }
        if (percentageView != null && max != 0) {
            // Truncated by the int cast: 3 of 8 is 37.5, shown as 37% with tasks 3/8.
            double perc = ((double) progress * 100.0) / ((double) max);
            percentageView.setText(String.format("%d%%", (int) perc));
        }
        if (tasksView != null) {
            tasksView.setText(String.format("%d/%d", progress, max));
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Neither an outside touch nor a cancel closes the dialog, so it stays until it is
        // dismissed from code.
        requireDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);

        View view = inflater.inflate(R.layout.progress_dialog, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        percentageView = (TextView) view.findViewById(R.id.percentageProgress);
        tasksView = (TextView) view.findViewById(R.id.tasksProgress);
        updateViews();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_FRAME, R.style.PlaylistProgressDialogStyle);
    }

    public void showWithTotal(int total, FragmentManager manager) {
        max = total;
        progress = 0;
        show(manager, null);
    }
}
