/*
 * Runs music playback as an Android service that clients bind to through MyBinder, keeping one
 * current MyMediaPlayer, the playlist in PlayerData and the index being played. Playback is
 * two-phase: play() or pause() records the wanted state, then prepare() loads the song through
 * SmartCacheMgr as either a remote URL or a cached file, and onPrepared() calls play() again if
 * the wanted state is still playing. The fields indexPreparing and indexPrepared track which index
 * is loading or loaded, and recreateMediaPlayer() clears both. Each state change is pushed to the
 * registered listeners, the notification and the lock screen. Errors, buffering stalls and
 * connectivity changes feed back into the same play, pause and prepare calls.
 */
package com.fennenex.palcomp3.Services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fennenex.palcomp3.Backend.AccountSong;
import com.fennenex.palcomp3.Backend.Cache.SmartCacheMgr;
import com.fennenex.palcomp3.Backend.IncomingCallsHandler;
import com.fennenex.palcomp3.Backend.LockScreenPlayer;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.MyMediaPlayer;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.Backend.PlayerData;
import com.fennenex.palcomp3.Backend.PlaylistEntry;
import com.fennenex.palcomp3.Backend.PlaylistOfRecentsHandler;
import com.fennenex.palcomp3.Frontend.NotificationCenter;
import com.fennenex.palcomp3.Frontend.ToastManager;
import com.fennenex.palcomp3.Interfaces.PlayerControls;
import com.fennenex.utillibrary.IO.NetworkConnection;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * This class encapsulates the logic related to the Player.
 * The Player uses a MediaPlayer in order to play the
 * song.  The Player has also the Notification, the Lockscreen and others
 * features.
 */
