package com.fennenex.palcomp3.Backend;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenex.palcomp3.Activities.InfoAct;
import com.fennenex.palcomp3.Activities.PalcoMP3Act;
import com.fennenex.palcomp3.Activities.PhotosAct;
import com.fennenex.palcomp3.Activities.PlayerAct;
import com.fennenex.palcomp3.Backend.Security.ApiAuth;
import com.fennenex.palcomp3.Frontend.DestaqueViewController;
import com.fennenex.palcomp3.Frontend.GenerosViewController;
import com.fennenex.palcomp3.Frontend.GenrePageViewController;
import com.fennenex.palcomp3.Frontend.MiniPlayerController;
import com.fennenex.palcomp3.Frontend.NotificationCenter;
import com.fennenex.palcomp3.Frontend.PlaylistViewController;
import com.fennenex.palcomp3.Frontend.RadiosViewController;
import com.fennenex.palcomp3.Frontend.ToastManager;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.Services.PlayerController;
import com.fennenex.utillibrary.Encoding.URLUTF8Encoder;
import com.fennenex.utillibrary.IO.NetworkConnection;
import com.fennenex.utillibrary.StringProcessing.StringUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

public class Patterns {
	/**
	 * Layout base do app.
	 */
	private RelativeLayout layoutBg = null;
	/**
	 * Indica se o botão back ou "home" já está habilitado na actionbar.
	 */
	private boolean actionBarBackButtonEnabled = false;
	/**
	 * Tarefa em andamento que salva a playlist temporária e o índice da música atual.
	 */
	public SaveTemporaryFiles saveTemporaryFiles = null;
	/**
	 * Indica se uma música está sendo baixada.
	 */
	private boolean songIsDownloading = false;
	/**
	 * Contabiliza o objeto atual a ser visualizado na tela.
	 */
	public Object currentObject = null;
	/**
	 * Número de artistas na base de dados PalcoMP3, formatado com pontos.
	 */
	public String NUM_OF_ARTISTS = null;
	/**
	 * Número de músicas na base de dados PalcoMP3, formatado com pontos.
	 */
	public String NUM_OF_SONGS = null;
	/**
	 * Texto com o tamanho (mil, milhões...) da base de artistas do Palco.
	 */
	public String SIZE_OF_ARTISTS = "mil";
	/**
	 * Texto com o tamanho (mil, milhões...) da base de músicas do Palco.
	 */
	public String SIZE_OF_SONGS = "mil";
	/**
	 * Contabiliza em que tela o usuário está. Aqui podem ser utilizadas uma série de constantes com números não repetidos.
	 */
	public int WHERE_AM_I = 0;
	
	/**
	 * Número máximo de rádios.
	 */
	public static final int MAXIMUM_NUMBER_OF_RADIOS = 12;
	
	// Constantes que marcam a URL de acesso e em que parte do processo de determinada requisição aos servidores se está, se houverem vários processos por assim dizer.
	public static final int URL_GENRE_ARTISTS_FROM_STATE = 24;
	public static final int URL_GENRE_DESTAQUES = 22;
	public static final int URL_GENRE_ESTADOS = 23;
	public static final int URL_GENRE_MAIS_ACESSADOS = 20;
	public static final int URL_GENRE_OUVIR = 25;
	public static final int URL_GENRE_PAGE_MAIS_ACESSADOS = 26;
	public static final int URL_GENRE_TODOS = 21;
	public static final int URL_INFO = 50;
	public static final int URL_RADIOS_LISTEN = 41;
	public static final int URL_RADIOS_MAIN = 40;
	public static final int URL_SEARCH_FOR_ALL = 32;
	public static final int URL_SEARCH_FOR_ARTISTS = 30;
	public static final int URL_SEARCH_FOR_SONGS = 31;
	public static final int URL_SEARCH_SONG_DATA = 33;

	
	/**
	 * Variável estática utilizada para armazenar a DIP do dispositivo.
	 */
	public static float DIP = 0;
	/**
	 * Altura total do display.
	 */
	public static int SCREEN_HEIGHT = 0;
	/**
	 * Largura total do display.
	 */
	public static int SCREEN_WIDTH = 0;
	/**
	 * Manipulador geral que controla o player, de acordo com a playlist.
	 */
	public static volatile PlayerController mediaPlayer = null;

