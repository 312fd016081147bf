/*
 * Static wrapper around two Google Analytics trackers whose IDs come from string resources. One is
 * set through "&sf" to a 0.01 percent sample rate, the other to 1 percent. initialize must run
 * first; until then, every method sends nothing because each checks trackerSR_0_01 for null.
 * Events go only to the 0.01 percent tracker, while trackPage sends the same screen view to both.
 * The page-name constants with %s are filled in by callers, for example String.format(ARTIST_INFO,
 * "artistX") gives "/PaginaArtista/artistX/Info".
 */
package com.fennenex.palcomp3.Backend;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.fennenex.palcomp3.Interfaces.ArtistPage;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.StringProcessing.StringUtils;

public class GoogleAnalyticsMgr {
    
    public static final String SEARCH_PAGE = "/AbaBusca";
    public static final String ARTIST_INFO = "/PaginaArtista/%s/Info";
    public static final String ARTIST_SCHEDULE = "/PaginaArtista/%s/Agenda";
    public static final String ARTIST_SONGS = "/PaginaArtista/%s/Musicas";
    public static final String ARTIST_PHOTOS = "/PaginaArtista/%s/Fotos";
    public static final String PLAYER_PLAYLIST_PAGE = "Player Playlist";
    /**
     * Takes two placeholders, filled in the order they appear.
     */
    public static final String PLAYER_CURRENT_SONG = "/Player/%s/%s";
    
    
    /**
     * Both stay null until initialize runs; null means tracking is off.
     */
    private static Tracker trackerSR_0_01;
    private static Tracker trackerSR_1;

    public static void initialize(Context context) {
        trackerSR_0_01 = GoogleAnalytics.getInstance(context).getTracker(context.getResources().getString(R.string.google_analytics_sr_0_01_percent));
        // "&sf" is the sample-rate field, given as a percentage, and applies to every hit from
        // this tracker.
        trackerSR_0_01.set("&sf", "0.01");
        trackerSR_1 = GoogleAnalytics.getInstance(context).getTracker(context.getResources().getString(R.string.google_analytics_sr_1_percent));
        trackerSR_1.set("&sf", "1");
    }

    /**
     * Registra o evento de avançar no player
     * @param songId Rótulo do evento
     */
    public static void playerForwardCall(String songId) {
        // The event label is songId and there is no numeric value.
        if (trackerSR_0_01 != null)
            trackerSR_0_01.send(MapBuilder.createEvent("Player", "Forward", songId, null).build());
    }

    /**
     * Registra o evento de voltar no player
     * @param songId Rótulo do evento
     */
    public static void playerBackwardCall(String songId) {
        if (trackerSR_0_01 != null)
            trackerSR_0_01.send(MapBuilder.createEvent("Player", "Backward", songId, null).build());
    }

    /**
     * Cache Stats
     */
    public static void cacheHitDisabled() {
        // Each cache-stats method writes to logcat under tag SmartCache2 and sends an event with
        // category SmartCache2.
        if (trackerSR_0_01 != null) {
            Log.d("SmartCache2", "hit / disabled");
            trackerSR_0_01.send(MapBuilder.createEvent("SmartCache2", "hit", "disabled", null).build());
        }
    }

    public static void cacheHitCache() {
        if (trackerSR_0_01 != null) {
            Log.d("SmartCache2", "hit / cache");
            trackerSR_0_01.send(MapBuilder.createEvent("SmartCache2", "hit", "cache", null).build());
        }
    }

    public static void cacheHitEnabled() {
        if (trackerSR_0_01 != null) {
            Log.d("SmartCache2", "hit / enabled");
            trackerSR_0_01.send(MapBuilder.createEvent("SmartCache2", "hit", "enabled", null).build());
        }
    }

    public static void cacheStatsSave() {
        if (trackerSR_0_01 != null) {
            Log.d("SmartCache2", "stats / save");
            trackerSR_0_01.send(MapBuilder.createEvent("SmartCache2", "stats", "save", null).build());
        }
    }

    public static void cacheStatsDelete(long songSize) {
        if (trackerSR_0_01 != null) {
            Log.d("SmartCache2", "stats / save");
            // songSize is sent as the event's numeric value.
            trackerSR_0_01.send(MapBuilder.createEvent("SmartCache2", "stats", "delete", songSize).build());
        }
    }

    public static void cacheModeEnabledToDisabled() {
        if (trackerSR_0_01 != null) {
            Log.d("SmartCache2", "mode_change / disabled");
            // The label is the device model, then " - API ", then the SDK level number.
            String info = Build.MODEL + " - API " + Build.VERSION.SDK_INT;
            trackerSR_0_01.send(MapBuilder.createEvent("SmartCache2", "mode_change / disabled", info, null).build());
        }
    }

    public static void cacheModeDisabledToEnabled() {
        if (trackerSR_0_01 != null) {
            Log.d("SmartCache2", "mode_change / enabled");
            String info = Build.MODEL + " - API " + Build.VERSION.SDK_INT;
            trackerSR_0_01.send(MapBuilder.createEvent("SmartCache2", "mode_change / enabled", info, null).build());
        }
    }

