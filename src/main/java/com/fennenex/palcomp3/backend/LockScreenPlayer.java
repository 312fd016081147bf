/*
 * Mirrors playback state onto the lock screen with RemoteControlClient, which exists from API 14.
 * The constructor decides whether that API can be used and prepares a plain black artwork bitmap
 * and the media-button receiver component. The first setPlayState, setPauseState or setStopState
 * call creates the client lazily through setUpRemoteController. Later calls only change the state,
 * and only setPlayState refreshes the title and artist. Below API 14 every method only logs.
 */
package com.fennenex.palcomp3.Backend;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteControlClient.MetadataEditor;
import android.util.Log;

import com.fennenex.palcomp3.Services.MusicIntentReceiver;

public class LockScreenPlayer {
	private RemoteControlClient remoteControlClient;
	private ComponentName mMediaButtonReceiverComponent;
	/**
	 * False below API 14. Every public method checks it before touching the client.
	 */
	private boolean canUse = false;
	private Bitmap defaultImage = null;
	
	public LockScreenPlayer(Service serv) {
		Log.d("LockScreenPlayer", "constructor");
		
	    if (android.os.Build.VERSION.SDK_INT >= 14) {
	    	Log.d("LockScreenPlayer", "constructor - ok");
	    	canUse = true;
	    	// A 10x10 bitmap filled opaque black serves as artwork for every song.
	    	defaultImage = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
	    	Canvas canvas = new Canvas(defaultImage);
	    	canvas.drawARGB(0xFF,0x00,0x00,0x00); // opaque black
	    	
	        // chama o MusicIntentReceiver
	    	mMediaButtonReceiverComponent = new ComponentName(serv, MusicIntentReceiver.class);
	    	
	    } else {
	    	canUse = false;
	    }
	}
	
	/**
	 * The NewApi lint warning is suppressed because canUse guards the call at runtime, which lint
	 * cannot see.
	 */
	@SuppressLint("NewApi")
	private void setUpRemoteController(Service serv, String musicName, String artistName) {
		Log.d("LockScreenPlayer", "setUpRemoteController");
	    if (canUse) {

	        Log.d("LockScreenPlayer", "setUpRemoteController - ok");
	        AudioManager audioManager = (AudioManager)serv.getSystemService(Context.AUDIO_SERVICE);
	        // The focus-change callback is empty, so losing audio focus to another app triggers
	        // nothing here.
	        audioManager.requestAudioFocus(new OnAudioFocusChangeListener() {
	            @Override
	            public void onAudioFocusChange(int focusChange) {}
	        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	        audioManager.registerMediaButtonEventReceiver(mMediaButtonReceiverComponent);
	        
	        // Build the PendingIntent for the remote control client
	        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
	        mediaButtonIntent.setComponent(mMediaButtonReceiverComponent);
	        // Request code 0 and flags 0. The PendingIntent delivers ACTION_MEDIA_BUTTON to
	        // MusicIntentReceiver.
	        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(serv, 0, mediaButtonIntent, 0);
	        
	        // Create a new RemoteControlClient
	        remoteControlClient = new RemoteControlClient(mediaPendingIntent);
	        // Starts in the playing state. The pause and stop paths overwrite it right after
	        // setup.
	        remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
	        
	        // These flags choose which buttons the lock screen shows: next, previous, play and
	        // pause.
	        remoteControlClient.setTransportControlFlags(
	            RemoteControlClient.FLAG_KEY_MEDIA_NEXT |
	            RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
	            RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
	            RemoteControlClient.FLAG_KEY_MEDIA_PAUSE);
	        
	        // Update the remote controls
	        remoteControlClient.editMetadata(true)
	        	.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, artistName)
	            .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, musicName)
	            .putBitmap(MetadataEditor.BITMAP_KEY_ARTWORK, defaultImage)
	            .apply();
	        
	        // Register the remote control client
	        audioManager.registerRemoteControlClient(remoteControlClient);
	    }
	}
	
	@SuppressLint("NewApi")
	public void setPlayState(Service serv, String musicName, String artistName) {
    Log.d("LockScreenPlayer", "setPlayState");
	  if (canUse) {
	      Log.d("LockScreenPlayer", "setPlayState - ok");
	      if (remoteControlClient != null) {

            // Passing true to editMetadata clears the previous values, so each song's title and
            // artist replace the last ones.
            remoteControlClient.editMetadata(true)
                    .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, artistName)
                    .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, musicName)
                    .putBitmap(MetadataEditor.BITMAP_KEY_ARTWORK, defaultImage)
                    .apply();

	          remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
	      } else {
	    	 // On the first call the client is created with these names as its metadata.
	    	 setUpRemoteController(serv, musicName, artistName);
	    	 remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
	      }
	  }
	}
	
	@SuppressLint("NewApi")
	public void setPauseState(Service serv, String musicName, String artistName) {
    Log.d("LockScreenPlayer", "setPauseState");
	  if (canUse) {
	      Log.d("LockScreenPlayer", "setPauseState - ok");
	      if (remoteControlClient != null) {
	          // Pausing keeps the existing metadata. The names passed in are used only if the
	          // client has to be created here.
	          remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
	      } else {
	    	  setUpRemoteController(serv, musicName, artistName);
	    	  remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
	      }
	  }
	}
	
	@SuppressLint("NewApi")
	public void setStopState(Service serv, String musicName, String artistName) {
    Log.d("LockScreenPlayer", "setStopState");
	  if (canUse) {
	      Log.d("LockScreenPlayer", "setStopState - ok");
	      if (remoteControlClient != null) {
	          // As with pause, stopping only changes the state once the client exists.
	          remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
	      } else {
	    	  setUpRemoteController(serv, musicName, artistName);
	    	  remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
	      }
	  }
	}
}
