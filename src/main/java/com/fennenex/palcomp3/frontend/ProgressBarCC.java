/*
 * A progress bar shared by overlapping tasks. Each showDialog raises a counter and shows the bar,
 * and the bar hides only when dismissDialog brings the counter back to exactly zero.
 */
package com.fennenex.palcomp3.frontend;

import android.content.Context;
import android.widget.ProgressBar;

public class ProgressBarCC extends ProgressBar {

	private int threadsExecuting;

	public ProgressBarCC (Context c){
		super(c);
		threadsExecuting = 0;
	}

	public void showDialog (){
		++threadsExecuting;
		super.setVisibility(VISIBLE);
	}

	public void dismissDialog (){
		--threadsExecuting;
		if (threadsExecuting == 0)
			super.setVisibility(GONE);
	}
	
}
