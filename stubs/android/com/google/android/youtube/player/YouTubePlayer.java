package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer (no package registry serves the API):
 * only the error reasons the app reads. The app plays videos in its own web player
 * (com.fennenex.youtubewebview), whose errors fragments.YoutubeFragment reports under these reasons.
 */
public interface YouTubePlayer {

    enum ErrorReason {
        NETWORK_ERROR,
        NOT_PLAYABLE
    }
}