    public static void seekOutOfBounds(Long position) {
        // Reports the position as the event value, with no label.
        if (trackerSR_0_01 != null)
            trackerSR_0_01.send(MapBuilder.createEvent("Player", "seekOutOfBounds", null, position).build());
    }

    /**
     * Registra o evento de parar o player
     * @param songId Rótulo do evento
     */
    public static void playerStopCall(String songId) {
        if (trackerSR_0_01 != null)
            trackerSR_0_01.send(MapBuilder.createEvent("Player", "Stop", songId, null).build());
    }

    public static void clearNotification() {
        if (trackerSR_0_01 != null)
            trackerSR_0_01.send(MapBuilder.createEvent("Notificacao", "clear", null, null).build());
    }

    public static void commitAndQuit() {
        if (trackerSR_0_01 != null) {
        }
    }
    /**
     * Registra o evento de pausar o player
     * @param songId Rótulo do evento
     */
    public static void playerPauseCall(String songId) {
        if (trackerSR_0_01 != null) {
            trackerSR_0_01.send(MapBuilder.createEvent("Player", "Pause", songId, null).build());
        }
    }

    /**
     * Registra o evento de tocar no player
     * @param songId Rótulo do evento
     */
    public static void playerPlayCall(String songId) {
        if (trackerSR_0_01 != null)
            trackerSR_0_01.send(MapBuilder.createEvent("Player", "Play", songId, null).build());
    }
    
    /**
     * Registra o início da reprodução de uma música
     * @param whichSong Rótulo do evento
     */
    public static void startedSong(String whichSong) {
        if (trackerSR_0_01 != null)
            trackerSR_0_01.send(MapBuilder.createEvent("Player", "Started", whichSong, null).build());
    }
    
    /**
     * @param whichSong Ação do evento
     * @param artistDNS Quem é o artista
     * @param songName Nome da música, enviado sem acentos
     */
    public static void downloadSong(String whichSong, String artistDNS, String songName) {
        if (trackerSR_0_01 != null) {
            // The label becomes "/" + artistDNS + "/" + songName, with songName first passed
            // through StringUtils.txt_tira_acentos.
            songName = "/" + artistDNS + "/" + StringUtils.txt_tira_acentos(songName);
            trackerSR_0_01.send(MapBuilder.createEvent("Download", whichSong, songName, null).build());
        }
    }

    /**
     * Registra o fim da reprodução de uma música
     * @param whichSong Rótulo do evento
     */
    public static void finishedSong(String whichSong) {
        if (trackerSR_0_01 != null)
            trackerSR_0_01.send(MapBuilder.createEvent("Player", "Finished", whichSong, null).build());
    }

    /**
     * Quando o usuario aperta algum dos dois botões de volume (hard ou soft)
     * @param hasPressedSoftButton True se o botão apertado for o soft
     * @param isPlayingForeground True se estiver com o player on screen
     * @param playerState Valor enviado junto ao evento
     */
    public static void volumeChange(boolean hasPressedSoftButton, boolean isPlayingForeground, long playerState) {
        if (trackerSR_0_01 != null) {
            String buttonPressed, viewState;
            // Example: soft button with the player on screen sends action "VolSoftPressed", label
            // "onForeground" and playerState as the value.
            if (hasPressedSoftButton) {
                buttonPressed = "VolSoftPressed";
            } else {
                buttonPressed = "VolHardPressed";
            }
            if (isPlayingForeground) {
                viewState = "onForeground";
            } else {
                viewState = "onBackground";
            }
            trackerSR_0_01.send(MapBuilder.createEvent("Player", buttonPressed, viewState, playerState).build());
        }
    }
    
    public static void songSearchResultClicked(String songName, String singerName) {
        if (trackerSR_0_01 != null) {
            // The label joins both names with " / ".
            trackerSR_0_01.send(MapBuilder.createEvent("Busca", "Musica-clicada", songName + " / " + singerName, null).build());
        }
    }
    
    public static void artistSearchResultClicked(String artistId) {
        if (trackerSR_0_01 != null) {
            trackerSR_0_01.send(MapBuilder.createEvent("Busca", "Artista-clicado", artistId, null).build());
        }
    }
    
    public static void artistSongsShuffleCall(String artistId) {
        if (trackerSR_0_01 != null) {
            trackerSR_0_01.send(MapBuilder.createEvent("Artista", "Shuffle", artistId, null).build());
        }
    }
    
    public static void artistShareCall(String artistId, ArtistPage.Mode mode) {
        if (trackerSR_0_01 != null) {
            // The action is "Share:" followed by the enum constant's name.
            String action = String.format("Share:%s", mode.name());
            trackerSR_0_01.send(MapBuilder.createEvent("Artista", action, artistId, null).build());
        }
    }
    
    public static void trackPage(String google_analytics_pagename) {
        // Only trackerSR_0_01 is checked; initialize assigns trackerSR_1 right after it.
        if (trackerSR_0_01 == null)
            return;

        // "&cd" is the screen name of the app view hit.
        trackerSR_0_01.send(MapBuilder.createAppView().set("&cd", google_analytics_pagename).build());
        trackerSR_1.send(MapBuilder.createAppView().set("&cd", google_analytics_pagename).build());
    }
}
