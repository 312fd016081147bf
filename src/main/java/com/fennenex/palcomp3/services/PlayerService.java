/*
 * Bound service that wraps a single PlaybackController and exposes it to clients in the same
 * process through LocalBinder. onCreate builds the controller, refreshes ConnectionMonitor's
 * cached flag, registers as its listener and, on API 23 and up, creates a DozeController. Almost
 * every public method simply forwards to the controller, so none of them may be called before
 * onCreate. A connectivity change reaches the controller first and then the single optional
 * PlaybackStateListener. onDestroy releases the doze controller and the player, then unregisters
 * from ConnectionMonitor.
 */
package com.fennenex.palcomp3.Services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.fennenex.palcomp3.Backend.Playable;

import java.util.List;

import unnamed.DozeController;
import unnamed.KeepListeningManager;
import unnamed.PlaybackController;
import unnamed.PlaybackEvents;
import unnamed.PlayerListener;
import unnamed.PlayQueue;
import unnamed.PlaylistQueue;

public class PlayerService extends Service implements ConnectionMonitor.ConnectivityListener {
    private static final String TAG = PlayerService.class.getSimpleName();

    public interface PlaybackStateListener {
        void onPlayerStateChanged(boolean isConnected, boolean isPlaying);
    }

    // Binder given to clients
    private final IBinder binder = new LocalBinder();
    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
        /**
         * Gives the bound client the running service object itself, so its calls go straight to
         * these methods without messaging.
         */
        public PlayerService getService() {
            return PlayerService.this;
        }
    }
    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }
    /**
     * Assigned only in onCreate; the forwarding methods dereference it without checks.
     */
    private PlaybackController player;
    /**
     * Created only on API level 23 (M) and above and null below that, which is why onDestroy
     * checks it.
     */
    @Nullable
    private DozeController dozeController;
    public PlaylistQueue getPlayMode(){
        return player.getPlayMode();
    }
    public boolean isPreparing(){
        return player.isPreparing();
    }

    public void setPlaylist(final List<Playable> playlist){
        player.setPlaylist(playlist);
    }
    public void setPlayMode(final PlaylistQueue playMode){
        player.setPlayMode(playMode);
    }
    public void setShuffle(boolean shuffle){

        player.setShuffle(shuffle);
    }
    public boolean isPlaying(){
        return player.isPlaying();
    }
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // START_STICKY asks the system to recreate the service after the process is killed,
        // possibly with a null intent, which this method ignores anyway.
        return START_STICKY;
    }

    public void resume(){
        player.resume();
    }
    public boolean isStopped() {
        return player.isStopped();
    }
    public void seekToSeconds(final double seconds){
        Log.d(TAG, "DualPrepareDebug: seek");
        player.seekToSeconds(seconds);
    }

    public boolean isSeeking(){
        return player.isSeeking();
    }
    public void loadSongAt(int taskIndex) {
        Log.d(TAG, "PlayerService -> loadSongAt: " + taskIndex);
        player.loadSongAt(taskIndex, true);
    }



    public Boolean isPrepared() {
        return player.isPrepared();
    }

    public void playAndResume() {
        play(true);
    }

    /**
     * playAndResume and stopPlayback both route through here, differing only in playWhenReady
     * (true or false); the controller always receives false as the second argument.
     */
    public void play(final boolean playWhenReady) {
        player.play(playWhenReady, false);
    }

    /**
     * Pause is expressed as setPlaybackFlags(false, false), whereas skipWithFade passes (true,
     * true); both end in the controller's setPlaybackFlags.
     */
    public void pause(){
        setPlaybackFlags(false, false);
    }
    public void stopPlayback() {
        play(false);
    }


    public void skipWithFade() {
        setPlaybackFlags(true, true);
    }


    /**
     * A fixed value, static so callers can read it without a bound service.
     */
    public static int getNotificationId() {
        return 100;
    }

    public void setPlaybackFlags(boolean resetPlayer, boolean keepListening) {
        player.setPlaybackFlags(resetPlayer, keepListening);
    }

    public void enableNetworkLock() {
        setNetworkLock(true);
    }

    /**
     * Lint's NewApi check is suppressed for this method, which itself does no API-level test
     * before forwarding.
     */
    @SuppressLint("NewApi")
    public void setNetworkLock(boolean lock) {
        player.setNetworkLock(lock);
    }

    public int getSessionId(){
        return player.getSessionId();
    }


    public void playNext() {
        player.playNext();
    }

    public void playPrevious() {
        player.playPrevious();
    }

    /**
     * Holds at most one listener; setPlayerListener replaces it, and passing null clears it. Only
     * onConnectivityChange reads it.
     */
    private PlaybackStateListener playerListener;

    public void setPlayerListener(@Nullable final PlaybackStateListener playerListener) {
        this.playerListener = playerListener;
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void seekToPosition(int position) {
        player.seekToPosition(position);
    }





    public int getDuration() {
        return player.getDuration();
    }
    public Playable getCurrentSong(){
        return player.getCurrentSong();
    }
    public void addStateListener(final PlayerListener.StateListener listener) {
        player.addStateListener(listener);
    }
    public void removeStateListener(final PlayerListener.StateListener listener) {
        player.removeStateListener(listener);
    }
    public void addErrorListener(final PlayerListener.ErrorListener listener) {
        player.addErrorListener(listener);
    }
    public void removeErrorListener(final PlayerListener.ErrorListener listener) {
        player.removeErrorListener(listener);
    }
    public void addProgressListener(final PlayerListener.ProgressListener listener) {
        player.addProgressListener(listener);
    }
    public void removeProgressListener(final PlayerListener.ProgressListener listener) {
        player.removeProgressListener(listener);
    }
    public void addMetadataListener(final PlayerListener.MetadataListener listener) {
        player.addMetadataListener(listener);
    }
    public void removeMetadataListener(final PlayerListener.MetadataListener listener) {
        player.removeMetadataListener(listener);
    }
    public void addCompletionListener(final PlayerListener.CompletionListener listener) {
        player.addCompletionListener(listener);
    }
    public void removeCompletionListener(final PlayerListener.CompletionListener listener) {
        player.removeCompletionListener(listener);
    }
    public int getRepeatMode() {
        return player.getRepeatMode();
    }

    /**
     * Returns whatever repeat mode the controller reports after toggling; the two flags are passed
     * through unchanged.
     */
    public int toggleRepeat(boolean mayRepeatAll, boolean mayRepeatOne) {

        return player.toggleRepeat(mayRepeatAll, mayRepeatOne);
    }
    public void attachContext(final Context context) {
        player.attachContext(context);
    }

    public int getBufferedPercent(){
        return player.getBufferedPercent();
    }

    public boolean isRemotePlayback(){
        return player.isRemotePlayback();
    }

    public void releaseResources() {
        player.releaseResources();
    }

    @Override
    public void onCreate() {
        // The controller must exist before the service registers with ConnectionMonitor, because
        // onConnectivityChange dereferences it.
        player = new PlaybackController(this);
        // Brings the shared cached flag up to date at service start, so later change detection in
        // ConnectionMonitor compares against the current state.
        ConnectionMonitor.refreshConnectivity(this);
        ConnectionMonitor.addListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dozeController = new DozeController(this);
        }
        // Gives the controller this service as its context; attachContext is public, so clients
        // may call it again later.
        attachContext(this);
    }

    @Override
    public void onDestroy() {
        if (dozeController != null) {
            dozeController.release();
        }

        player.release();

        // Removing the service from the static list stops the monitor from holding and calling the
        // destroyed instance.
        ConnectionMonitor.removeListener(this);

        super.onDestroy();
    }

    @Override
    public void onConnectivityChange(final boolean isConnected) {
        Log.d(TAG, "onConnectivityChange() called with connected = [" + isConnected + "]");

        // The controller reacts first, so the listener below receives the new connection flag
        // together with isPlaybackActive read after that reaction.
        player.onConnectivityChanged(isConnected);

        // Needed because setPlayerListener accepts null and no listener is set until a client
        // provides one.
        if (this.playerListener != null) {
            playerListener.onPlayerStateChanged(isConnected, player.isPlaybackActive());
        }
    }

    public PlayQueue getPlayQueue() {
        return player.getPlayQueue();
    }



    public KeepListeningManager getPlaylist() {
        return player.getPlaylist();
    }

    public void addPlaybackListener(PlaybackEvents.Listener listener){
        player.addPlaybackListener(listener);
    }
    public void removePlaybackListener(PlaybackEvents.Listener listener){
        player.removePlaybackListener(listener);
    }

}
