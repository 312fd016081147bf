package com.fennenex.palcomp3.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistInfo;
import com.fennenex.palcomp3.CustomViews.LoadingDialog;
import com.fennenex.palcomp3.Frontend.Artist.ArtistModeController;
import com.fennenex.palcomp3.Frontend.ToastManager;
import com.fennenex.palcomp3.Interfaces.ArtistPage;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.ActionBar.ActivityParamSerialization;
import com.fennenex.utillibrary.ActionBar.MyActionBar;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.util.Arrays;
import java.util.ListIterator;

/**
 * Tela principal de navegação na página de um artista. Aqui sera possivel navegar entre as 
 * músicas, fotos, agenda e informações do artista. 
 * 
 */
public class ArtistPageAct extends SherlockFragmentActivity 
		implements ActionBar.TabListener, ArtistModeController.OnUnavailableArtistListener {
	
	private ArtistInfo artistInfo;
	private String artistName;
	private String artistUrl;	
	
	private ArtistModeController modeController;
		
	@Override
	public void onCreate(Bundle infoBundle) {		
		super.onCreate(infoBundle);		
		// Inicializa o componente das abas
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);		
		setContentView(R.layout.artist_page);		
		// The static field holds the most recently created instance until another one replaces it
		// or it is destroyed.
		context = this;
		// Inicia parametros usados nas abas e carrega os dados iniciais
		dataInitialization();							
		// Adiciona um espacamento entre o icone e a imagem de voltar
		MyActionBar.addPaddingBetweenHomeIconAndUpImage(this,
				R.dimen.action_bar_home_padding_left_and_right);
		getSupportActionBar().setTitle(artistName);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Constroi o todo o conteúdo da tela
		buildLayout();		
	}
	
	public static Activity getContext() {
		return context;
	}
	
	private static Activity context;	
	
		
	/**
	 * Constroi o conteúdo/layout da tela
	 */
	private void buildLayout() {		
		// Cria as tabs de navegacao
		insertTabNavigation();		
	}		
	
	/**
	 * Insere as tabs de navegacao
	 */
	private void insertTabNavigation() {
		final ActionBar actionBar = getSupportActionBar();
		final ListIterator<String> tabs =
				Arrays.asList(getResources().getStringArray(R.array.Artist_page)).listIterator();
		// One tab per Mode, in enum order, labelled by position from the Artist_page array. The
		// array needs at least as many entries as Mode has values, or next() throws
		// NoSuchElementException.
		for (ArtistPage.Mode mode : ArtistPage.Mode.values()) {
			// The tag carries the Mode that onTabSelected reads back.
			actionBar.addTab(actionBar.newTab().setTag(mode).setText(tabs.next()).setTabListener(this));
		}								
	}
	
	/**
	 * Inicializa alguns dados/variaveis usados pelas tabs.
	 */
	private void dataInitialization() {
		// Must run before the controller is built, because the controller receives artistUrl and
		// artistInfo.
		loadParameters();
		LoadingDialog loading = (LoadingDialog) findViewById(R.id.loading);		
		modeController = new ArtistModeController(
				this, loading, getSupportFragmentManager(), artistUrl, artistInfo, this);		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Volley cancels every queued request tagged with this activity, so no responses are
		// delivered after the pause.
		VolleyProvider.getRequestQueue().cancelAll(this);
	}
	
	@Override
	protected void onDestroy() {
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Carrega os parametros passados via Intent ao chamar essa tela
	 */
	private void loadParameters() {
		Bundle extras = getIntent().getExtras(); 				
	
		String paramStr = extras.getString(Params.getKey());		
		Params param = ActivityParamSerialization.deserialize(Params.class, paramStr);
			
		// Built from a name and url: artistInfo stays null. Built from ArtistInfo: artistUrl stays
		// null and the name comes from the info.
		if (param.artistInfo == null) {
			artistName = param.artistName;
			artistUrl = param.artistUrl;
		} else {
			artistInfo = param.artistInfo;
			artistName = param.artistInfo.getName();
		}		
	}	
	
	// Objeto para passar parametros ao chamar essa tela via Intent
	public static class Params {
		
		/**
		 * Only one constructor's fields are set: either artistInfo or the name and url pair.
		 */
		private ArtistInfo artistInfo;
		
		private String artistName;
		private String artistUrl;

		public Params(ArtistInfo artistInfo) {
			this.artistInfo = artistInfo;
		}

		public Params(String artistName, String artistUrl) {
			this.artistName = artistName;
			this.artistUrl = artistUrl;
		}		
		
		public static String getKey() {			
			return Params.class.toString();
		}		
	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getSupportMenuInflater().inflate(R.menu.other, menu);
		return true;
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		
		switch(item.getItemId()) {
			case android.R.id.home: {
				super.onBackPressed();
				break;
			}
			case R.id.menu_search: {
				startActivity(SearchAct.createIntent(this));			
				break;
			}		
		}
    
	    return super.onOptionsItemSelected(item);
	}

	@Override
	public void onUnavailableArtist() {
		ToastManager toastMgr = new ToastManager();		
		toastMgr.showMsg(this, MessageCenter.getMessageForErrorCode(MessageCenter.MessageId.ARTIST_NOT_AVAILABLE));
		finish();
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		ArtistPage.Mode mode = (ArtistPage.Mode) tab.getTag();
		// Content loads first; the page view is tracked afterwards.
		modeController.loadMode(mode);
		
		String gaUrl = null;
		// Every Mode value needs a case here so gaUrl gets a format.
		switch (mode) {
		case SONGS:
			gaUrl = "/PaginaArtista/%s/Musicas";
			break;
		case PHOTOS:
			gaUrl = "/PaginaArtista/%s/Fotos";
			break;
		case SCHEDULE:
			gaUrl = "/PaginaArtista/%s/Agenda";
			break;
		case INFO:
			gaUrl = "/PaginaArtista/%s/Info";
			break;
		}
		// For example, artistUrl "abc" on the photos tab gives /PaginaArtista/abc/Fotos.
		GoogleAnalyticsMgr.trackPage(String.format(gaUrl, artistUrl));	
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}

	
}