public class PlayerController extends    Service implements 
                                       MediaPlayer.OnPreparedListener,
                                       MediaPlayer.OnErrorListener,
                                       MediaPlayer.OnCompletionListener,
									   PlayerControls, PlayerData.OnPlaylistChangeListener,
									   MediaPlayer.OnBufferingUpdateListener,
									   InternetConnectionMonitor.OnInternetStatusChangeListener, 
									   MyMediaPlayer.OnBufferingWarningsListener {
	 
	/**
	 * Handed to bound clients so they can call this service directly, as it runs in the same
	 * process.
	 */
	public class MyBinder extends Binder {
		public PlayerController getService() {
			return PlayerController.this;
		}
	}

	/**
	 * Receives buffering percentages after they are scaled by bufferMask; null means nobody is
	 * forwarded to.
	 */
	private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
	/**
	 * Playback state code: 0 before any command, 1 after pause, 2 after play, 3 after stop; only 2
	 * counts as playing.
	 */
	private int currentPlayingState = 0;
	/**
	 * Repeat mode used by forward() and onCompletion(); it starts at 12 and changes only through
	 * setRepeatPlaybackState, not through the stored preference.
	 */
	private int currentRepeatState = 12;
	private PlayerData playerData = new PlayerData();
	private MyMediaPlayer mediaPlayer;
	private LockScreenPlayer lockScreenPlayer;
	private NotificationCenter notificationCenter;
	/**
	 * Position in the playlist that commands act on; setters clamp it to the playlist range.
	 */
	private int indexPlaying = 0;
	
	private PlayerControls.OnPlaySongListener playListener;
	private PlayerControls.OnPauseSongListener pauseListener;
	private PlayerControls.OnSongChangeListener songChangeListener;
	private PlayerControls.OnSongLoadingListener songLoadingListener;
	private InternetConnectionMonitor.OnInternetStatusChangeListener onInternetStatusChangeListener;
	
	// Binder given to clients
	private final IBinder mBinder = new MyBinder();
	/**
	 * Holds the repeat and shuffle settings under REPEAT_TAG and SHUFFLE_TAG.
	 */
	private SharedPreferences sharedPref;
	private ToastManager toastMgr;
	private SmartCacheMgr mSmartCacheMgr;
	private IncomingCallsHandler callsHandler;

	// errorHandler
	private final int retryTime = 2000;
	/**
	 * Created on the thread that constructs the service, so the retry runnable runs on that
	 * thread's looper.
	 */
	private Handler errorHandler = new Handler();
	/**
	 * Delayed retry after a player error: clearing both indices makes amIPrepared false, so
	 * prepare(false) reloads the current song without the loading notification.
	 */
	private Runnable errorRunnable = new Runnable() {
		@Override
		public void run() {
			indexPreparing = -1;
			indexPrepared = -1;
			prepare(false);
		}
	};
	
    // Service data
	private Random random = new Random();
	/**
	 * Drives forward() and onCompletion(); starts false and changes only through setShuffleState,
	 * while getShuffleState reads the preference.
	 */
	private boolean shuffleON = false;
	/**
	 * Index whose asynchronous load is in progress, or -1; prepare() returns early when it equals
	 * indexPlaying, so the same song is not loaded twice.
	 */
	private int indexPreparing = -1;
	/**
	 * Index the current player has finished loading, or -1; set only by onPrepared from
	 * indexPreparing.
	 */
	private int indexPrepared = -1;
	/**
	 * Set by onPrepared so that the first start of each loaded song sends one AccountSong report
	 * with code 1.
	 */
	private boolean shouldAccountSongStart = true;
	/**
	 * Mirrors the last value given to callSongLoadingListener.
	 */
	private boolean loading = false;
	private int currentSongProgress = 0;
	private int bufferPercent = 0;
	/**
	 * Multiplier for buffering reports: 0 until the player is started or paused, then 1. For
	 * example, a raw 40 percent reports 0 before start and 40 after.
	 */
	private int bufferMask = 0;
	/**
	 * Broadcast receiver for connectivity changes; registered in onCreate.
	 */
	private InternetConnectionMonitor mConnReceiver = new InternetConnectionMonitor();
	
	/**
	 * Default constructor
	 */
	public PlayerController(){}
	
	/**
	 * Seeds the monitor with the current connectivity, then registers it for the
	 * connectivity-change broadcast. The player, notification, lock screen and cache manager are
	 * not built here; init() must run before any playback call.
	 */
	@Override
	public void onCreate() {
		toastMgr = new ToastManager();
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		mConnReceiver.setConnectionState(NetworkConnection.isInternetAvailable(this));
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
	    registerReceiver(mConnReceiver, filter);
	    callsHandler = new IncomingCallsHandler(this);
	}

	@Override
	 public void onDestroy() {
		super.onDestroy();
	 }
	 
	/**
	 * START_STICKY asks the system to recreate the service after it is killed for memory.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	public void setOnInternetStatusChangeListener(InternetConnectionMonitor.OnInternetStatusChangeListener onInternetStatusChangeListener) {
		this.onInternetStatusChangeListener = onInternetStatusChangeListener;
	}
	
	/**
	 * Initialize the PlayerController
	 */
	public void init() {
		Log.d("DualPrepareDebug", "init");
		// Hard creation of a MediaPlayer
		recreateMediaPlayer();
		// Initialize Notification
		notificationCenter = new NotificationCenter(this);
		// Initialize the Lockscreen Player
		lockScreenPlayer = new LockScreenPlayer(this);
		// Initialize the smart cache manager
		mSmartCacheMgr = new SmartCacheMgr(this, new SmartCacheMgr.OnInitializationCompletedListener() {
			public void onInitializationCompleted() {}
		}, this);
	}
	
	/**
	 * Clean up the memories 
	 */
	 public void cleanUp() {
		// Releases the current player and the notification; any exception is printed so the caller
		// never sees it.
		try{
			// Cleaning up the mediaplayer
			if(mediaPlayer != null)
				mediaPlayer.release();
			// Cleaning up the Notification
	  		if(notificationCenter != null)
	  			notificationCenter.cleanUp();
		} catch(Exception e){
				e.printStackTrace();
		} 
	 }
	 
	 /**
	  * These three readers delegate to the current MyMediaPlayer or return the last scaled buffer
	  * value; they assume init() has run.
	  */
	 public boolean isDataNetwordDependent() {
		return mediaPlayer.isDataNetwordDependent();
	 }
	 
	 
	 public boolean isCurrentSongCompromised() {
		return mediaPlayer.isCurrentSongIsCompromised();
	 }
		 
	 public int getCurrentSongPercent() {
		return bufferPercent;
	 }
	 
	 /**
	 * Set the player attributes.
	 * @param inputPlayerData - The object that represent the playlist
	 * that will be played by the mediaplayer
	 * 
	 */ 
	public void setPlayerData(PlayerData inputPlayerData) {
		// A null input becomes an empty playlist, so later size checks see 0 rather than null.
		if(inputPlayerData == null) {
			playerData = new PlayerData();
			playerData.setPlaylist(new ArrayList<PlaylistEntry>());
		}
		else
			playerData = inputPlayerData;
		
		// Clamps the saved index into range: with 5 entries an index of 7 becomes 4, and with an
		// empty playlist the clamp gives -1, which is then raised to 0.
		int index = playerData.getIndexToPlay();
		if (index >= playerData.getPlaylistSize()) {
			// Corrupted index
			index = playerData.getPlaylistSize() - 1;
		}
		if(index < 0) {
			index = 0;
		}
		// Registering here makes later playlist edits clear the prepared state through
		// onPlaylistChange.
		playerData.setOnPlaylistChangeListener(this);
		indexPlaying = index;
		// Forgets any loaded or loading song because it belongs to the previous playlist.
		indexPrepared = -1;
		indexPreparing = -1;
	}
	
	/**
	 * Check if this service is in a safe-state.
	 * 
	 * @return Returns true if the PlayerController is ready to be used.
	 */
	public boolean safeCheck() {
		// True only when init() has built a player and the playlist is non-empty with indexPlaying
		// inside it.
		return mediaPlayer != null && playerData != null && playerData.getPlaylistSize() != 0 && indexPlaying < playerData.getPlaylistSize();
	}
	
	/**
	 * Get the playlist data
	 * 
	 * @return Returns the PlayerData object that represent the playlist
	 * played by the PlayerController
	 */
	public PlayerData getPlayerData() {
		return playerData;
	}
	
	/**
	 * Create a new MediaPlayer. It can be used when the current mediaPlayer
	 * can not perform more operations.
	 */
	private void recreateMediaPlayer(){
		// Resets the progress, buffer and index state before swapping players, so nothing from the
		// old song looks loaded.
		Log.d("SmartCache", "recreateMediaPlayer");
		try{					
			currentSongProgress = 0;
			bufferMask = 0;
			bufferPercent = 0;
			
			indexPreparing = -1;
			indexPrepared = -1;
			
			if(mediaPlayer != null) {
				final MyMediaPlayer oldMediaPlayer = mediaPlayer;				
				// The old player is released on a separate thread, so the caller is not blocked
				// while release runs.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						if(oldMediaPlayer != null) {
							oldMediaPlayer.release();
						}
					}
				});
				thread.start();
			}
		} catch (Exception e){
			e.printStackTrace();
		} finally {			
			// Runs in finally, so a new player with all of this service's listeners is always
			// installed even if releasing the old one failed.
			mediaPlayer = new MyMediaPlayer(this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnBufferingWarningsListener(this);
			// Pushes a 0 percent buffering value to the forwarded listener; with bufferMask just
			// reset to 0, bufferPercent is 0 whatever percent is passed.
			onBufferingUpdate(mediaPlayer, 0);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Called by the MediaPlayer Object when the current song
	 * is prepared.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Promotes the loading index to loaded, which makes amIPrepared true for the next play()
		// call.
		indexPrepared = indexPreparing;
		indexPreparing = -1;

		// Clears the loading state and replaces the loading notification with the normal one for
		// indexPlaying.
		callSongLoadingListener(indexPlaying, false);
		shouldAccountSongStart = true;
		// Completes the second phase of a play request: if play() was asked for while the song
		// loaded, it now passes prepare() and starts.
		if(isPlaying()) play();
	}
	
	/**
	 * Set the BufferingListener
	 * @param bufferingListener - the listener that will be notified
	 * when the buffering percent of the MediaPlayer changes 
	 */
	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener bufferingListener) {
		onBufferingUpdateListener = bufferingListener;
	}
	
	/**
	 * Stops forwarding and gives the current player a listener that does nothing, so this service
	 * no longer receives its buffering updates; the next recreateMediaPlayer attaches this service
	 * again.
	 */
	public void unsignBufferingUpdateListener() {
		onBufferingUpdateListener = null;
		if(mediaPlayer != null) {
			mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {}
			});
		}
	}
	
	/**
	 * Set the PlayerController MediaPlayer object 
	 * @param indexToPlay - current index of the player (what index the PlayerController
	 * think it is
	 * @param newMediaPlayer - the new MediaPlayer object that will be the current player
	 */
    public void exchangeMediaPlayer(int indexToPlay, MyMediaPlayer newMediaPlayer) {
		// A player prepared for an index the service has already left is stopped and released
		// instead of used.
		if(indexToPlay != indexPlaying) {
			try{
				newMediaPlayer.pause();
			} catch(IllegalStateException e) {
				e.printStackTrace();
			} finally {				
				newMediaPlayer.release();
			}
		}
		else {			
			// Otherwise the new player replaces the current one and gets every listener that
			// recreateMediaPlayer would attach.
			if(mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = newMediaPlayer;
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnBufferingWarningsListener(this);
		}
	}
    
    @Override
    public boolean isPlaying() {
    	// 2 = playing
    	return currentPlayingState == 2;
    }
    
    /**
     * Only the index comparison decides readiness; the player's own state is not queried.
     */
    private boolean amIPrepared() {
    	Log.d("DualPrepareDebug", "amIPrepared. indexPlaying=" + indexPlaying + ", indexPrepared=" + indexPrepared);

    	return indexPlaying == indexPrepared;
    }
    
	public boolean prepare() {
		return prepare(true);
	}
	
	/**
	 * Discards the current player, so play() has to reload the song before it starts.
	 */
	public void resetAndReplay() {
		recreateMediaPlayer();
		play();
	}
	
	/**
	 * Returns true only when the current song is already loaded; otherwise it starts or waits for
	 * an asynchronous load and returns false, and onPrepared finishes the job.
	 */
	public boolean prepare(boolean showNotification) {
		try{
			if (amIPrepared()) {
				Log.d("DualPrepareDebug", "prepare: " + indexPlaying+" prepared!");
				return true;
			} else if (indexPlaying == indexPreparing) {
				Log.d("DualPrepareDebug", "prepare: " + indexPlaying+" preparing!");
				return false;
			}
			Log.d("DualPrepareDebug", "prepare: " + indexPlaying+" NOT prepared!");

			if(showNotification) {
				callSongLoadingListener(indexPlaying, true);
			}
			// The player is recreated before indexPreparing is set, because recreateMediaPlayer
			// resets that field to -1.
			recreateMediaPlayer();
			indexPreparing = indexPlaying;

			// The cache manager answers through exactly one of the three callbacks below; the path
			// or descriptor is set on the player and loaded with safePrepareAsync.
			mSmartCacheMgr.getPathToSongData(PlayerController.this, playerData.getPlaylist().get(indexPlaying), 
			new SmartCacheMgr.OnSongPathAvailableListener() {
				@Override
				public void onRemoteUrlAvailable(final String songPath) {
					try{
						mediaPlayer.setDataSource(songPath);
						mediaPlayer.safePrepareAsync(MyMediaPlayer.DataType.REMOTE_DATA);
					} catch (Exception e){
						e.printStackTrace();
						// Recreating resets indexPreparing to -1, so a later prepare() tries this
						// song again instead of waiting.
						recreateMediaPlayer();
					}
				}

				@Override
				public void onLocalFileAvailable(FileDescriptor songFD) {
					try {
						mediaPlayer.setDataSource(songFD);
						mediaPlayer.safePrepareAsync(MyMediaPlayer.DataType.CACHED_DATA);
					} catch(Exception e) {
						e.printStackTrace();
						recreateMediaPlayer();
					}
				}

				@Override
				public void onSongUnavailable() {
					// An unavailable song is skipped by moving forward, which also starts playing
					// the next song.
					forward();
				}
			});
		} catch(NullPointerException nullE){
			nullE.printStackTrace();
			return false;
		} catch (Exception e){
			e.printStackTrace();
			recreateMediaPlayer();		
		}
		return false;	
	}
	

	@Override
	public void loadPlaylist(PlayerData playerData) {
		recreateMediaPlayer();
		indexPreparing = -1;
		this.playerData = playerData;
	}

	public void seek(double fraction) {
		Log.d("DualPrepareDebug", "seek");
		// Seeks only on a loaded song with no load pending. For example, a fraction of 0.5 with a
		// duration of 200000 seeks to 100000.
		if(amIPrepared() && indexPreparing < 0) {
			int duration = getDuration();			
			mediaPlayer.safeSeekTo((int) Math.round(duration * fraction));
		}
	}
	
	@Override
	public void play() {
		play(true);
	}

	/**
	 * Play the current media in the current position.
	 */
	@SuppressLint("NewApi")
	public void play(boolean shouldCreateNewNotification) {
		// The playing state is set before prepare(), so that onPrepared sees isPlaying() and calls
		// play() again once the song is loaded.
		currentPlayingState = 2;
		callPlayListener(indexPlaying);

		Log.d("DualPrepareDebug", "play");
		boolean isPrepared = prepare();
		if (!isPrepared) return;
		
		try{
			mediaPlayer.start();
			// From now on, buffering reports are passed through unscaled.
			bufferMask = 1;
			currentPlayingState = 2;
			lockScreenPlayer.setPlayState(this,
					playerData.getPlaylist().get(indexPlaying).getSongName(),
					playerData.getPlaylist().get(indexPlaying).getArtistName()
					);
			
			// Reports the start of a song once per load; onPrepared sets the flag again for the
			// next song.
			if (shouldAccountSongStart) {
				new AccountSong(playerData.getSongId(indexPlaying),
						1, playerData.getArtistUrl(indexPlaying),
						playerData.getSongsNames(indexPlaying),
						null
						).execute(0);
	        	shouldAccountSongStart = false;
			}
			
			PlaylistEntry pe = playerData.getPlaylist().get(indexPlaying);
			notificationCenter.showNotification(this, pe.getArtistUrl(),
					pe.getSongName(), pe.getArtistName(),
					pe.getArtistSmallImageUrl(), true, shouldCreateNewNotification);
		} catch (IllegalStateException e){
			e.printStackTrace();
			recreateMediaPlayer();
			Log.d("DualPrepareDebug", "play - exception");
			boolean prepared = prepare();
			if (prepared) mediaPlayer.start();
		}
	}
	
	@Override
	public void play(int index) {
		currentPlayingState = 2;
		if (index >= playerData.getPlaylist().size()) {
			index = playerData.getPlaylist().size() - 1;
		}
		if (index < 0) {
			index = 0;
		}
		callSongChangedListener(indexPlaying, index);
		indexPlaying = index;
		play();
	}

	/**
	 * The notification variants pass false so the existing notification is updated rather than
	 * created again; forward's flag instead means play the next song.
	 */
	public void pauseFromNotification() {
		pause(false);
	}

	public void playFromNotification() {
		play(false);
	}

	public void forwardFromNotification() {
		forward(true);
	}
	
	/**
	 * Pause the playback of the current media
	 */
	@Override
	public void pause() {
		pause(true);
	}
	
	@SuppressLint("NewApi")
	public void pause(boolean shouldCreateNewNotification) {
		currentPlayingState = 1;
		callPauseListener(indexPlaying);

		Log.d("DualPrepareDebug", "pause");
		boolean isPrepared = prepare();
		if (!isPrepared) return;

		try{
			bufferMask = 1;
			mediaPlayer.pause();
			lockScreenPlayer.setPauseState(this,
					playerData.getPlaylist().get(indexPlaying).getSongName(),
					playerData.getPlaylist().get(indexPlaying).getArtistName()
					);
			PlaylistEntry pe = playerData.getPlaylist().get(indexPlaying);
			notificationCenter.showNotification(this, pe.getArtistUrl(),
					pe.getSongName(), pe.getArtistName(),
					pe.getArtistSmallImageUrl(), false, shouldCreateNewNotification);
		} catch (IllegalStateException e){
			Log.d("DualPrepareDebug", "pause - exception");
			recreateMediaPlayer();
			prepare();
			e.printStackTrace();
		}
	}
		
	public void stop() {
		stop(true);
	}

	/**
	 * Stop the playback of the current media.
	 */
	@SuppressLint("NewApi")
	@Override
	public void stop(boolean createNotification) {
		// Read before the state changes to 3, because afterwards isPlaying() is false.
		boolean wasPlaying = isPlaying();
		currentPlayingState = 3;
		callPauseListener(indexPlaying);

		Log.d("DualPrepareDebug", "stop");
		// Only a prepared song is stopped. prepare() would start a new load of a player that a
		// prior stop recreated, and its onPrepared would show the notification again.
		boolean isPrepared = amIPrepared();
		if (!isPrepared) return;

		try{
			if(wasPlaying) {
				mediaPlayer.pause();
			}
			// Seeking to 0 and then recreating the player means that the next play() reloads the
			// song from the beginning.
			mediaPlayer.safeSeekTo(0);
			Log.d("DualPrepareDebug", "stop");
			recreateMediaPlayer();
			lockScreenPlayer.setStopState(this,
					playerData.getPlaylist().get(indexPlaying).getSongName(),
					playerData.getPlaylist().get(indexPlaying).getArtistName()
					);
			if(createNotification) {
				PlaylistEntry pe = playerData.getPlaylist().get(indexPlaying);
				notificationCenter.showNotification(this, pe.getArtistUrl(),
						pe.getSongName(), pe.getArtistName(),
						pe.getArtistSmallImageUrl(), false, true);
			}
		} catch (IllegalStateException e){
			Log.d("DualPrepareDebug", "stop - exception");
			e.printStackTrace();
			recreateMediaPlayer();
			prepare();
		}
	}

	@Override
	public void forward() {
		forward(true);
	}
	
	/**
	 * A single-entry playlist only rewinds, which works only when the song is loaded. With
	 * shuffle, the random index may equal the current one, and the change listener is called even
	 * then.
	 */
	private void forward(boolean shouldPlayNext) {
		int oldIndex = indexPlaying;
		if(playerData.getPlaylist().size() == 1) {
			seek(0);
		} else if (shuffleON) {
			indexPlaying = random.nextInt(playerData.getPlaylistSize());
			play(true);
			callSongChangedListener(oldIndex, indexPlaying);

		} else {
			// Values 10, 11 and 12 all move the same way here: they wrap to 0 after the last song
			// and otherwise go to the next one. Any other value keeps the index.
			switch(currentRepeatState) {
			
			case 10:
				
				if (isLastSong())
				{
					indexPlaying = 0;
					Log.d("DualPrepareDebug", "forward 1");
					prepare();
				}
				else
				{
					Log.d("DualPrepareDebug", "forward 2");
					indexPlaying++;
					prepare();
				}
				break;
			case 11:
				
				if (isLastSong())
				{
					Log.d("DualPrepareDebug", "forward 3");
					indexPlaying = 0;
					prepare();
				}
				else
				{
					Log.d("DualPrepareDebug", "forward 4");
					indexPlaying++;
					prepare();
				}
				break;
			case 12:
				
				if (isLastSong()) {
					Log.d("DualPrepareDebug", "forward 5");
					indexPlaying = 0;
					prepare();
				} else {
					indexPlaying++;
					Log.d("DualPrepareDebug", "forward 6");
					prepare();
				}
				
				break;
			default:
				break;
			}
			
			// Because prepare() has just marked this index as loading, play(false) only sets the
			// playing state, and onPrepared starts the song.
			if(shouldPlayNext) play(false);
			if(oldIndex != indexPlaying){
				callSongChangedListener(oldIndex, indexPlaying);	
			}
		}
	}

	@Override
	public void backward() {
		backward(true);
	}
	
	/**
	 * Each branch first pauses the current song, then moves back, wrapping to the last entry from
	 * the first one, and starts loading it. play(false) then marks the state as playing so that
	 * onPrepared starts it.
	 */
	public void backward(boolean shouldCreateNewNotification) {
		int oldIndex = indexPlaying;
		if(playerData.getPlaylist().size() == 1) {
			seek(0);
		} else {
			switch(currentRepeatState) {
			
			case 10:
				
				if (isFirstSong())
				{
					pause(false);
					indexPlaying = playerData.getPlaylist().size() - 1;		
					Log.d("DualPrepareDebug", "backward 1");
					prepare();
				}
				else 
				{
					pause(false);
					Log.d("DualPrepareDebug", "backward 2");
					indexPlaying--;
					prepare();
				}		

				break;
			case 11:
				
				if (isFirstSong())
				{
					pause(false);
					Log.d("DualPrepareDebug", "backward 3");
					indexPlaying = playerData.getPlaylist().size() - 1;
					prepare();
				}
				else 
				{
					pause(false);
					Log.d("DualPrepareDebug", "backward 4");
					indexPlaying--;
					prepare();
				}
				break;
			case 12:
				
				if (isFirstSong()) {
					pause(false);
					Log.d("DualPrepareDebug", "backward 5");
					indexPlaying = playerData.getPlaylist().size() - 1;
					prepare();
				}
				else {
					pause(false);
					Log.d("DualPrepareDebug", "backward 6");
					indexPlaying--;
					prepare();
				}
				break;
			default:
				break;
			}
			play(false);
			callPlayListener(indexPlaying);

			if(oldIndex != indexPlaying) {	
				callSongChangedListener(oldIndex, indexPlaying);	
			}

			// The notification is refreshed with isPlaying(), which is true after play(false), so
			// it shows the new song as playing.
			PlaylistEntry pe = playerData.getPlaylist().get(indexPlaying);
			notificationCenter.showNotification(this, pe.getArtistUrl(),
					pe.getSongName(), pe.getArtistName(),
					pe.getArtistSmallImageUrl(), isPlaying(), shouldCreateNewNotification);
		}
	}
	
	@Override
	public int getRepeatPlaybackState() {
		int defaultRepeatState = 12;
		// Reads the stored preference, defaulting to 12; this can differ from currentRepeatState.
		return sharedPref.getInt(REPEAT_TAG, defaultRepeatState);
	}
	
	@Override
	public PlaylistEntry getSongAtIndex(int index)
	{
		// Clamps out-of-range requests to the nearest end; with an empty playlist the upper clamp
		// gives -1.
		if (index < 0)
		{
			index = 0;
		}
		else if (index >= playerData.getPlaylist().size())
		{
			index = playerData.getPlaylist().size() - 1;
		}
		return playerData.getPlaylist().get(index);
	}

	@Override
	public void setRepeatPlaybackState(int repeatMode) {
		currentRepeatState = repeatMode;
		// commit() writes synchronously before this method returns.
		sharedPref.edit().putInt(REPEAT_TAG, repeatMode).commit();
	}
	
	@Override
	public int getSongState() {
		return currentPlayingState;
	}

	/**
	 * True when the song ended with less than 100 percent buffered and the player flags the song
	 * as compromised, for example after a network loss.
	 */
	private boolean isACompromisedSongCompletion() {
		return bufferPercent < 100 && mediaPlayer.isCurrentSongIsCompromised();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		
		// A compromised end pauses instead of advancing, so the unbuffered rest of the song is not
		// skipped.
		if (isACompromisedSongCompletion()) {
			pause();
		} else {
			// Captured before advancing, because forward() and play() change indexPlaying; the
			// recents entry and the AccountSong report with code 2 must refer to the song that
			// just ended.
			final int indexCompleted = indexPlaying;
			if (shuffleON) {
				forward(true);
			} else if(isLastSong() && currentRepeatState == 12) {
				stop();
			} else if(currentRepeatState == 10) {
				stop();
				play();
			} else {
				forward(true);
			}
			
			final Context currentContext = getContext();
			PlaylistOfRecentsHandler.get().saveNewPlaylistEntry(new Callable<Context>() {
				@Override
				public Context call() throws Exception {
					return currentContext;
				}
			}, playerData.getPlaylistItem(indexCompleted));
			
			new AccountSong(playerData.getSongId(indexCompleted), 2,
					playerData.getArtistUrl(indexCompleted), 
					playerData.getSongsNames(indexCompleted), null).execute(0);
		}
	}
	
	@Override 
	public int getIndexPlaying() {
		return indexPlaying;
	}
		
	@Override
	public void setOnPlayListener(PlayerControls.OnPlaySongListener playListener) {
		this.playListener = playListener;
	}
	
	@Override
	public void setOnPauseListener(PlayerControls.OnPauseSongListener pauseListener) {
		this.pauseListener = pauseListener;
	}
	
	@Override
	public void setOnSongChangeListener(PlayerControls.OnSongChangeListener songChangeListener) {
		this.songChangeListener = songChangeListener;
	}
	
	@Override
	public void setOnSongLoadingListener(PlayerControls.OnSongLoadingListener songLoadingListener) {
		this.songLoadingListener = songLoadingListener;
	}
	
	@Override
	public void clearNotification(Context context) {
		// Stops without posting a new notification, then removes the one that is showing.
		this.stop(false);
		NotificationCenter.forceRemoveOnNotification(context);
	}
	
	private boolean isLastSong() {
		// Uses >= so that an index past the end also counts as the last song.
		return indexPlaying >= playerData.getPlaylist().size() - 1;
	}
	
	private boolean isFirstSong() {
		return indexPlaying == 0;
	}

	public void callPlayListener(int index) {
		if(playListener != null) {
			playListener.onPlaySong(index);
		}
	}
	
	public void callPauseListener(int index) {
		if(pauseListener != null) {
			pauseListener.onPauseSong(index);
		}
	}
	
	private Context getContext() {
		return this;
	}
	
	public boolean isLoading() {
		return loading;
	}

	/**
	 * Resets buffering on the current player before listeners see the change, then has Patterns
	 * save the current index.
	 */
	private void callSongChangedListener(int oldIndex, int index) {
		mediaPlayer.resetBuffering();
		if(songChangeListener != null) {
			songChangeListener.onSongChange(oldIndex, index);
		}
		Patterns.get().saveCurrentSongIndex();
	}

	/**
	 * Sets the loading flag, then shows either the loading notification for index or the normal
	 * notification for indexPlaying.
	 */
	private void callSongLoadingListener(int index, boolean isLoading) {
		loading = isLoading;
		if(songLoadingListener != null) {
			songLoadingListener.onSongLoading(index, isLoading);
		}

		if (isLoading) {			
			notificationCenter.showLoadingNotification(this, 
					playerData.getArtistUrl(index),
					playerData.getArtistsNames(index), 
					playerData.getArtistsSmallImageUrl(index));
		} else {
			PlaylistEntry pe = playerData.getPlaylist().get(indexPlaying);
			notificationCenter.showNotification(this, pe.getArtistUrl(),
					pe.getSongName(), pe.getArtistName(),
					pe.getArtistSmallImageUrl(), isPlaying(), true);
		}
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Timeout shows a toast, and an IO error is only logged. A malformed or unsupported file
		// marks the song as loading, so prepare() returns early while Patterns downloads it. Any
		// other error rebuilds the player and schedules one retry in retryTime ms, removing an
		// earlier pending retry first.
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			switch (extra) {
				case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
					Log.e("PlayerController", "onError: MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_TIMED_OUT");
					toastMgr.showMsg(this, MessageCenter.getMessageForErrorCode(
							MessageCenter.MessageId.TIMEOUT));
					break;
				case MediaPlayer.MEDIA_ERROR_IO:
					Log.e("PlayerController", "onError: MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO");
					break;
				case MediaPlayer.MEDIA_ERROR_MALFORMED:
					Log.e("PlayerController", "onError: MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_MALFORMED");
					indexPreparing = indexPlaying;
					Patterns.get().callDownloadAndPlay(indexPlaying, playerData.getSongsFileNames(indexPlaying));
					break;
					
				case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
					Log.e("PlayerController", "onError: MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNSUPPORTED");
					indexPreparing = indexPlaying;
					Patterns.get().callDownloadAndPlay(indexPlaying, playerData.getSongsFileNames(indexPlaying));
					break;
				default:
					Log.e("PlayerController", "onError: COMPLETELY UNKNOWN ("+what+", "+extra+")");
					
					Log.d("DualPrepareDebug", "onError: unknown - default");
					recreateMediaPlayer();
					errorHandler.removeCallbacks(errorRunnable);
					errorHandler.postDelayed(errorRunnable, retryTime);
					break;
			}
			break;
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				Log.e("PlayerController", "onError: MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_SERVER_DIED");
				Log.d("DualPrepareDebug", "onError: server died");
				recreateMediaPlayer();
				errorHandler.removeCallbacks(errorRunnable);
				errorHandler.postDelayed(errorRunnable, retryTime);
				break;
			default:
				Log.e("PlayerController", "onError: COMPLETELY UNKNOWN ("+what+", "+extra+")");
				Log.d("DualPrepareDebug", "onError: default");
				recreateMediaPlayer();
				errorHandler.removeCallbacks(errorRunnable);
				errorHandler.postDelayed(errorRunnable, retryTime);
				break;
	    }
		
		// Returning true tells MediaPlayer the error was handled, so it does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void setIndexPlaying(int index) {
		if (index >= playerData.getPlaylist().size()) {
			index = playerData.getPlaylist().size() - 1;
		}
		indexPlaying = index < 0 ? 0 : index;
	}

	
	/**
	 * Upper bound of the progress scale; getProgressFromPercent maps percent to progress one to
	 * one.
	 */
	public static int getMax() {
		return 100;
	}


	@Override
	public int getCurrentPosition() {
		return mediaPlayer.safeGetCurrentPosition();
	}


	@Override
	public int getDuration() {
		return mediaPlayer.safeGetDuration();
	}
	
	@Override
	public int getProgress() {
		return mediaPlayer.safeGetProgress();
	}
	
	public int getProgressFromPercent(int percent) {
		return percent;
	}
	
	@Override
	public void seekSongToPosition(int position) {
		// Any exception from the seek is printed and ignored, so the position stays unchanged.
		try {
			mediaPlayer.safeSeekTo(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private static final String REPEAT_TAG = "REPEAT_TAG";

	@Override
	public void setShuffleState(boolean shuffleON) {
		this.shuffleON = shuffleON;
		sharedPref.edit().putBoolean(SHUFFLE_TAG, shuffleON).commit();
	}
	
	private static final String SHUFFLE_TAG = "SHUFFLE_TAG";

	@Override
	public boolean getShuffleState() {
		return sharedPref.getBoolean(SHUFFLE_TAG, false);
	}

	@Override
	public void onPlaylistChange() {
		indexPreparing = -1;
		indexPrepared = -1;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Scales the raw percent by bufferMask, so the value is 0 until playback has begun and the
		// raw percent after that.
		bufferPercent = bufferMask * percent;
		if(onBufferingUpdateListener != null) {
			onBufferingUpdateListener.onBufferingUpdate(mp, bufferPercent);
		}
	}

	@Override
	public void onSongProgressMetBuffer() {
		this.pause();
	}

	@Override
	public void onBufferSafelySurpassedSongProgress() {
		play();
	}

	@Override
	public void onInternetStatusChange(boolean isConnected, Object extra) {
		Log.d("PlayerController", "onInternetStatusChange - isConnected: " + Boolean.toString(isConnected));
		// Called on every connectivity change, whether connected or not; the forwarded extra is
		// replaced by the player's compromised flag.
		mediaPlayer.informNetworkLoss();
		if (onInternetStatusChangeListener != null) {
			onInternetStatusChangeListener.onInternetStatusChange(isConnected, mediaPlayer.isCurrentSongIsCompromised());
		}
	}
}
