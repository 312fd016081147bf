package com.fennenex.palcomp3;

import android.app.Application;

import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Frontend.MiniPlayerController;
import com.fennenex.utillibrary.IO.VolleyProvider;

/**
 * Aplicação principal do app
 *
 */
public class PalcoMP3App extends Application {
	
	@Override
	public void onCreate() {		
		super.onCreate();		
		// Runs after super.onCreate. Android calls Application.onCreate before any activity, so
		// these helpers are initialised before any screen uses them.
		init();
    }
	
	/**
	 * Inicialização dos dados globais utilizados pelo app. 
	 */
	private void init() {
		// Inicializa a variavel resposável por gerenciar as requisicoes via http
		VolleyProvider.init(this);
		
		// Inicializa o controlador do miniplayer
		MiniPlayerController.init(getResources());		
		
		// Inicializa o gerenciador do google analytics
		GoogleAnalyticsMgr.initialize(this);		
	}
	
}
