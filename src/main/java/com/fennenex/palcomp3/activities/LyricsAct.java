/*
 * Shows the lyrics and video for the song playing in the shared player held in
 * Patterns.mediaPlayer. onCreate closes the screen when there is no player or the playlist is
 * empty. Otherwise it fills the views from the serialized Params in the intent and loads a banner.
 * Between onResume and onPause the screen listens for song changes. Each change shows the spinner
 * and starts a SongExtrasLoader. Its callback stores and shows the new lyrics with the playing
 * song's video, or closes the screen on an error or when the song has no lyrics.
 */
package com.fennenex.palcomp3.Activities;

import android.app.Activity;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.fennenex.palcomp3.Backend.BannerManager;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.Backend.PlayerData;
import com.fennenex.palcomp3.Backend.VideoInfo;
import com.fennenex.palcomp3.Backend.v2.Song.SongExtras;
import com.fennenex.palcomp3.Backend.v2.Song.SongExtrasLoader;
import com.fennenex.palcomp3.CustomViews.VideoInfoCard;
import com.fennenex.palcomp3.Interfaces.PlayerControls;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.Services.PlayerController;
import com.fennenex.utillibrary.ActionBar.ActivityParamSerialization;
import com.fennenex.utillibrary.IO.HttpRequestManager;

/**
 * Tela de exibição da letra e do vídeo da música em reprodução
 */
public class LyricsAct extends Activity 
								implements  PlayerControls.OnSongChangeListener, SongExtrasLoader.OnExtrasResultListener {
	
	/**
	 * Only assigned when onCreate finds a non-empty playlist, so it stays null on the early-finish
	 * path.
	 */
	private PlayerData playerData;
	
	private TextView lyricsView;	
	private VideoInfoCard videoView;
	private ScrollView mScrollView;
	private ProgressBar loading;
	private PlayerController playerControls;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; requesting a window feature after the content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lyrics);

        lyricsView = (TextView) findViewById(R.id.lyricsView);
        videoView = (VideoInfoCard) findViewById(R.id.lyricsVideoCard);
        loading = (ProgressBar) findViewById(R.id.loading);
        mScrollView = (ScrollView) findViewById(R.id.lyricContainer);

        // Tapping the lyrics text closes the screen.
        lyricsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Pega o player controls controlador do media player
        playerControls = Patterns.mediaPlayer;

        // Se nao tiver media player, nao tem nada para fazer
        if (playerControls == null ||
                playerControls.getPlayerData() == null ||
                playerControls.getPlayerData().getPlaylistSize() == 0) {
            // When this path is taken, loadParameters and loadBanner are skipped.
            finish();
        } else {
            // Inicializacao dos objetos usados
            this.playerData = playerControls.getPlayerData();

            // Shows the lyrics passed by the caller at once, before any song-change event arrives.
            loadParameters();
            loadBanner();

            // While this screen is in front, the volume keys adjust the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
	}

    private void loadBanner() {
        Resources res = getResources();
        BannerManager bannerManager = new BannerManager(this,
                (ViewGroup) findViewById(R.id.lyricBannerContainer),
                AdSize.BANNER,
                res.getString(R.string.admob_id_player_page_high_cpm),
                res.getString(R.string.admob_id_player_page_medium_cpm),
                res.getString(R.string.admob_id_player_page_low_cpm));
        bannerManager.load();
    }

	@Override
	public void onResume() {
		super.onResume();
		signEvents();
	}
	
	@Override
	public void onPause() {		
		super.onPause();
		unsignEvents();
	}
	
	/**
	 * Assinala as classes que irao controlar os eventos 
	 */
	private void signEvents() {
		// The listener is set only while resumed, so song changes during a pause start no loads.
		playerControls.setOnSongChangeListener(this);
	}	
	
	/**
	 * Desassinala as classes que controlam os eventos ao sair dessa tela 
	 */
	private void unsignEvents() {
		playerControls.setOnSongChangeListener(null);
	}

    @Override
    protected void onDestroy() {
        videoView.cancelUpdate();
        super.onDestroy();
    }

    private void loadParameters() {
        Bundle extras = getIntent().getExtras();

        if (extras == null) return;

        // The key is the Params class toString, so the sender must build the extra with the same
        // getKey.
        String paramStr = extras.getString(Params.getKey());
        if (paramStr == null) return;

        Params param = ActivityParamSerialization.deserialize(Params.class, paramStr);
        if (param == null) return;

        lyricsView.setText(param.lyrics);
        // A full VideoInfo takes priority over a bare video id. When both are null, the video card
        // is left as it is.
        if (param.video != null) {
            videoView.updateVideo(param.video);
        } else if (param.videoId != null) {
            videoView.loadVideo(param.videoId);
        }
    }
	
	/**
	 * Atualiza o conteudo da video na tela
	 */
	private void setVideoContent() {
		// Uses the index playing at the time of the call, not the index passed to onSongChange.
		String videoId = playerData.getVideoId(playerControls.getIndexPlaying()); 
        videoView.loadVideo(videoId);
	}
	
	/**
	 * Mostra o loading e esconde o scroll view 
	 */
	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
		mScrollView.setVisibility(View.GONE);
	}
	
	/**
	 * Esconde o loading e mostra o scroll view 
	 */
	private void hideLoading() {
		loading.setVisibility(View.GONE);
		mScrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * Evento disparado sempre que uma nova musica passa a ser reproduzida
	 */
	@Override
	public void onSongChange(int oldIndex, int indexPlaying) {
		// Long.valueOf throws NumberFormatException if the song id is not numeric.
		String songId = playerData.getSongId(indexPlaying);
		showLoading();
		// The result arrives through onExtrasResult, which this activity implements.
		new SongExtrasLoader(Long.valueOf(songId), this).run();
	}
	
	/**
	 * Recebe os dados extras da musica e exibe a letra e o video. Se houver erro ou a
	 * musica nao tiver letra, fecha a tela.
	 */
	@Override
	public void onExtrasResult(SongExtras songExtras, HttpRequestManager.ErrorCode errorCode) {
		// On any error code the screen closes without hiding the spinner.
		if (errorCode != HttpRequestManager.ErrorCode.NO_ERROR) {
			finish();
			return;
		}
		
		String lyrics = songExtras.getLyrics();
		if (lyrics != null) {
			// Caches the lyrics in PlayerData under the current index, so the lyrics for that song
			// are stored in PlayerData.
			playerData.setSongLyrics(playerControls.getIndexPlaying(), lyrics);
			lyricsView.setText(lyrics);
			setVideoContent();
			hideLoading();
		} else {
			finish();
		}
	}		

	public static class Params {
		
		private String lyrics;
		private String videoId = null;
        private VideoInfo video = null;

		/**
		 * Private, so callers must use a public constructor and supply either a video id or a
		 * VideoInfo; the other one stays null.
		 */
		private Params(String lyrics) {
			this.lyrics = lyrics;
		}

		public Params(String lyrics, String videoId) {
            this(lyrics);
			this.videoId = videoId;
		}

        public Params(String lyrics, VideoInfo video) {
            this(lyrics);
            this.video = video;
        }

		public static String getKey() {
			return Params.class.toString();
		}
		
	}
}
