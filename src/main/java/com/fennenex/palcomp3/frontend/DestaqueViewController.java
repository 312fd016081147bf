/*
 * Drives the featured page: a singleton that builds a spinner submenu above an inflated page
 * holding two lists, and shows one of two tabs at a time. Tab 0 fetches usage counters, then
 * featured artists, and fills the featured list; tab 1 fetches the top artists and fills the
 * most-accessed list with at most fifty rows. Both tabs share one loading dialog. The loaded lists
 * are kept in fields, so a tab is fetched again only while its list is still null. Initialize must
 * run before the other public methods, since it creates the views they touch.
 */
package com.fennenex.palcomp3.Frontend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenex.palcomp3.Activities.ArtistPageAct;
import com.fennenex.palcomp3.Activities.InfoAct;
import com.fennenex.palcomp3.Activities.PalcoMP3Act;
import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.ListItem;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistInfo;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistsLoader;
import com.fennenex.palcomp3.Backend.v2.Artist.FeaturedArtistsLoader;
import com.fennenex.palcomp3.Backend.v2.UsageNumbersLoader;
import com.fennenex.palcomp3.CustomViews.LoadingDialog;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.ActionBar.ActivityParamSerialization;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;

import java.util.ArrayList;

/**
 * Receives the results of three asynchronous loaders through their listener callbacks. The usage
 * and featured loaders are chained for tab 0, and the artists loader serves tab 1.
 */
