/*
 * A MediaPlayer that sits between the framework and the caller's prepared and buffering listeners.
 * It tracks how much of the song is buffered and pauses automatically when playback catches up
 * with the buffer. It stores the caller's listeners and forwards to them after its own handling.
 * Progress is a percentage of the duration, and the position and duration getters return 0 and 1
 * before preparation. After an automatic pause, a listener is told once the buffer is far enough
 * ahead. Seeks past the buffer are refused with a toast. Cached sources count as fully buffered
 * once prepared.
 */
package com.fennenex.palcomp3.Backend;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.fennenex.palcomp3.Frontend.ToastManager;

import java.io.IOException;

public class MyMediaPlayer extends MediaPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {
  private static final String TAG = "MyMediaPlayer";
  /**
   * Set by informNetworkLoss for remote songs that are not fully buffered. While set, no automatic
   * pause happens. reset clears it.
   */
  private boolean currentSongIsCompromised = false;
  private boolean autoPauseDueToSongMetBufferErr; // flag pra identificar pausas automáticas
  /**
   * Progress must reach this value before the next automatic pause. Each pause raises it to
   * progress plus 5.
   */
  private int lastCheckedSongPercent = 0;
  private MediaPlayer.OnPreparedListener onPreparedListener;
  private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
  /**
   * True only from onPrepared until the next safePrepare or reset. It guards getCurrentPosition
   * and getDuration.
   */
  private boolean prepared = false;
  private OnBufferingWarningsListener onBufferingWarningsListener;
  private int bufferingPercent;
  private DataType dataType;
  private Context mContext;
  private ToastManager toastMgr = new ToastManager();

  public enum DataType { REMOTE_DATA, CACHED_DATA };

  public MyMediaPlayer(Context context) {
    super();
    this.mContext = context;
    this.autoPauseDueToSongMetBufferErr = false;
    // Registers itself on super so the prepared flag is set before the caller's listener runs. The
    // overridden setter below only stores the caller's listener.
    super.setOnPreparedListener(this);
  }

  public void resetBuffering() {
    this.lastCheckedSongPercent = 0;
    // Reports 0% through the normal buffering path, which also notifies the caller's listener.
    this.onBufferingUpdate(this, 0);
  }

  public void safePrepareAsync(DataType dataType) {
    this.prepared = false;
    // dataType decides whether onPrepared reports 100% buffering and whether network loss marks
    // the song compromised. safePrepare keeps the previous value.
    this.dataType = dataType;
    this.prepareAsync();
  }

  public void safePrepare() throws IOException {
    this.prepared = false;
    this.prepare();
  }

  public void setOnBufferingWarningsListener(OnBufferingWarningsListener onBufferingWarningsListener) {
    this.onBufferingWarningsListener = onBufferingWarningsListener;
  }