	// Instancia privada da classe
	private static final Patterns singleton = new Patterns();
	private ToastManager toastMgr = new ToastManager();
	private OnFirstInitCompletedListener onFirstInitCompleted = null; 
	private OnMediaPlayerAvailableListener onMediaPlayerAvailableListener = null; 

	public interface OnFirstInitCompletedListener {
		public void OnFirstInitCompleted();
	}

	public interface OnMediaPlayerAvailableListener {
		public void onMediaPlayerAvailable(PlayerController mp);
	}

	/** Listener for service connection */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Runs on the main thread and sets the static field that HandleFirstInit waits for in
			// the background.
			mediaPlayer = ((PlayerController.MyBinder) service).getService();
			mediaPlayer.init();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mediaPlayer = null;
		}
	};
	
	/**
	 * Fires right away if the player is already bound. Otherwise the listener is called from
	 * callbackAfterFirstInit, which runs only when a non-empty saved playlist was restored.
	 */
	public void setOnMediaPlayerAvailableListener(OnMediaPlayerAvailableListener lst) {
		onMediaPlayerAvailableListener = lst;
		if (onMediaPlayerAvailableListener != null && mediaPlayer != null) {
			onMediaPlayerAvailableListener.onMediaPlayerAvailable(mediaPlayer);
		}
	}

	// Construtor da classe
	private Patterns() { }
	/**
	 * Retorna a instancia do singleton Patterns.
	 * @return Referência do singleton.
	 */
	public static Patterns get() {
		return singleton;
	}

	/**
	 * Retorna a referência ao player.
	 * @return Instância do media player sendo usado para as funcionalidades.
	 */
	public PlayerController getMediaPlayer() {
		return mediaPlayer;
	}
	
	/**
	 * Retorna a playlist e dados descritos no objeto para uso.
	 * @return Objeto com playlist e dados para uso pelo app.
	 */
	public PlayerData getPlayerData() {
		// Null until the player service is connected.
		return (mediaPlayer != null) ? mediaPlayer.getPlayerData() : null;
	}

	/**
	 * Retorna o gerenciador de toasts do app.
	 * @return Gerenciador de toasts do app.
	 */
	public ToastManager getToastManager() {
		return toastMgr;
	}

	/**
	 * Muda o objeto playerData para uso nas telas.
	 * @param newObj Novo objeto controlador da playlist.
	 */
	public void setPlayerData(PlayerData newObj) {
		// Ignored while the player service is not bound.
		if (mediaPlayer != null) {
			mediaPlayer.setPlayerData(newObj);	
		}
	}
	
	public boolean isActionBarButtonEnabled() {
		return actionBarBackButtonEnabled;
	}

	/**
	 * Exibe o botão back ou "home" na actionbar.
	 */
	public void showActionBarBackButton() {
		PalcoMP3Act.getAppActionBar().setDisplayHomeAsUpEnabled(true);
		actionBarBackButtonEnabled = true;
	}
	/**
	 * Esconde o botão back ou "home" na actionbar.
	 */
	public void hideActionBarBackButton() {
		PalcoMP3Act.getAppActionBar().setDisplayHomeAsUpEnabled(false);
		actionBarBackButtonEnabled = false;
	}

	/**
	 * Inicializa as medidas da tela, vincula o serviço do player e carrega a playlist salva.
	 * @param main Layout base do app.
	 * @param onFirstInit Listener chamado ao fim da primeira inicialização.
	 */
	public void Initialize(RelativeLayout main, OnFirstInitCompletedListener onFirstInit) {

		// Salva o listener do primeiro init
		onFirstInitCompleted = onFirstInit;

		// Instancia um objeto do tipo DisplayMetrics, que contém todos os dados de altura, comprimento e outros dados do display atual.
		DisplayMetrics dm = new DisplayMetrics();
		// Obtém os metrics correspondentes ao display e armazena dentro do objeto dm.
		getContext().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Captura a altura e comprimento da tela
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;

		// Dados da DIP
		DIP = dm.density;

		// Grava o link para acesso ao layout base do app
		layoutBg = main;

		// Cleared before binding so that HandleFirstInit waits for this new connection and not a
		// player left over from an earlier one. The service must be bound before the task starts.
		mediaPlayer = null;
		doBindService();
		(new HandleFirstInit()).execute();
	}

	/**
	 * Desvincula o serviço do player.
	 */
	public void unbindService() {
		// unbindService throws when the connection is not bound. That is caught and logged, so a
		// second call only logs.
		try {
			PalcoMP3Act.getContext().unbindService(mConnection);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inicializa e deixa pronto o serviço do player para uso no app.
	 */
	private void doBindService() {
		PalcoMP3Act.getContext().bindService(new Intent(PalcoMP3Act.getContext(), PlayerController.class), mConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Returna o contexto do PalcoMP3.
	 * @return Activity com o contexto do app.
	 */
	public static Activity getContext() {
		return PalcoMP3Act.getContext();
	}

	public RelativeLayout getLayoutBg() {
		return layoutBg;
	}

	/**
	 * Cria o texto descritivo formado em função do número de artistas e músicas na base Palco.
	 * @param nArtists Número de artistas na base.
	 * @param nSongs Número de músicas na base.
	 */
	public void setDescText(long nArtists, long nSongs) {
		NUM_OF_ARTISTS = getNumberWithDots(String.valueOf(nArtists));
		NUM_OF_SONGS = getNumberWithDots(String.valueOf(nSongs));
		try {
			// Integer division truncates. 1,500,000 gives "1 milhão de", 2,500,000 gives "2
			// milhões de", 3,000,000,000 gives "3 bilhões de", and 999,999 gives "999 mil". Any
			// value under 1000 gives "0 mil".
			if (nArtists >= 1000000) {
				if (nArtists < 2000000) {
					SIZE_OF_ARTISTS = nArtists/1000000 + " milhão de";
				}
				else if (nArtists >= 1000000000) {
					if (nArtists < 2000000000) {
						SIZE_OF_ARTISTS = nArtists/1000000000 + " bilhão de";
					}
					else {
						SIZE_OF_ARTISTS = nArtists/1000000000 + " bilhões de";				
					}
				}
				else {
					SIZE_OF_ARTISTS = nArtists/1000000 + " milhões de";
				}
			}
			else {
				SIZE_OF_ARTISTS = nArtists/1000 + " mil";
			}

			if (nSongs >= 1000000) {
				if (nSongs < 2000000) {
					SIZE_OF_SONGS = nSongs/1000000 + " milhão de";
				}
				else if (nSongs >= 1000000000) {
					if (nSongs < 2000000000) {
						SIZE_OF_SONGS = nSongs/1000000000 + " bilhão de";
					}
					else {
						SIZE_OF_SONGS = nSongs/1000000000 + " bilhões de";				
					}
				}
				else {
					SIZE_OF_SONGS = nSongs/1000000 + " milhões de";
				}
			}
			else {
				SIZE_OF_SONGS = nSongs/1000 + " mil";
			}
		}
		catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			NUM_OF_ARTISTS = null;
			NUM_OF_SONGS = null;
		}
	}

	/**
	 * Formata um número dado como String para colocar pontos a cada três dígitos.
	 */
	public static String getNumberWithDots(String n) {
		String nWithDots = new String();
		// Walks from the last digit to the first and puts a dot before every third digit counted
		// from the right. For example "1234567" gives "1.234.567" and "999" stays "999". An empty
		// string gives an empty string.
		int flag = 0; // Contador auxiliar para a colocação de pontos de três em três.
		for (int i = n.length()-1; i >= 0; i--) {
			switch(flag) {
			case 0:
				flag = 2;
				nWithDots = n.charAt(i) + nWithDots;
				break;
			case 1:
				flag = 2;
				nWithDots =  n.charAt(i) + "." + nWithDots;
				break;
			case 2:
				flag = 3;
				nWithDots =  n.charAt(i) + nWithDots;
				break;
			default:
				flag = 1;
				nWithDots =  n.charAt(i) + nWithDots;
			}
		}
		return nWithDots;
	}
	
	public void handleListenClick() {
		if (GenerosViewController.genrePage != null && GenerosViewController.genrePage.getGenre() != null) {
			GoogleAnalyticsMgr.trackPage("/AbaGeneros/" + GenerosViewController.genrePage.getGenre().getName() + "/Ouvir");
			new ListenToGenre(getContext()).execute(GenerosViewController.genrePage.getGenre().getDns());
		}
	}

	public String getUserAccount() {
		Activity context = getContext();	
		try {
             AccountManager accountManager = AccountManager.get(context); 
             Account[] accounts = accountManager.getAccounts();
             // Returns the first account name that passes the e-mail check. It returns null when
             // there is none or when reading the accounts fails.
             for (Account account : accounts) { 
                 String possibleEmail = account.name; 
                 if (StringUtils.isEmail(possibleEmail))
                 	return possibleEmail;
             	} 
         } catch (Exception e) { 
             e.printStackTrace();
         }
		
		return null;
	}
	
	public void setSpinnerPreferences(Spinner genreSpinner, int arrayResourceId) {
		ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(
				getContext(),
				arrayResourceId,
				android.R.layout.simple_spinner_item
				);

		spinnerAdapter.setDropDownViewResource(R.layout.spinner_list_text);
		genreSpinner.setAdapter(spinnerAdapter);
	}

	/**
	 * Recupera uma string de erro com base nas regras sobre conexões per-se e timeout. 
	 */
	public static String getErrorString(Context context, boolean timeout) {
		String errorMessage = "";
		// No connection takes priority over a timeout. The general message is used only when the
		// network is up and there was no timeout.
		if (!NetworkConnection.isInternetAvailable(context))
			errorMessage = MessageCenter.getMessageForErrorCode(MessageCenter.MessageId.NO_INTERNET);
		else if (timeout)
			errorMessage = MessageCenter.getMessageForErrorCode(MessageCenter.MessageId.TIMEOUT);
		else
			errorMessage = MessageCenter.getMessageForErrorCode(MessageCenter.MessageId.GENERAL);
		return errorMessage;
	}

	/**
	 * Lê o índice da música atual salvo no arquivo de backup.
	 * @return Índice lido ou -1 se não for possível lê-lo.
	 */
	private static int checkCurrentSongIndexFile() {
		try 
		{ 
			FileInputStream fIn = getContext().openFileInput("currentSongIndexTP.info");
			try {
			InputStreamReader isr = new InputStreamReader(fIn, "UTF8");
			int MAX_NUMBER_OF_DIGITS = 6;
			char[] indexPlayingIn = new char[MAX_NUMBER_OF_DIGITS];

			int aux = 0, i = 0;
			// Reads at most five characters. If the file ends first, whatever was read is parsed,
			// so "12" gives 12. If five characters are read, the loop ends without parsing and -1
			// is returned, so only indexes of up to four digits (0 to 9999) come back. An empty
			// file fails in parseInt and also gives -1.
			do {
				aux = isr.read();
				if (aux == -1)
					return Integer.parseInt( (new String(indexPlayingIn)).substring(0, i) );
				indexPlayingIn[i] = (char) aux;
			} while (++i != 5);
			isr.close();
			}
			finally {
				fIn.close();
			}
		} 
		catch (IOException ioe)
		{ 
			ioe.printStackTrace(); 
		}
		catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		
		return -1;
	}

	/**
	 * Carrega a playlist temporária e o índice da música atual salvos em arquivo.
	 * @return Dados do player, ou null se não for possível carregá-los.
	 */
	private static PlayerData checkTemporaryPlaylistFile() {
		PlayerData pd = null;
		try 
		{
			JsonPlaylistHandler jpHandler = new JsonPlaylistHandler();
			pd = new PlayerData();
			pd.setPlaylist(jpHandler.loadPlaylist(PalcoMP3Act.getContext(), "temporary.json"));
			
			int index = checkCurrentSongIndexFile();
			// A missing or unreadable index file starts playback at the first song.
			if (index < 0)
				index = 0;
			pd.setIndexToPlay(index);
		} 
		catch (Exception e) {
			e.printStackTrace(); 
			// Any failure while loading discards the partly filled object, so callers see either
			// full data or null.
			pd = null;
		}
		
		return pd;
	}

	/**
	 * Cria uma view separadora de seção diretamente no código.
	 * @return A view já formatada para o separador.
	 */
	public View getSeparator(String text, ViewGroup container) {

		RelativeLayout separator = (RelativeLayout) getContext().getLayoutInflater().inflate(R.layout.title_bar, container, false);

		((TextView) separator.findViewById(R.id.titleBarText)).setText(text);

		return separator;
	}

	/**
	 * Callback executada após a primeira inicialização: exibe o mini player e avisa o listener do media player.
	 */
	public void callbackAfterFirstInit() {		
		Patterns.get().callBackAfterPlayerView(false, true);

		if (onMediaPlayerAvailableListener != null) {
			onMediaPlayerAvailableListener.onMediaPlayerAvailable(mediaPlayer);
		}
	}

	/**
	 * Sai do modo de player completo e, se o stop não foi pressionado, exibe o mini player.
	 */
	public void callBackAfterPlayerView(boolean stopPressed, boolean withAnim) {
		try {
			// When no player is bound, getPlayerData returns null. The resulting exception is
			// caught, and the mini player is not shown.
			getPlayerData().setFullPlayerMode(false);
			if (!stopPressed)
				MiniPlayerController.show(withAnim);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Capitaliza uma string, ou seja, troca o primeiro caractere de todas as palavras contidas da mesma para sua forma Maiúscula.
	 * @param src String a ser processada.
	 * @return Nova string modificada.
	 */
	public String capitalizeAllWords(String src) {
		// Splits on single whitespace characters. Empty pieces from repeated spaces are dropped,
		// and every kept word is followed by a space. "hELLO  world" gives "Hello World ".
		String[] words = src.trim().split("\\s");
		String capitalized = "";
		for (int i = 0; i < words.length; i++) {
			if (words[i].length() >= 2)
				capitalized += words[i].substring(0,1).toUpperCase() + words[i].substring(1).toLowerCase() + " ";
			else
				if (words[i].length() == 1)
					capitalized += words[i].substring(0,1).toUpperCase() + " ";				
		}
		return capitalized;
	}

	/**
	 * Muda o título da action bar e remove o subtítulo.
	 */
	public void changeTitle(String artistName) {
		PalcoMP3Act.getAppActionBar().setTitle(artistName);
		PalcoMP3Act.getAppActionBar().setSubtitle(null);
	}	

	public Bitmap downloadImage(String url, boolean reducedSize) {
		Bitmap bm = null;
		if (url != null) {
			try {
				// Recupera o InputStream para a URL da imagem.
				InputStream in = (InputStream) new URL(url).openStream();
				if (reducedSize)
				{
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at half the width and half the height, which is a quarter of the
					// pixels.
					options.inSampleSize = 2;
					bm = BitmapFactory.decodeStream(new FlushedInputStream(in), null, options);
				}
				else {
					bm = BitmapFactory.decodeStream(new FlushedInputStream(in));
				}
				in.close();
			} catch (Exception e) {
				bm = null;
				System.gc();
			}
		}
		return bm;
	}

	/**
	 * Retorna uma duração com horário (m:ss) dada em função de uma duração em secs (s).
	 * @param durationInSecs Tempo do servidor em Secs.
	 * @return Formatação do tempo em m:ss.
	 */
	public String getDurationFromSecs(int durationInSecs) {

		if (durationInSecs < 0)
			return null;

		// Prepara uma formatação para os segundos
		String seconds;

		// Minutes are not wrapped into hours. 125 gives "2:05" and 3725 gives "62:05".
		int minutes = durationInSecs / 60;
		// Calcula os segundos e gera uma string com o valor
		int sec = durationInSecs - minutes * 60;
		if (sec < 10)
			seconds = "0" + Integer.toString(sec);
		else
			seconds = Integer.toString(sec);

		// Retorna a formatação em string para o m:ss
		return Integer.toString(minutes) + ':' + seconds;
	}

	/**
	 * Retorna uma URL APRONTADO para Md5 em função de uma URL incompleta.
	 * @param urlNoMD5 Trecho de URL sem o MD5.
	 * @param fileName Nome do arquivo a ser recuperado no servidor.
	 * @return URL APRONTADO para Md5.
	 */
	public String getUrlFromMD5Pattern(String urlNoMD5, String fileName) {
		// Verifica uma possível exceção
		if (urlNoMD5 == null || fileName == null)
			return null;

		String md5 = ApiAuth.generateMD5(fileName);
		String encodedFileName = URLUTF8Encoder.encode(fileName);

		String url = urlNoMD5;
		// The first four hex characters of the name's MD5 become four directory levels. An MD5
		// starting "ab3f" gives urlNoMD5 + "a/b/3/f/" + encoded name, so urlNoMD5 must end with
		// "/". If the MD5 is null, the prefix is returned unchanged, without the file name.
		if (md5 != null)
			url = urlNoMD5 + md5.charAt(0) + "/" + md5.charAt(1) + "/" + md5.charAt(2) + "/" + md5.charAt(3) + "/" + encodedFileName;

		return url;
	}

	public void handlePlayClickAction() {
		handlePlayClickAction(true, false);
	}

	public void handlePlayClickActionFromNotification() {
		handlePlayClickAction(false, true);
	}

	// Sobrecarga da função do MiniPlayer
	public void handlePlayClickAction(boolean isInMiniPlayer, boolean fromNotification) {
		// Does nothing until the player service is bound and holds player data.
		if (getPlayerData() == null || mediaPlayer == null)
			return;

		if (mediaPlayer.isPlaying()) {
			// While a song is downloading, play and pause are not passed to the player, but the
			// analytics event is still sent.
			if (!songIsDownloading)
				mediaPlayer.pause(isInMiniPlayer);

			// Realiza uma tag no GA
			if (fromNotification)
				GoogleAnalyticsMgr.playerPauseCall("Notificacao");
			else
				GoogleAnalyticsMgr.playerPauseCall("Mini");
		}
		else {
			if (!songIsDownloading)
				mediaPlayer.play(isInMiniPlayer);

			// Realiza uma tag no GA
			if (fromNotification)
				GoogleAnalyticsMgr.playerPlayCall("Notificacao");
			else
				GoogleAnalyticsMgr.playerPlayCall("Mini");
		}
	}

	public void clearPlayerNotification(Context ctx) {
		// Without a bound player, the notification is removed directly and the mini player is left
		// as it is.
		if (mediaPlayer == null) {
			NotificationCenter.forceRemoveOnNotification(ctx);
		}
		else {
			mediaPlayer.clearNotification(ctx);
			MiniPlayerController.hide(true);
		}
	}
	
	public void handleForwardClickAction(boolean fromNotification) {
		// Does nothing on an empty playlist or before the player is bound.
		if (getPlayerData() == null || mediaPlayer == null || getPlayerData().getPlaylistSize() == 0)
			return;

		mediaPlayer.forward();

		// Realiza a tag no GA
		if (fromNotification)
			GoogleAnalyticsMgr.playerForwardCall("Notification");
		else
			GoogleAnalyticsMgr.playerForwardCall("Mini");
	}
	
	/**
	 * Salva em segundo plano a playlist temporária e o índice da música atual, cancelando um salvamento anterior em andamento.
	 */
	public void saveTemporaryFilesOnBackground(Callable<Context> getContext) {
		// Only one save runs at a time. A save still in progress is interrupted and replaced by a
		// new one.
		if (saveTemporaryFiles != null)
			saveTemporaryFiles.cancel(true);
		
		saveTemporaryFiles = new SaveTemporaryFiles(getContext);
		saveTemporaryFiles.execute();
	}
	
	private void createTemporaryPlaylist(Callable<Context> getContext) {
		// Nothing is written while the player is unbound or holds no playlist.
		if (getPlayerData() == null || getPlayerData().getPlaylist() == null)
			return;
		
		JsonPlaylistHandler jpHandler = new JsonPlaylistHandler();
		jpHandler.savePlaylistOnBackground(getContext, getPlayerData().getPlaylist(), "temporary.json");
	}
	
	public void saveCurrentSongIndex() {
		try {
			// Grava o arquivo
			String index = new String(String.format("%d", mediaPlayer.getIndexPlaying()));
			
			// MODE_PRIVATE replaces the previous content. The decimal text written here is what
			// checkCurrentSongIndexFile parses at start-up.
			FileOutputStream fOut = getContext().openFileOutput("currentSongIndexTP.info", Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF8");
			osw.write(index);
			osw.flush();
			osw.close();
		}
		catch (IOException ioe) { ioe.printStackTrace(); }		
		
	}

	public void setWhereAmI(Object obj) {
		this.currentObject = obj;
		if (obj == null) {
			// Code for "no screen", kept apart from the screen codes below.
			WHERE_AM_I = 10000; // Número fictício
			hideActionBarBackButton();
		}
		else if (obj.getClass().getName().equalsIgnoreCase(DestaqueViewController.class.getName())) {
			WHERE_AM_I = 0;
			hideActionBarBackButton(); 
		}
		else if (obj.getClass().getName().equalsIgnoreCase(GenerosViewController.class.getName())) {
			WHERE_AM_I = 1;
			hideActionBarBackButton();
		}
		else if (obj.getClass().getName().equalsIgnoreCase(RadiosViewController.class.getName())) {
			WHERE_AM_I = 2;
			hideActionBarBackButton();
		}
		else if (obj.getClass().getName().equalsIgnoreCase(InfoAct.class.getName())) {
			WHERE_AM_I = 3;
			hideActionBarBackButton();
		}
		else if (obj.getClass().getName().equalsIgnoreCase(PhotosAct.class.getName())) {
			WHERE_AM_I = 5;
			hideActionBarBackButton();
		}
		else if (obj.getClass().getName().equalsIgnoreCase(PlayerAct.class.getName())) {
			WHERE_AM_I = 6;
			hideActionBarBackButton();
		}
		else if (obj.getClass().getName().equalsIgnoreCase(PlaylistViewController.class.getName())) {
			WHERE_AM_I = 8;
			showActionBarBackButton();			
		}
		else if (obj.getClass().getName().equalsIgnoreCase(GenrePageViewController.class.getName())) {
			WHERE_AM_I = 9;
			showActionBarBackButton();			
		}
		else if (obj.getClass().getName().equalsIgnoreCase(RadiosViewController.class.getName())) {
			WHERE_AM_I = 13;
			hideActionBarBackButton();
		}
	}
	
	public void forceWhereAmI(int code) {
		// Always shows the back button, whatever the code.
		this.WHERE_AM_I = code;
		showActionBarBackButton();
	}

	public DownloadAndPlay downloadAndPlay;
	
	public void callDownloadAndPlay(int indexToPlay, String urlToMusic) {
		if (downloadAndPlay != null)
			downloadAndPlay.cancel(true);
		
		downloadAndPlay = new DownloadAndPlay(indexToPlay);
		downloadAndPlay.execute(urlToMusic);
	}

	/**
	 * Classe privada para download das músicas. Salva a música temporária e executa o player com uma faixa temporária instanciada como MyMediaPlayer.
	 */
	private static class DownloadAndPlay extends AsyncTask <String, Long, Boolean> {

		private int indexToPlay = 0;

		DownloadAndPlay(int indexToPlay) {
			this.indexToPlay = indexToPlay;
		}

		@Override
		protected void onPreExecute() {
			// Marca que a música está em download
			get().songIsDownloading = true;
		}

		@Override
		protected Boolean doInBackground(String... stringURLs) {
			try {
				URLConnection cn = new URL(stringURLs[0]).openConnection();
				cn.connect();
				InputStream stream = cn.getInputStream();
				try {

				// Every download writes to the same private file and overwrites it.
				// callDownloadAndPlay cancels the previous task first, so only the latest download
				// goes on to play.
				FileOutputStream out = getContext().openFileOutput("downloadingMedia.dat", Context.MODE_PRIVATE);
				try {
				byte buf[] = new byte[16384];
				do {
					// Cancellation is checked once per 16 KB chunk, so a cancelled download stops
					// after at most one more read. A read of zero or fewer bytes ends the copy.
					if (isCancelled())
						break;
					
					int numread = stream.read(buf);
					if (numread <= 0)
						break;
					out.write(buf, 0, numread);
				} while (true);

				out.flush();
				} finally {
					out.close();
				}
				} finally {
					stream.close();
				}

				return true;
			} catch (IOException err) {
				err.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onCancelled() {
			// Marca que não há mais música em download
			if (get().downloadAndPlay == this)
				get().songIsDownloading = false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// Substitui o media player atual pela faixa já gerada
			if (result && !isCancelled()) {
				try {
					FileInputStream fis = getContext().openFileInput("downloadingMedia.dat");
					try {
					MyMediaPlayer tmp = new MyMediaPlayer(mediaPlayer);
					// Atribui o mp temporário e exibe a view
					tmp.setAudioStreamType(AudioManager.STREAM_MUSIC); 
					tmp.setDataSource(fis.getFD());
					tmp.safePrepare();
					mediaPlayer.exchangeMediaPlayer(indexToPlay, tmp);
					} finally {
						fis.close();
					}
				} catch (IOException err) {
					err.printStackTrace();
				}
			}
			
			// Marca que não há mais música em download
			get().songIsDownloading = false;
		}
	}
	
	private static class SaveTemporaryFiles extends AsyncTask <String, Long, Boolean> {

		private Callable<Context> getContext;
		public SaveTemporaryFiles(Callable<Context> getContext) {
			this.getContext = getContext;
		}
		
		@Override
		protected Boolean doInBackground(String... stringURLs) {
			get().createTemporaryPlaylist(getContext);
			get().saveCurrentSongIndex();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			get().saveTemporaryFiles = null;
		}
	}
	
	/** Primeira inicialização: carrega a playlist salva exibindo um progress dialog. **/
	private static class HandleFirstInit extends AsyncTask <String, Long, Boolean> {
        private ProgressDialog mProgress;
        
        @Override
		protected void onPreExecute() {
            Activity activity = getContext();
            // With no live activity the dialog is not created. mProgress stays null, and
            // onPostExecute checks for that.
            if (activity == null || activity.isFinishing()) {
            	return;
            }

            mProgress = new ProgressDialog(getContext());
            mProgress.getWindow().setGravity(Gravity.CENTER);
            mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgress.setIndeterminate(true);
            mProgress.setCancelable(false);
            mProgress.setMessage("Carregando...");
            mProgress.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
        	PlayerData tmpData = checkTemporaryPlaylistFile();

        	// Registers the GCM Handler for the app.
    		final GCMHandler gcm = new GCMHandler();
    		gcm.registerWithGCM(PalcoMP3Act.getContext());
    		
    		// Aguarda o serviço do player ficar disponível
        	while (mediaPlayer == null);
        	
			// Reached only once onServiceConnected has set mediaPlayer, which is why Initialize
			// clears it before binding. tmpData is null when the saved files could not be loaded.
			mediaPlayer.setPlayerData(tmpData);
			return tmpData != null && tmpData.getPlaylist() != null && tmpData.getPlaylist().size() > 0;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        	// The mini player is shown only when a non-empty playlist was restored.
        	// onFirstInitCompleted is called in every case.
        	if (result) {
				mediaPlayer.prepare();
				get().callbackAfterFirstInit();
        	}
        	
        	// Close the progress dialog
        	if (mProgress != null && mProgress.isShowing()) {
        		mProgress.dismiss();
        	}
        	
        	// Callback de conclusão
        	if (get().onFirstInitCompleted != null) {
        		get().onFirstInitCompleted.OnFirstInitCompleted();
        	}
        }
	}

	/**
	 * Executa uma animação.
	 * 
	 * @param ctx
	 *            Contexto para a activity atual.
	 * @param v
	 *            View à qual a animação irá se aplicar.
	 * @param animation
	 *            ID contendo o recurso com a animação.
	 * @return Retorna o objeto do tipo Animation devidamente associado a view.
	 */
	public Animation runAnimation(Context ctx, View v, int animation) {
		// A null view returns null before the animation resource is loaded.
		if (v == null) {
			return null;
		}

		Animation a = AnimationUtils.loadAnimation(ctx, animation);
		v.startAnimation(a);
		return a;
	}

	/**
	 * Executa a animação e a define com duração.
	 * 
	 * @param ctx
	 *            Contexto para a activity atual.
	 * @param duration
	 *            Em Ms, a duração da animação em questão.
	 * @param v
	 *            View à qual a animação irá se aplicar.
	 * @param animation
	 *            ID contendo o recurso com a animação.
	 * @return Retorna o objeto do tipo Animation devidamente associado a view.
	 */
	public Animation runAnimation(Context ctx, int duration, View v, int animation) {
		// Same as above. The duration is in milliseconds and replaces the one set in the resource.
		if (v == null)  {
			return null;
		}

		Animation a = AnimationUtils.loadAnimation(ctx, animation);
		a.setDuration(duration);
		v.startAnimation(a);
		return a;
	}
	
	/**
	 * Executa uma animação padrão de transição do layout.
	 */
	public void runDefaultTransitionAnimation() {
		get().runAnimation(getContext(), 
				getContext().getResources().getInteger(R.integer.transition_animation_duration),
				getContext().findViewById(R.id.mainRootLayout), R.anim.fade_in);
	}
}
