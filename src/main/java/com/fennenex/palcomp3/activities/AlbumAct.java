package com.fennenex.palcomp3.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistAlbum;
import com.fennenex.palcomp3.Frontend.Artist.PhotoGridListAdapter;
import com.fennenex.palcomp3.Frontend.MiniPlayerController;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.ActionBar.ActivityParamSerialization;

/**
 * Tela de fotos de um álbum. Exibe as fotos atraves de uma grid.
 * 
 */
public class AlbumAct extends SherlockFragmentActivity {
	
	// Álbum com a lista de fotos a ser exibida
	private ArtistAlbum album;
	// Objeto responsável pela grid
	private GridView gridView;	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		GoogleAnalyticsMgr.trackPage("/Fotos");
		// Parameters load first because checkSinglePhoto and setTitle both read album.
		loadParameters();
		// With exactly one photo, the photo screen opens at index 0 and this one finishes. The
		// rest of onCreate still runs.
		checkSinglePhoto();
		setContentView(R.layout.artist_albums);
		setTitle(album.getName());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Prepara a grid
		gridView = (GridView) findViewById(R.id.gridView);
		PhotoGridListAdapter adapter = new PhotoGridListAdapter(this, album.getPhotoList());
		gridView.setAdapter(adapter);
		final AlbumAct act = this;
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// position is the index in the grid, so the photo screen opens on the tapped
				// photo.
				startActivity(PhotosAct.createIntent((Activity) act, album, position));
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so the grid is registered only while this screen
		// is in the foreground.
		MiniPlayerController.register(gridView);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MiniPlayerController.unregister(gridView);
	}	
	
	/**
	 * Carrega os parametros passados via Intent ao chamar essa tela
	 */
	private void loadParameters() {
		Bundle extras = getIntent().getExtras(); 				
		
		if (extras != null) {
			
			String paramStr = extras.getString(Params.getKey());		
			if (paramStr != null) {
				Params param = ActivityParamSerialization.deserialize(Params.class, paramStr);				
				if (param != null) {					
					this.album = param.album;
				}
			}
		}
	}
	
	/**
	 * Verifica se a lista de fotos possui apenas uma foto. Se possui, chama diretamente a
	 * tela de exibição de fotos. Se não possui, não faz nada.
	 */
	private void checkSinglePhoto() {
		if (album.getPhotoList().size() == 1) {
			startActivity(PhotosAct.createIntent(this, album, 0));
			finish();
		}		
	}
	
	/*
	 *
	 * Classe auxiliar para passar parametros via intent ao abrir a tela de exibição de fotos 
	 * 
	 */
	public static class Params {		
		private ArtistAlbum album;		
		
		public Params(ArtistAlbum album) {
			this.album = album;						
		}
		
		public static String getKey() {			
			// The key is the class toString, e.g. "class
			// com.fennenex.palcomp3.Activities.AlbumAct$Params". Sender and reader must both use
			// this method.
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
				// Home acts as back, and the item is still passed on to the superclass handler.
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
	
}
