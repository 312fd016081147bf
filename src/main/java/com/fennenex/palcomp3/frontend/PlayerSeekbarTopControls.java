/*
 * Keeps a player SeekBar and its elapsed and remaining time labels in step with PlayerController.
 * The constructor calls init, which sets the bar's maximum, installs a drag listener, registers
 * for buffering updates and starts primarySeekBarProgressUpdater. That method sets the progress
 * and posts a Runnable that, one second later, refreshes both time labels and calls the updater
 * again, making a loop on the Handler's thread. keepUpdatingSeekbar pauses only the bar while the
 * user drags, and onDestroy ends the loop. Buffering percentages become the secondary progress on
 * the UI thread.
 */
package com.fennenex.palcomp3.Frontend;

import android.app.Activity;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.Services.PlayerController;

public class PlayerSeekbarTopControls implements MediaPlayer.OnBufferingUpdateListener{
	private SeekBar seekBar;
	private TextView songCurrentTime;
	private TextView songRemainingTime;
	private PlayerController playerControls;
	private String remainingTimeStr;
	private String currentTimeStr;
	private Resources res;
	/**
	 * Cleared only by onDestroy; once false the updater posts nothing more, so the loop ends.
	 */
	private boolean keepUpdatingAll = true;
	
	private Handler handler;
	private Runnable notification;
	/**
	 * -1 means the user has not moved the thumb since the last seek.
	 */
	private int currentSeek;
	private boolean keepUpdatingSeekbar;
	private Activity activity;
	
	public PlayerSeekbarTopControls(Activity activity, SeekBar seekBar, TextView songCurrentTime, TextView songRemainingTime, PlayerController playerControls, Resources res) {
		// Runnables posted here run on the constructing thread's Looper, so the label updates
		// happen on that thread.
		handler = new Handler();
		currentSeek = -1;
		keepUpdatingSeekbar = true;
		
		this.activity = activity;
		this.seekBar = seekBar;
		this.songCurrentTime = songCurrentTime;
		this.songRemainingTime = songRemainingTime;
		this.playerControls = playerControls;
		this.res = res;
		
		// TalkBack
		currentTimeStr = res.getString(R.string.ac_song_time);
		remainingTimeStr = res.getString(R.string.ac_remaining_time);
		
		init();
	}
	