public class DestaqueViewController implements UsageNumbersLoader.Listener,
                                               FeaturedArtistsLoader.Listener,
                                               ArtistsLoader.Listener {
  // ATTRIBUTES =================================================================
  private RelativeLayout myLayoutBg;
  /**
   * Gets its view id from the id counter so the page content can be laid out below it.
   */
  private RelativeLayout layoutSubmenu;
  private RelativeLayout pageContent;
  private ListView maisAcessadosListView;
  private ListView destaquesListView;
  private LoadingDialog mProgress;
  private ArrayList<Object> itemList;
  private MaisAcessadosListViewAdapter adapter;
  /**
   * Created eagerly, so its fields outlive each Initialize call; forceInitializations clears them
   * before the views are rebuilt.
   */
  private final static DestaqueViewController singleton = new DestaqueViewController();
  /**
   * Maps a spinner position to a tab number, so the spinner's order can differ from the tab
   * numbers 0 and 1.
   */
  private int[] spinnerPositions;
  private Spinner spinner;
  /**
   * Caps the rows built from the top-artists result, however many artists the loader returns.
   */
  private final int maxNumberOfListItems = 50;
  /**
   * id starts at 1000 and grows by one per generated view. state holds the visible tab: 0 for
   * featured, 1 for most accessed, and -1 after Initialize until the first spinner selection.
   */
  private int id = 1000, state;
  private boolean hiddenAcessados = false, destaquesIsLoading, acessadosIsLoading;
  /**
   * Cached featured entries; null means not loaded yet, and showContent(0) then starts a fetch.
   */
  ArrayList<FeaturedArtistsLoader.Entry> entries = null;
  /**
   * Cached top-artists result; null makes showContent(1) call the loader again.
   */
  ArrayList<ArtistInfo> acessadosList = null;

  // STATIC METHODS =============================================================
  public static DestaqueViewController getInstance(){
    return singleton;
  }

  // CONSTRUCTOR ================================================================
  private DestaqueViewController(){ 
    destaquesIsLoading = false;
    acessadosIsLoading = false;
    state = 0;
  }

  /**
   * Resets the loading flags, the cached lists and most views. state, the spinner, the dialog,
   * pageContent and destaquesListView are not reset here.
   */
  private void forceInitializations(){
    id = 1000;
    destaquesIsLoading = false;
    acessadosIsLoading = false;
    hiddenAcessados = false;
    maisAcessadosListView = null;
    myLayoutBg = layoutSubmenu = null;
    acessadosList = null;
    itemList = null;
    adapter = null;
    entries = null;
    acessadosList = null;
  }

  // PUBLIC METHODS =============================================================
  public void Initialize(RelativeLayout layoutBg){
    forceInitializations();
    // With -1, the first spinner selection fails both state checks, so either tab is shown at
    // least once.
    state = -1;

    // RelativeLayout de background da pagina
    myLayoutBg = new RelativeLayout(Patterns.getContext());
    RelativeLayout.LayoutParams lpBg =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
    myLayoutBg.setLayoutParams(lpBg);
    layoutBg.addView(myLayoutBg);
    // Aba de submenu
    layoutSubmenu = new RelativeLayout(Patterns.getContext());
    // Takes id 1000 after forceInitializations, and the BELOW rule further down relies on that id.
    layoutSubmenu.setId(id++);
    Patterns.getContext().getLayoutInflater().inflate(R.layout.spinner_layout, layoutSubmenu, true);
    myLayoutBg.addView(layoutSubmenu);

    // Inflando a pagina em si
    RelativeLayout.LayoutParams bellow =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
    bellow.addRule(RelativeLayout.BELOW, layoutSubmenu.getId());
    pageContent = (RelativeLayout) PalcoMP3Act.getContext().getLayoutInflater().inflate(R.layout.destaques_page, null);
    myLayoutBg.addView(pageContent, bellow);

    // Configurando ListView
    maisAcessadosListView = (ListView) pageContent.findViewById(R.id.maisAcessadosListView);
    maisAcessadosListView.setSelector(android.R.color.transparent);
    maisAcessadosListView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0xffe0e0e0,0xffe0e0e0,0xffe0e0e0}));
    maisAcessadosListView.setDividerHeight(2);
    maisAcessadosListView.setBackgroundColor(Color.WHITE);

    // Carregando dialogo de progresso
    mProgress = new LoadingDialog(PalcoMP3Act.getContext());
    mProgress.addToParent(myLayoutBg);
    // The dialog starts hidden; only a pending fetch shows it.
    hideLoading();

    // Obtendo spinner do layout
    spinner = (Spinner) layoutSubmenu.findViewById(R.id.spinnerMySpinner);
    SpinnerConfig.setAdapter(Patterns.getContext(), spinner, R.array.Destaques);
    spinnerPositions = Patterns.getContext().getResources().getIntArray(R.array.Destaques_positions);

    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id){
        // A mapped value other than 0 or 1 matches no case and does nothing. Selecting the tab
        // that is already visible is ignored, so a tab is not reloaded by reselecting it.
        switch(spinnerPositions[position]){
          case 0:
            if(state != 0){
              // Hides the outgoing tab before showing the new one. Coming from state -1, this
              // takes the default branch of disableButton.
              disableButton(state);
              showContent(0);
            }
            break;

          case 1:
            if(state != 1){
              disableButton(state);
              showContent(1);
            }
            break;
        }
      }
      @Override
      public void onNothingSelected(AdapterView<?> parentView){}
    });
  }

  /**
   * Shows the dialog if the featured chain is still running when the caller reaches this point.
   */
  public void firstInitCallback(){
    if(destaquesIsLoading)
      showLoading();
  }

  public void showSubmenu(){
    // Re-shows the current tab. Any state other than 1, including -1, falls through to tab 0.
    enableState(state);
  }

  public void showContent(int state){
    this.state = state;
    Patterns.get().setWhereAmI(this);
    myLayoutBg.setVisibility(View.VISIBLE);
    switch(state){
      case 0:
        GoogleAnalyticsMgr.trackPage("/AbaDestaques/Destaques");
        if(destaquesListView != null) destaquesListView.setVisibility(View.VISIBLE);
        // While the chain is running, this only shows the dialog and does not start a second
        // fetch. Once entries is set, the list built earlier is simply made visible.
        if(destaquesIsLoading)
          showLoading();
        else if(entries == null){
          destaquesIsLoading = true;
          // Starts the chain onUsageResult, then FeaturedArtistsLoader.loadMain, then
          // onFeaturedArtistsResult. The chain ends with destaquesIsLoading false on both success
          // and error.
          UsageNumbersLoader.load(this);
        }
        break;

      case 1:
      default:
        GoogleAnalyticsMgr.trackPage("/AbaDestaques/MaisAcessados");
        maisAcessadosListView.setVisibility(View.VISIBLE);
        if(acessadosIsLoading) showLoading();
        // The top artists are fetched only while no list is cached. Otherwise the list hidden by
        // disableButton is shown again and the flag is cleared.
        if(acessadosList == null)
          ArtistsLoader.loadTop(this);
        else if(hiddenAcessados){
          maisAcessadosListView.setVisibility(View.VISIBLE);
          hiddenAcessados = false;
        }
    }
  }

  public void hideContent(){
    myLayoutBg.setVisibility(View.GONE);
  }

  // PRIVATE METHODS ============================================================
  private void handleRequestError(HttpRequestManager.ErrorCode errorCode) {
    hideLoading();
    // Replaces whatever code the loader reported with NO_INTERNET when the device is offline, so
    // the toast gives that reason.
    if (!NetworkConnection.isInternetAvailable(Patterns.getContext()))
      errorCode = HttpRequestManager.ErrorCode.NO_INTERNET;
    Patterns.get().getToastManager().showMsg(Patterns.getContext(), MessageCenter.getMessageForErrorCode(errorCode));
  }

  /**
   * Returns null unless both counts are present in Patterns. The featured adapter receives that
   * null as its numbers header. Tapping the header opens InfoAct.
   */
  private RelativeLayout getPalcoInNumbersLayout() {
    RelativeLayout palcoInNumbers;

    if (Patterns.get().NUM_OF_ARTISTS != null && Patterns.get().NUM_OF_SONGS != null) {
      palcoInNumbers = new RelativeLayout(Patterns.getContext());
      PalcoMP3Act.getContext().getLayoutInflater().inflate(R.layout.palco_in_numbers, palcoInNumbers, true);

      TextView artistsNumbers = (TextView) palcoInNumbers.findViewById(R.id.artistsNumbers);
      artistsNumbers.setText(Patterns.get().NUM_OF_ARTISTS);

      TextView songsNumbers = (TextView) palcoInNumbers.findViewById(R.id.songsNumbers);
      songsNumbers.setText(Patterns.get().NUM_OF_SONGS);

      palcoInNumbers.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent i = new Intent(Patterns.getContext(), InfoAct.class);
          Patterns.getContext().startActivity(i);
        }
      });
    } else {
      palcoInNumbers = null;
    }

    return palcoInNumbers;
  }

  private void addDestaques(ArrayList<FeaturedArtistsLoader.Entry> artistList){
    destaquesListView = (ListView) pageContent.findViewById(R.id.destaquesListView);

    // ListView com destaques
    destaquesListView.setSelector(R.color.invisible);
    destaquesListView.setDivider(null);
    destaquesListView.setDividerHeight(0);

    // Each call builds a new adapter from the entries just loaded. A tapped entry opens the artist
    // page with that artist's name and dns.
    final DestaquesListViewAdapter adapter = new DestaquesListViewAdapter(destaquesListView, PalcoMP3Act.getContext(), artistList, getPalcoInNumbersLayout());
    adapter.setOnFeaturedItemClick(new DestaquesListViewAdapter.OnFeaturedItemClickListener() {
      @Override public void onFeaturedItemClick(FeaturedArtistsLoader.Entry entry, View v) {
        ActivityParamSerialization params = new ActivityParamSerialization<ArtistPageAct.Params>(new ArtistPageAct.Params(entry.artist.getName(), entry.artist.getDns()));
        Context context = PalcoMP3Act.getContext();
        Intent artAct = new Intent(context, ArtistPageAct.class);
        artAct.putExtra(ArtistPageAct.Params.getKey(), params.serialize());
        context.startActivity(artAct);
      }
    });

    destaquesListView.setAdapter(adapter);
  }

  /**
   * Must run after acessadosList is set, because addDataToList reads it. The click listener below
   * indexes the same list.
   */
  private void buildListViewContent(){
    itemList = new ArrayList<>();
    addDataToList();

    // Construindo adapter
    adapter = new MaisAcessadosListViewAdapter(maisAcessadosListView, Patterns.getContext(), itemList, 0);

    // Colocando itens na lista
    maisAcessadosListView.setAdapter(adapter);

    // Acao de clique
    maisAcessadosListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
      @Override
      public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Positions outside acessadosList are ignored. Only rows mapped one-to-one to artists open
        // a page.
        if(position < acessadosList.size()){
          ActivityParamSerialization params = new ActivityParamSerialization<ArtistPageAct.Params>(new ArtistPageAct.Params(acessadosList.get(position)));
          Context context = PalcoMP3Act.getContext();
          Intent artAct = new Intent(context, ArtistPageAct.class);
          artAct.putExtra(ArtistPageAct.Params.getKey(), params.serialize());
          context.startActivity(artAct);
        }
      }
    });
  }

  private void addDataToList(){
    // Obtendo imagem padrao
    Bitmap image = BitmapFactory.decodeResource(Patterns.getContext().getResources(), R.drawable.imagem_padrao_lista);
    ArtistInfo artist;
    // upperBound is min(50, list size). For example, 120 artists give 50 rows and 30 artists give
    // 30 rows.
    int i, upperBound = maxNumberOfListItems;

    if(upperBound > acessadosList.size()) upperBound = acessadosList.size();

    for(i = 0; i < upperBound; i++){ // Indo ate a quantidade maxima de elementos na lista, ou, caso seja menor, ate o tamanho da lista de artistas
      artist = acessadosList.get(i);
      // Adicionando conteudo a lista (Nome e descricao)
      AddObjectToList(image, artist.getName(), String.format("%s - %s acessos",artist.getGenre().getName(), Patterns.getNumberWithDots(String.valueOf(artist.getAccessCount()))));
    }
  }

  /**
   * Builds a ListItem with only the title and description, and appends it to itemList.
   */
  private void AddObjectToList(Bitmap image, String title, String desc){
    ListItem aux = new ListItem();
    aux.setDescription(desc);
    aux.setTitle(title);
    itemList.add(aux);
  }

  private void disableButton(int lastState){
    // Any state other than 0, including the initial -1, hides the most-accessed list and records
    // that it was hidden. showContent(1) uses that flag to show it again.
    switch(lastState){
      case 0:
        if(destaquesListView != null)
          destaquesListView.setVisibility(ListView.INVISIBLE);
        break;

      default:
        if(maisAcessadosListView != null)
          maisAcessadosListView.setVisibility(ListView.INVISIBLE);
        hiddenAcessados = true;
    }
    // The dialog is hidden on every switch, so a pending fetch from the outgoing tab does not
    // cover the new tab.
    hideLoading();
  }

  private void showLoading(){
    if(mProgress != null){
      mProgress.setVisibility(View.VISIBLE);
      mProgress.bringToFront();
    }
  }

  private void hideLoading(){
    if(mProgress != null)
      mProgress.setVisibility(View.GONE);
  }

  private void enableState(int newState){
    switch(newState){
      case 1:
        showContent(1);
        break;

      default: // case 0
        showContent(0);
    }
  }

  @Override public void onUsageResult(UsageNumbersLoader.Counters counters, HttpRequestManager.ErrorCode errorCode) {
    // The counters reach setDescText only when both are positive. errorCode is not checked, and
    // the featured load starts either way.
    if(counters != null && counters.artists > 0 && counters.songs > 0){
      Patterns.get().setDescText(counters.artists, counters.songs);
    }
    FeaturedArtistsLoader.loadMain(this);
  }

  @Override public void onFeaturedArtistsResult(ArrayList<FeaturedArtistsLoader.Entry> entries, HttpRequestManager.ErrorCode errorCode) {
    // On error, entries stays null, so the next showContent(0) retries the whole chain.
    if(errorCode != HttpRequestManager.ErrorCode.NO_ERROR){
      destaquesIsLoading = false;
      handleRequestError(errorCode);
    } else {
      // Caches the entries so that returning to tab 0 does not fetch them again.
      this.entries = entries;
      addDestaques(entries);
      hideLoading();
      destaquesIsLoading = false;
    }
  }

  @Override public void onArtistsResult(ArrayList<ArtistInfo> entries, HttpRequestManager.ErrorCode errorCode) {
    if(errorCode != HttpRequestManager.ErrorCode.NO_ERROR){
      acessadosIsLoading = true;
      handleRequestError(errorCode);
    } else {
      // Caches the top artists, and builds the rows only after the field is set, because
      // buildListViewContent reads it.
      this.acessadosList = entries;
      buildListViewContent();
      hideLoading();
      acessadosIsLoading = false;
    }
  }
}