  @Override
  public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    this.onPreparedListener = listener;
  }

  @Override
  public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
    this.onBufferingUpdateListener = listener;
    // Super reports to this object, so bufferingPercent is updated before the caller is notified.
    super.setOnBufferingUpdateListener(this);
  }

  @Override
  public void start() {
    super.start();
  }

  @Override
  public void pause() {
    super.pause();
  }

  @Override
  public void reset() {
    this.currentSongIsCompromised = false;
    this.autoPauseDueToSongMetBufferErr = false;
    this.prepared = false;
    super.reset();
  }

  public void safeSeekTo(int msec) {
    // For example, with duration 200000 ms and msec 120000 the target is 60%. With the buffer at
    // 50%, the seek is refused, a toast is shown and the percentage is sent to analytics.
    int seekToPercent = safeGetProgress(msec);
    if (seekToPercent > bufferingPercent) {
      showWaitToSeekMsg();
      GoogleAnalyticsMgr.seekOutOfBounds((long) seekToPercent);
    } else {
      Log.d(TAG, "safeSeekTo: valid seek");
      this.seekTo(msec);
    }
  }

  public int safeGetProgress() {
    return safeGetProgress(this.safeGetCurrentPosition());
  }

  private int safeGetProgress(int msec) {
    float currentPositionMsec = (float)msec;
    float totalDurationMsec = (float)this.safeGetDuration();
    // The result is truncated toward zero. Before preparation the divisor is 1, so any positive
    // msec gives a huge percentage and a seek is refused.
    int currentSongProgressInPercent = (int)((currentPositionMsec/totalDurationMsec) * 100);
    return currentSongProgressInPercent;
  }

  public int safeGetCurrentPosition() {
    if (this.prepared) {
      try {
        return getCurrentPosition();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return 0;
  }

  public int safeGetDuration() {
    if (this.prepared) {
      try {
        return getDuration();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return 1; // for division safety (/0)
  }

  public boolean isCurrentSongIsCompromised() {
    return currentSongIsCompromised;
  }

  public void informNetworkLoss() {
    // Cached songs, or remote songs already at 100%, are never marked compromised.
    if (dataType == DataType.REMOTE_DATA && bufferingPercent < 100) {
      this.currentSongIsCompromised = true;
    } else {
      this.currentSongIsCompromised = false;
    }
  }

  public boolean isDataNetwordDependent() {
    return dataType == DataType.REMOTE_DATA;
  }

  public void clearSongMetBufferFlag() {
    this.autoPauseDueToSongMetBufferErr = false;
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {
    this.bufferingPercent     = percent;
    int currentSongProgress = safeGetProgress();

    checkMediaProgressVersusBuffer(currentSongProgress);

    if (autoPauseDueToSongMetBufferErr &&
      (bufferingPercent >= currentSongProgress + 10 || bufferingPercent >= 99)) { // prever os 5% do update do check
      Log.d(TAG, "onBufferingUpdate: buffer safely >= song progress");
      clearSongMetBufferFlag();
      if (onBufferingWarningsListener != null) { // parece um gambi, mas faz mais sentido isso estar aqui
        onBufferingWarningsListener.onBufferSafelySurpassedSongProgress();
      }
    }

    if (this.onBufferingUpdateListener != null) {
      // The caller receives the same percentage after this object's own checks.
      this.onBufferingUpdateListener.onBufferingUpdate(mp, bufferingPercent);
    }
  }

  public void checkMediaProgressVersusBuffer(int currentSongProgress) {
    // Pauses only if the song is not compromised, the buffer is at least 3%, progress is within 1
    // point of the buffer, progress is at or past lastCheckedSongPercent, and progress is under
    // 90%. For example, with buffer 30, progress 29 and threshold 0, it pauses and sets the
    // threshold to 34.
    if (!this.currentSongIsCompromised && this.bufferingPercent >= 3 && currentSongProgress >= this.bufferingPercent - 1 &&
            currentSongProgress >= lastCheckedSongPercent && currentSongProgress < 90) {
      Log.d(TAG, "checkMediaProgressVersusBuffer: song >= buffer!");
      this.lastCheckedSongPercent = currentSongProgress + 5; // 5% a mais, evitar flood de alerts
      this.pause();
      this.autoPauseDueToSongMetBufferErr = true; // avisar automatic pause
      showWaitToBufferMsg();
      if (onBufferingWarningsListener != null) {
        onBufferingWarningsListener.onSongProgressMetBuffer();
      }
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    this.prepared = true;
    if (onPreparedListener != null) {
      this.onPreparedListener.onPrepared(mp);
    }
    // Runs after the caller's onPrepared. Reporting 100% leaves the automatic pause unable to
    // trigger, because it would need progress of at least 99 while staying under 90.
    if (this.dataType == DataType.CACHED_DATA) {
      this.onBufferingUpdate(this, 100);
    }
  }

  private void showWaitToBufferMsg() {
    if (this.mContext != null)
      this.toastMgr.showMsg(mContext, MessageCenter.getMessageForErrorCode(MessageCenter.MessageId.MEDIA_PROGRESS_MET_BUFFER));
  }

  private void showWaitToSeekMsg() {
    if (this.mContext != null)
      this.toastMgr.showMsg(this.mContext, MessageCenter.getMessageForErrorCode(MessageCenter.MessageId.SEEK_TO_UNBUFFERED_AREA));
  }

  /**
   * onSongProgressMetBuffer follows an automatic pause. onBufferSafelySurpassedSongProgress
   * follows, at most once, when the buffer has pulled ahead again.
   */
  public interface OnBufferingWarningsListener {
    void onSongProgressMetBuffer();
    void onBufferSafelySurpassedSongProgress();
  }
}