	public void disableSeek(){
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
		    public boolean onTouch(View v, MotionEvent event) {
		        return true; // Prevents any event from activating the seekbar
		    }
		});
	}
	
	public void enableSeek(){
		// Replaces the blocking listener from disableSeek with one that lets the SeekBar handle
		// every touch.
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
		    public boolean onTouch(View v, MotionEvent event) {
		        return false;
		    }
		});
	}

	private void init(){
		seekBar.setMax(PlayerController.getMax());
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(currentSeek >= 0){
					// Converts the dragged position to a fraction of the maximum; for example, 250
					// with a max of 1000 seeks to 0.25. A touch without movement leaves -1 and
					// does not seek.
					playerControls.seek((double) currentSeek / (double) seekBar.getMax()); // Seek
					currentSeek = -1;
				}
				keepUpdatingSeekbar = true;
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// While a finger holds the thumb, the updater leaves the progress alone so the
				// thumb does not jump back.
				keepUpdatingSeekbar = false;
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(fromUser){
					currentSeek = progress;
				}
			}
			
		});
		
		playerControls.setOnBufferingUpdateListener(this);
		
		primarySeekBarProgressUpdater();
	}
	
	public void onDestroy(){
		// Sets to false so that the notification won't run anymore
		keepUpdatingAll = false;
		// Removing the pending Runnable and clearing keepUpdatingAll together make sure no later
		// run reschedules on the nulled handler.
		handler.removeCallbacks(notification);
		handler = null;
	}
	
	public void resetTexts(){
		songRemainingTime.setText("-00:00");
		songCurrentTime.setText("00:00");
		// The quantity 0 picks the plural form for zero seconds.
		String sec = res.getQuantityString(R.plurals.ac_segundos, 0, 0);
		songCurrentTime.setContentDescription(String.format(this.currentTimeStr, sec));
		songRemainingTime.setContentDescription(String.format(this.remainingTimeStr, sec));
	}
	
	public void resetSecondaryProgress(){
		seekBar.setSecondaryProgress(0);
	}
	
	public void primarySeekBarProgressUpdater() {
		try {
			if(keepUpdatingAll){
				
				if(keepUpdatingSeekbar){
					int progress = playerControls.getProgress();
					seekBar.setProgress(progress);

				}			
				
				// Updates the time texts and reschedules itself every second
				if (notification == null){
					notification = new Runnable() {
						@Override
						public void run() {
							updateCurrentTimeText();
							updateRemainingTimeText();
							primarySeekBarProgressUpdater();
						}
					};		
				}
				handler.postDelayed(notification, 1000L);
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void updateCurrentTimeText(){
		int timeMillis = (playerControls.getCurrentPosition()); // Firstly we get current position and convert it to seconds
		String aux;
		
		// For example, 125000 ms gives 125 s, that is 2 min 5 s; the branches pad each part below
		// 10 with one zero, giving "02:05".
		int seconds = timeMillis / 1000;
		int minutes = seconds / 60;
		seconds = seconds % 60;
				
		if (seconds < 10 && minutes < 10){
			aux = String.format("0%d:0%d", minutes,seconds);
		} else if (seconds >= 10 && minutes < 10) {
			aux = String.format("0%d:%d", minutes, seconds);
		} else if (seconds < 10 && minutes >= 10) {
			aux = String.format("%d:0%d", minutes, seconds);
		} else {
			aux = String.format("%d:%d", minutes, seconds);
		}
		songCurrentTime.setText(aux); // Set the actual current time text
		
		// Adjust button's description, so TalkBack users may know current time
		String sec = res.getQuantityString(R.plurals.ac_segundos, seconds, seconds);
		String min = "";
		if (minutes > 0){
			min = res.getQuantityString(R.plurals.ac_minutes, minutes, minutes);
		}
		songCurrentTime.setContentDescription(String.format(this.currentTimeStr, min + sec));
	}
	
	private void updateRemainingTimeText(){
		int timeMillis = (playerControls.getCurrentPosition()); // Firstly we get current position and convert it to seconds
		String aux;
		
		int seconds = timeMillis / 1000;
		// For example, a duration of 200000 ms at position 125000 leaves 200 - 125 = 75 s, shown
		// as "-01:15"; each value is truncated to whole seconds on its own.
		int remaining = (playerControls.getDuration() / 1000) - seconds; // Get song duration, then remove current seconds. This is the remaining time
		int minutes = remaining / 60;
		seconds = remaining % 60;
				
		if (seconds < 10 && minutes < 10){
			aux = String.format("-0%d:0%d", minutes,seconds);
		} else if (seconds >= 10 && minutes < 10) {
			aux = String.format("-0%d:%d", minutes, seconds);
		} else if (seconds < 10 && minutes >= 10) {
			aux = String.format("-%d:0%d", minutes, seconds);
		} else {
			aux = String.format("-%d:%d", minutes, seconds);
		}
		
		// A negative remaining time (its remainder in Java is negative or zero, e.g. -5 % 60 = -5)
		// resets both texts.
		if(remaining < 0){
			aux = String.format("-00:00", minutes, seconds); // The arguments are not used by the format
			songCurrentTime.setText("00:00");
		}
		songRemainingTime.setText(aux);	
		
		// Adjust button's description, so TalkBack users may know remaining time
		String sec = res.getQuantityString(R.plurals.ac_segundos, seconds, seconds);
		String min = "";
		if (minutes > 0){
			min = res.getQuantityString(R.plurals.ac_minutes, minutes, minutes);
		}
		songRemainingTime.setContentDescription(String.format(this.remainingTimeStr, min + sec));
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, final int percent) {
		try {
			// Shows how much of the stream has been buffered
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if(seekBar != null && playerControls != null){
						// The controller maps the buffered percentage into the SeekBar's own
						// range.
						seekBar.setSecondaryProgress(playerControls.getProgressFromPercent(percent));
					}
				}
				
			});		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
