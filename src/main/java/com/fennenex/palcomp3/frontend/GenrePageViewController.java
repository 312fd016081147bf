/*
 * Builds and runs a genre screen entirely in code. A spinner submenu switches between a
 * featured-artists list, a most-accessed-artists list and a list of states, and picking a state
 * opens a searchable list of that state's top artists. Lists are fetched on first display through
 * ArtistsLoader and GenresStatsLoader, whose replies arrive in onArtistsResult and
 * onGenresStatsResult. Both artist requests share one callback, so the maisAcessadosLoading flag
 * decides which view a result builds. The shared Patterns singleton holds the background layout,
 * the title and the current navigation target. The constructor attaches the root layout and
 * records the prior target, showSubmenu must follow to display the page, and manageBackButtonPress
 * either closes the state sub-view or tears the whole page down.
 */
package com.fennenex.palcomp3.Frontend;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenex.palcomp3.Activities.ArtistPageAct;
import com.fennenex.palcomp3.Activities.PalcoMP3Act;
import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistInfo;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistsLoader;
import com.fennenex.palcomp3.Backend.v2.Artist.FeaturedArtistsLoader;
import com.fennenex.palcomp3.Backend.v2.Genre;
import com.fennenex.palcomp3.Backend.v2.GenresStatsLoader;
import com.fennenex.palcomp3.CustomViews.LoadingDialog;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.ActionBar.ActivityParamSerialization;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.util.ArrayList;

/**
 * Listens to both loaders, so every network result for this page returns to this one object. The
 * object is also the tag passed to cancelAll when pending requests are dropped.
 */
public class GenrePageViewController implements ArtistsLoader.Listener, GenresStatsLoader.Listener {
    /**
     * Shared counter for view ids; each generated view takes the next value so RelativeLayout
     * BELOW rules can refer to it. Because it is static, the ids keep growing across every page
     * instance.
     */
    static int id = 3200;

    private RelativeLayout rootLayout, layoutSubmenu, pageContent;
    private RelativeLayout callerLayoutBg;
    /**
     * Navigation target that was current before this page was created, restored by
     * manageBackButtonPress when the page closes.
     */
    private Object previousObject;
    private Genre genre;
    private LoadingDialog myProgressBar;
    /**
     * Which tab is showing: 0 featured, 1 most accessed, 2 states. It starts at 0 when featured
     * entries exist and at 1 otherwise.
     */
    private int buttonState;
    /**
     * Maps spinner row positions to tab codes, read from a resource array chosen to match the
     * spinner's label array.
     */
    private int[] spinnerPositions;
    private int callerClassId;
    private Spinner spinner;
    /**
     * True only when non-empty featured entries were passed in; decides the spinner layout and the
     * first tab shown.
     */
    private boolean showDestaques;
    private ArrayList<FeaturedArtistsLoader.Entry> destaques = null;

    // ----- list views -------------
    private ListView destaquesListView;
    private ListView maisAcessadosListView;
    private ListView estadosListView;
    private ListView estadosFilteredListView;
    private ListView estadosArtistsListView;

    // ----- mais acessados -------------
    private ArrayList<ArtistInfo> maisAcessadosArtists;
    private ListViewAdapterGenreArtists maisAcessadosAdapter;
    /**
     * Set while a most-accessed request is pending. onArtistsResult also uses it to tell a
     * most-accessed result from a per-state result, since both arrive through the same callback.
     */
    private boolean maisAcessadosLoading = false;

    private String urlGenreMaisAcessados;
    private String urlGenreState;

    // ----- estados -------------
    private String urlState;
    /**
     * Set when the states tab is left, so showEstadosContent knows to re-show the list instead of
     * reloading it.
     */
    private boolean estadosIsHidden = false;
    /**
     * True while the state statistics request is pending; a second visit to the tab then only
     * shows the progress bar.
     */
    private boolean estadosIsLoading = false;
    /**
     * Created once in the constructor and re-added to estadosBackground each time a state's
     * artists are shown.
     */
    private EditText estadosSearchBar;
    private RelativeLayout estadosBackground;
    private ListViewAdapterState estadosAdapter;
    /**
     * Null until state statistics arrive; while it is null, showEstadosContent starts the load.
     */
    private ArrayList<ListViewAdapterState.Item> estadosGenres = null;
    /**
     * Adapter for the current state's artists; searchAction filters its artistList, and it is
     * cleared when the state sub-view closes.
     */
    private ListViewAdapterAlphabeticForArtists estadosAdapterArtists = null;
    /**
     * Created lazily and reused for every state request.
     */
    private ProgressDialog blockingDialog;
    /**
     * Kept so the previous watcher can be removed before a new one is added to the reused search
     * bar. Otherwise each state opened would stack another watcher, and the search would run once
     * per watcher on every keystroke.
     */
    private TextWatcher estadosSearchWatcher;

    public Genre getGenre() {
        return genre;
    }

    /**
     * Builds the root layout, spinner submenu and page content, attaches the root to the shared
     * background layout, and prepares the states list, search bar and progress bar. Nothing is
     * loaded and the submenu is not shown until showSubmenu runs. Null or empty destaques gives a
     * two-entry spinner without the featured tab.
     */
    GenrePageViewController(int callerClassId, ArrayList<FeaturedArtistsLoader.Entry> destaques, Genre genre, RelativeLayout callerLayoutBg) {
        this.buttonState = 0;
        this.callerClassId = 0;

        this.genre = genre;

        this.callerLayoutBg = callerLayoutBg;
        this.callerClassId = callerClassId;
        this.destaques = destaques;

        LinearLayout.LayoutParams lpBg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        this.rootLayout = new RelativeLayout(Patterns.getContext());
        this.rootLayout.setId(id++);
        this.rootLayout.setBackgroundResource(R.drawable.bg);

        // The root is attached immediately, before showSubmenu, so the page occupies the
        // background layout from construction on.
        Patterns.get().getLayoutBg().addView(this.rootLayout, lpBg);

        this.layoutSubmenu = new RelativeLayout(Patterns.getContext());
        this.layoutSubmenu.setId(id++);

        Patterns.getContext().getLayoutInflater().inflate(R.layout.spinner_layout, this.layoutSubmenu, true);
        this.layoutSubmenu.findViewById(R.id.spinnerRoot).setBackgroundResource(R.drawable.actionbar_stacked_bg);

        RelativeLayout.LayoutParams bellow = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The BELOW rule names layoutSubmenu by id although it is added to rootLayout only in
        // showSubmenu; RelativeLayout resolves the rule when it lays out its children.
        bellow.addRule(RelativeLayout.BELOW, this.layoutSubmenu.getId());
        RelativeLayout rootPageContent = (RelativeLayout) PalcoMP3Act.getContext().getLayoutInflater().inflate(R.layout.genre_page, null);

        pageContent = (RelativeLayout) rootPageContent.findViewById(R.id.genreContent);
        rootLayout.addView(rootPageContent, bellow);

        if (destaques != null && destaques.size() > 0) {
            this.showDestaques = true;
            buttonState = 0;
            spinner = (Spinner) layoutSubmenu.findViewById(R.id.spinnerMySpinner);
            SpinnerConfig.setAdapter(PalcoMP3Act.getContext(), spinner, R.array.Genre_page_3);
            spinnerPositions = Patterns.getContext().getResources().getIntArray(R.array.Genre_page_positions_3);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                    // Spinner row positions are translated through spinnerPositions, so the codes
                    // here are 0 featured, 1 most accessed and 2 states. Selecting the tab that is
                    // already active does nothing.
                    switch (spinnerPositions[position]) {
                        case 0: {
                            if (buttonState != 0) {
                                disableButton(buttonState);
                                enableButton(0);
                            }
                        }
                        break;
                        case 1: {
                            if (buttonState != 1) {
                                disableButton(buttonState);
                                enableButton(1);
                            }
                        }
                        break;
                        case 2: {
                            if (buttonState != 2) {
                                disableButton(buttonState);
                                enableButton(2);
                            }
                        }
                        break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });
        }
        else {
            this.showDestaques = false;
            buttonState = 1;
            spinner = (Spinner) layoutSubmenu.findViewById(R.id.spinnerMySpinner);
            SpinnerConfig.setAdapter(PalcoMP3Act.getContext(), spinner, R.array.Genre_page_2);

            spinnerPositions = Patterns.getContext().getResources().getIntArray(R.array.Genre_page_positions_2);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                    // Without the featured tab the resource codes are one lower, so code 0 opens
                    // tab 1 and code 1 opens tab 2. buttonState always holds the tab number, never
                    // the spinner code.
                    switch (spinnerPositions[position]) {
                        case 0: {
                            if (buttonState != 1) {
                                disableButton(buttonState);
                                enableButton(1);
                            }
                        }
                        break;
                        case 1: {
                            if (buttonState != 2) {
                                disableButton(buttonState);
                                enableButton(2);
                            }
                        }
                        break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });
        }

        // The prior target must be read before setWhereAmI replaces it, otherwise the back button
        // could not return to the caller.
        previousObject = Patterns.get().currentObject;
        Patterns.get().setWhereAmI(this);

        // The states list is made here but attached to pageContent only when its data arrives, in
        // buildEstadosContent.
        estadosListView = new ListView(Patterns.getContext());
        estadosListView.setScrollbarFadingEnabled(true);
        estadosListView.setTextFilterEnabled(true);
        estadosListView.setCacheColorHint(Color.WHITE);
        estadosListView.setFastScrollEnabled(true);
        estadosListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        estadosListView.setId(id++);
        estadosListView.setDivider(new ColorDrawable(Patterns.getContext().getResources().getColor(R.color.list_separator)));
        estadosListView.setDividerHeight(2);
        estadosListView.setBackgroundColor(Color.WHITE);
        estadosListView.setFooterDividersEnabled(false);

        // ------ building search bar ------------
        estadosSearchBar = new EditText(Patterns.getContext());
        estadosSearchBar.setId(id++);
        estadosSearchBar.setLines(1);
        estadosSearchBar.setInputType(InputType.TYPE_CLASS_TEXT);
        estadosSearchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        estadosSearchBar.setBackgroundResource(R.drawable.input_text);
        estadosSearchBar.setHint("Buscar");
        estadosSearchBar.setTextColor(Color.BLACK);
        estadosSearchBar.setHintTextColor(Color.parseColor("#999999"));
        estadosBackground = new RelativeLayout(Patterns.getContext());
        estadosBackground.setId(id++);
        estadosBackground.setBackgroundResource(R.drawable.bg);

        // The progress bar lives on rootLayout and starts hidden; the load paths show it and the
        // build and error paths hide it.
        myProgressBar = new LoadingDialog(PalcoMP3Act.getContext());
        myProgressBar.addToParent(this.rootLayout);
        myProgressBar.hide();
    }

    /**
     * Shows the page: sets the title and menus, hides the calling screen, attaches the submenu and
     * opens the first tab. It adds layoutSubmenu to rootLayout, so it can run only once per
     * instance, since Android refuses to add a view that already has a parent.
     */
    public void showSubmenu() {
        Patterns.get().setWhereAmI(this);
        Patterns.get().changeTitle(genre.getName());
        PalcoMP3Act.showsMenuListen();
        PalcoMP3Act.hideNavigationTabs();
        Patterns.get().runDefaultTransitionAnimation();
        callerLayoutBg.setVisibility(View.GONE);
        rootLayout.addView(layoutSubmenu);

        // The first tab is opened directly, not through enableButton, so buttonState keeps the
        // value set in the constructor.
        if (showDestaques) {
            GoogleAnalyticsMgr.trackPage("/AbaGeneros/" + genre.getName() + "/Destaques");
            addDestaques(destaques);
        }
        else {
            GoogleAnalyticsMgr.trackPage("/AbaGeneros/" + genre.getName() + "/MaisAcessados");
            showMaisAcessadosContent();
        }
    }

    /**
     * Hides the tab that is being left; the spinner listeners always call enableButton right after
     * it.
     */
    private void disableButton(int lastState) {
        switch (lastState) {
            case 0: {
                hideDestaquesContent();
            }
            break;
            case 1: {
                hideMaisAcessadosContent();
            }
            break;
            case 2: {
                hideEstadosContent();
            }
            break;
        }
    }

    /**
     * Records the new tab before showing it, then logs an analytics page named after the genre and
     * tab. For example, a genre named Rock opening the states tab logs /AbaGeneros/Rock/Estados.
     */
    private void enableButton(int nextState) {
        buttonState = nextState;
        switch (nextState) {
            case 0: {
                GoogleAnalyticsMgr.trackPage("/AbaGeneros/" + genre.getName() + "/Destaques");
                showDestaquesContent();
            }
            break;
            case 1: {
                GoogleAnalyticsMgr.trackPage("/AbaGeneros/" + genre.getName() + "/MaisAcessados");
                showMaisAcessadosContent();
            }
            break;
            case 2: {
                GoogleAnalyticsMgr.trackPage("/AbaGeneros/" + genre.getName() + "/Estados");
                showEstadosContent();
            }
            break;
        }
    }

    /**
     * Binds the featured list already present in the inflated genre_page layout to the given
     * entries. Tapping an entry opens the artist page with that artist's name and dns.
     */
    private void addDestaques(final ArrayList<FeaturedArtistsLoader.Entry> artistList) {
        RelativeLayout.LayoutParams bellow = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bellow.addRule(RelativeLayout.BELOW, layoutSubmenu.getId());
        destaquesListView = (ListView) pageContent.findViewById(R.id.destaquesListView);
        destaquesListView.setSelector(R.color.invisible);
        destaquesListView.setVisibility(View.VISIBLE);
        destaquesListView.setDivider(null);
        destaquesListView.setDividerHeight(0);

        DestaquesListViewAdapter adapter =
                new DestaquesListViewAdapter(
                        destaquesListView,
                        PalcoMP3Act.getContext(),
                        artistList);
        adapter.setOnFeaturedItemClick(new DestaquesListViewAdapter.OnFeaturedItemClickListener() {
            @Override
            public void onFeaturedItemClick(FeaturedArtistsLoader.Entry entry, View v) {
                ActivityParamSerialization params =
                        new ActivityParamSerialization<ArtistPageAct.Params>(
                                new ArtistPageAct.Params(entry.artist.getName(), entry.artist.getDns()));

                Context context = PalcoMP3Act.getContext();
                Intent artAct = new Intent(context, ArtistPageAct.class);
                // The artist page receives its arguments as one serialized string under the key
                // defined by its Params class.
                artAct.putExtra(ArtistPageAct.Params.getKey(), params.serialize());
                context.startActivity(artAct);
            }
        });

        destaquesListView.setAdapter(adapter);
    }

    /**
     * Only visibility changes; the featured list is built once in addDestaques and kept for the
     * page's lifetime.
     */
    private void showDestaquesContent() {
        destaquesListView.setVisibility(View.VISIBLE);
    }

    private void hideDestaquesContent() {
        destaquesListView.setVisibility(View.GONE);
    }

    /**
     * The list is null until the first successful most-accessed result, so hiding it before then
     * does nothing.
     */
    private void hideMaisAcessadosContent() {
        if (maisAcessadosListView != null) {
            maisAcessadosListView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the most-accessed list once its data arrives, attaches it to pageContent, and clears
     * the loading flag and the progress bar. onArtistsResult calls it after storing
     * maisAcessadosArtists.
     */
    private void buildMaisAcessadosContent() {
        maisAcessadosListView = new ListView(Patterns.getContext());
        maisAcessadosListView.setScrollbarFadingEnabled(true);
        maisAcessadosListView.setTextFilterEnabled(true);
        maisAcessadosListView.setCacheColorHint(Color.WHITE);
        maisAcessadosListView.setFastScrollEnabled(true);
        maisAcessadosListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        maisAcessadosListView.setId(id++);
        maisAcessadosListView.setDivider(new ColorDrawable(Patterns.getContext().getResources().getColor(R.color.list_separator)));
        maisAcessadosListView.setDividerHeight(2);
        maisAcessadosListView.setBackgroundColor(Color.WHITE);
        maisAcessadosListView.setFooterDividersEnabled(false);
        RelativeLayout.LayoutParams bellow = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        pageContent.addView(maisAcessadosListView, bellow);

        maisAcessadosAdapter = new ListViewAdapterGenreArtists(maisAcessadosListView, Patterns.getContext(), maisAcessadosArtists);
        maisAcessadosListView.setAdapter(maisAcessadosAdapter);
        maisAcessadosLoading = false;

        if (myProgressBar != null) {
            myProgressBar.setVisibility(View.GONE);
        }

        maisAcessadosListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows at or past the data size, such as any footer the adapter adds, are ignored
                // so the lookup cannot go out of range.
                if (position < maisAcessadosArtists.size()) {
                    ArtistInfo artist = maisAcessadosArtists.get(position);

                    ActivityParamSerialization params =
                            new ActivityParamSerialization<ArtistPageAct.Params>(
                                    new ArtistPageAct.Params(artist));

                    Context context = PalcoMP3Act.getContext();
                    Intent artAct = new Intent(context, ArtistPageAct.class);
                    artAct.putExtra(ArtistPageAct.Params.getKey(), params.serialize());
                    context.startActivity(artAct);
                }
            }
        });
    }

    /**
     * Modal spinner shown while a state's artists load; dismissDialog closes it on both a result
     * and an error.
     */
    private void showBlockingLoading() {
        if (blockingDialog == null) {
            blockingDialog = new ProgressDialog(Patterns.getContext());
            blockingDialog.getWindow().setGravity(Gravity.CENTER);
            blockingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            blockingDialog.setIndeterminate(true);
            blockingDialog.setMessage("Carregando...");
        }

        blockingDialog.show();
    }

    public void dismissDialog() {
        if (blockingDialog != null && blockingDialog.isShowing()) {
            blockingDialog.dismiss();
        }
    }

    /**
     * Attaches the states list built in the constructor to pageContent with the loaded items; only
     * onGenresStatsResult calls it.
     */
    private void buildEstadosContent() {
        RelativeLayout.LayoutParams bellow = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pageContent.addView(estadosListView, bellow);
        estadosAdapter = new ListViewAdapterState(estadosListView, Patterns.getContext(), estadosGenres, true);
        estadosListView.setAdapter(estadosAdapter);

        estadosIsLoading = false;

        if (myProgressBar != null) {
            myProgressBar.setVisibility(View.GONE);
        }

        estadosListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each state row carries an acronym; rows with a null or empty acronym start no
                // request.
                ListViewAdapterState.Item clicked = estadosAdapter.getItem(position);

                if (clicked != null) {
                    String nextUrl = clicked.acronym;

                    if (nextUrl != null && nextUrl.compareTo("")!= 0) {
                        // Pending requests for this page are dropped first so an earlier reply
                        // cannot build a stale view.
                        VolleyProvider.getRequestQueue().cancelAll(GenrePageViewController.this);

                        showBlockingLoading();
                        // The reply arrives in onArtistsResult with maisAcessadosLoading false,
                        // which routes it to buildArtistsFromStateContent.
                        ArtistsLoader.loadTopByGenreAndState(genre.getDns(), clicked.acronym, GenrePageViewController.this);
                    }
                }
            }
        });
    }

    /**
     * Replaces the states list with a search bar and the state's artists, placed on
     * estadosBackground over the page. Forcing WHERE_AM_I to 10 makes manageBackButtonPress close
     * only this sub-view instead of the whole page. hideEstadosContent and the back button both
     * remove estadosBackground and its children, which lets the reused search bar be added again
     * here.
     */
    private void buildArtistsFromStateContent(ArrayList<ArtistInfo> artistsFromState, String stateName) {
        dismissDialog();

        Patterns.get().forceWhereAmI(10);

        PalcoMP3Act.getAppActionBar().setSubtitle(stateName);
        // The spinner submenu is hidden while a state's artists are shown and restored by
        // manageBackButtonPress.
        layoutSubmenu.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, layoutSubmenu.getId());
        rootLayout.addView(estadosBackground, lp);
        int margin = (int)Patterns.getContext().getResources().getDimension(R.dimen.search_input_margin);
        int height = (int)Patterns.getContext().getResources().getDimension(R.dimen.search_input_height);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp1.setMargins(margin,margin,margin,margin);
        estadosBackground.addView(estadosSearchBar, lp1);
        estadosSearchBar.clearFocus();
        estadosArtistsListView = new ListView(Patterns.getContext());
        estadosArtistsListView.setScrollbarFadingEnabled(true);
        estadosArtistsListView.setCacheColorHint(Color.WHITE);
        estadosArtistsListView.setFastScrollEnabled(true);
        estadosArtistsListView.setId(id++);
        // Three equal colour stops make the gradient draw as a flat line.
        estadosArtistsListView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0xffe0e0e0, 0xffe0e0e0, 0xffe0e0e0}));
        estadosArtistsListView.setDividerHeight(2);
        estadosArtistsListView.setBackgroundColor(Color.WHITE);
        estadosArtistsListView.setFooterDividersEnabled(false);
        RelativeLayout.LayoutParams bellow = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bellow.addRule(RelativeLayout.BELOW, estadosSearchBar.getId());
        estadosListView.setVisibility(View.GONE);
        estadosBackground.addView(estadosArtistsListView, bellow);
        estadosAdapterArtists = new ListViewAdapterAlphabeticForArtists(estadosFilteredListView, Patterns.getContext(), artistsFromState, true);
        estadosArtistsListView.setAdapter(estadosAdapterArtists);
        Patterns.get().runDefaultTransitionAnimation();
        estadosBackground.setVisibility(View.VISIBLE);

        estadosArtistsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArtistInfo artist = estadosAdapterArtists.getItem(position);
                if (artist != null) {
                    ActivityParamSerialization params =
                            new ActivityParamSerialization<ArtistPageAct.Params>(
                                    new ArtistPageAct.Params(artist.getName(), artist.getDns()));

                    Context context = PalcoMP3Act.getContext();
                    Intent artAct = new Intent(context, ArtistPageAct.class);
                    artAct.putExtra(ArtistPageAct.Params.getKey(), params.serialize());
                    context.startActivity(artAct);
                }
            }
        });

        estadosSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action, the done action or a hardware Enter key press runs the search
                // and hides the keyboard; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    setArtistsFromStateSearchButtonAction();
                    return true;
                }
                return false;
            }
        });

        if (estadosSearchWatcher != null) {
            estadosSearchBar.removeTextChangedListener(estadosSearchWatcher);
        }
        estadosSearchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing also filters live, on each text change, without waiting for the search
                // key.
                searchAction(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        estadosSearchBar.addTextChangedListener(estadosSearchWatcher);
    }

    /**
     * A null or empty result only shows a toast with the search text and leaves the current list
     * alone. Otherwise any previous filtered list is removed and a new one is added below the
     * search bar; because it is added later, it draws over the unfiltered artists list.
     */
    private void showFilteredArtistsFromStateList(String searchString, ArrayList<ArtistInfo> filteredList) {
        if (filteredList == null || filteredList.size() == 0) {
            ToastManager toastMgr = Patterns.get().getToastManager();
            Context ctx = Patterns.getContext();
            if (ctx != null)
                toastMgr.showMsg(ctx, Patterns.getContext().getResources().getString(R.string.empty_filter_on_list) + " " + searchString);
        }
        else {
            estadosBackground.removeView(estadosFilteredListView);
            estadosFilteredListView = new ListView(Patterns.getContext());
            estadosFilteredListView.setScrollbarFadingEnabled(true);
            estadosFilteredListView.setTextFilterEnabled(true);
            estadosFilteredListView.setCacheColorHint(Color.WHITE);
            estadosFilteredListView.setFastScrollEnabled(true);
            estadosFilteredListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            estadosFilteredListView.setId(id++);
            estadosFilteredListView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0xffe0e0e0, 0xffe0e0e0, 0xffe0e0e0}));
            estadosFilteredListView.setDividerHeight(2);
            estadosFilteredListView.setBackgroundColor(Color.WHITE);
            estadosFilteredListView.setFooterDividersEnabled(false);
            estadosListView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, estadosSearchBar.getId());
            estadosBackground.addView(estadosFilteredListView, lp);

            ListViewAdapterAlphabeticForArtists estadosFilteredAdapter = new ListViewAdapterAlphabeticForArtists(estadosFilteredListView, Patterns.getContext(), filteredList, false);
            estadosFilteredListView.setAdapter(estadosFilteredAdapter);

            estadosFilteredListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter is read from the list view at click time because each search
                    // replaces the list and its adapter.
                    ListViewAdapterAlphabeticForArtists adapter = (ListViewAdapterAlphabeticForArtists) estadosFilteredListView.getAdapter();
                    ArtistInfo art = adapter.getItem(position);

                    if (art != null) {
                        String url = art.getDns();
                        String name = art.getName();

                        // Entries missing a name or dns open nothing.
                        if (url != null && name != null) {
                            ActivityParamSerialization params =
                                    new ActivityParamSerialization<ArtistPageAct.Params>(
                                            new ArtistPageAct.Params(name, url));

                            Context context = PalcoMP3Act.getContext();
                            Intent artAct = new Intent(context, ArtistPageAct.class);
                            artAct.putExtra(ArtistPageAct.Params.getKey(), params.serialize());
                            context.startActivity(artAct);
                        }
                    }
                }
            });
        }
    }

    /**
     * Hides the keyboard opened for the search bar; called when a search is submitted, when the
     * state sub-view closes and when the page is torn down.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) Patterns.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(estadosSearchBar.getWindowToken(), 0);
    }

    private void setArtistsFromStateSearchButtonAction() {
        hideSoftKeyboard();
        searchAction(estadosSearchBar.getText().toString());
    }

    /**
     * Returns, in their original order, each artist whose dns is not null and whose lowercased
     * name contains the lowercased query. For example, the query "Ana" becomes "ana" and matches
     * both "Joana" and "ANA Clara". The input list itself is not changed.
     */
    public static ArrayList<ArtistInfo> searchForArtist(String S, ArrayList<ArtistInfo> list) {
        String s = S.toLowerCase();

        ArrayList<ArtistInfo> filteredList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDns() != null && list.get(i).getName().toLowerCase().contains(s)) {
                filteredList.add(list.get(i));
            }
        }

        return filteredList;
    }

    /**
     * Trims the query. An empty result removes the filtered list and shows estadosListView
     * scrolled to the top; anything else filters the current state's artists. It relies on
     * estadosAdapterArtists being set, which holds only while the state sub-view is open.
     */
    private void searchAction(String S) {
        String searchString = S;
        searchString = searchString.trim();
        if (searchString == null || searchString.compareTo("") == 0) {
            estadosBackground.removeView(estadosFilteredListView);
            estadosFilteredListView = null;
            estadosListView.scrollTo(0, 0);
            estadosListView.setVisibility(View.VISIBLE);
        }
        else {
            ArrayList<ArtistInfo> filteredList = searchForArtist(searchString, estadosAdapterArtists.artistList);
            showFilteredArtistsFromStateList(searchString, filteredList);
        }
    }

    /**
     * The states list is made visible first in every case. After that, a pending load only shows
     * progress, missing data starts a load, and a list hidden earlier is shown again.
     */
    private void showEstadosContent() {
        estadosListView.setVisibility(View.VISIBLE);

        if (estadosIsLoading) {
            myProgressBar.setVisibility(View.VISIBLE);
        }
        else if (estadosGenres == null) {
            // Cancelling drops any pending most-accessed request, so its loading flag is cleared
            // too; otherwise a later state reply would be taken for a most-accessed result.
            VolleyProvider.getRequestQueue().cancelAll(this);
            maisAcessadosLoading = false;
            GenresStatsLoader.load(genre.getDns(), this);
            estadosIsLoading = true;
            myProgressBar.setVisibility(View.VISIBLE);
        }
        else if (estadosIsHidden) {
            estadosListView.setVisibility(View.VISIBLE);
            estadosIsHidden = false;

            if (myProgressBar != null) {
                myProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same three-way pattern as the states tab: keep waiting, start the first load, or
     * show again the list built by buildMaisAcessadosContent.
     */
    private void showMaisAcessadosContent() {
        if (maisAcessadosLoading) {
            myProgressBar.setVisibility(View.VISIBLE);
        }
        else if (maisAcessadosArtists == null) {
            VolleyProvider.getRequestQueue().cancelAll(this);
            ArtistsLoader.loadTopByGenre(genre.getDns(), this);
            maisAcessadosLoading = true;
            myProgressBar.setVisibility(View.VISIBLE);
        }
        else {
            if (maisAcessadosListView != null) {
                maisAcessadosListView.setVisibility(View.VISIBLE);
            }

            if (myProgressBar != null) {
                myProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaving the states tab cancels pending requests for this page, tears down an open state
     * sub-view, and hides the states list. The loaded state items are kept, so returning to the
     * tab shows them without a new request.
     */
    private void hideEstadosContent() {
        VolleyProvider.getRequestQueue().cancelAll(this);
        estadosIsLoading = false;
        estadosFilteredListView = null;

        if (estadosArtistsListView != null) {
            estadosBackground.setVisibility(View.GONE);
            rootLayout.removeView(estadosBackground);
            estadosBackground.removeAllViews();
            estadosArtistsListView = null;
            estadosAdapterArtists = null;
            Patterns.get().setWhereAmI(this);
        }

        estadosListView.setVisibility(View.GONE);
        estadosIsHidden = true;
    }

    /**
     * With the state sub-view open (WHERE_AM_I is 10), only that sub-view closes and the states
     * list, submenu and subtitle are restored. Otherwise the page closes, navigation returns to
     * previousObject and, when callerClassId is 0, GenerosViewController is notified.
     */
    public void manageBackButtonPress() {
        if (Patterns.get().WHERE_AM_I == 10) {
            rootLayout.removeView(estadosBackground);
            estadosBackground.removeAllViews();
            hideSoftKeyboard();
            estadosListView.setVisibility(View.VISIBLE);
            Patterns.get().runDefaultTransitionAnimation();
            estadosArtistsListView = null;
            estadosAdapterArtists = null;
            Patterns.get().setWhereAmI(this);
            PalcoMP3Act.getAppActionBar().setSubtitle(null);
            layoutSubmenu.setVisibility(View.VISIBLE);
        }
        else {
            Patterns.get().setWhereAmI(previousObject);
            removeAllViews();
            Patterns.get().runDefaultTransitionAnimation();

            if (callerClassId == 0) {
                GenerosViewController.callbackForGenrePageView();
            }
        }
    }

    /**
     * Detaches the page from the shared background layout and restores the app title, menu and
     * calling screen. The object keeps its loaded data but is no longer visible.
     */
    public void removeAllViews() {
        Patterns.get().getLayoutBg().removeView(rootLayout);
        estadosBackground.removeView(estadosFilteredListView);
        estadosFilteredListView = null;

        hideSoftKeyboard();
        Patterns.get().changeTitle(PalcoMP3Act.getContext().getResources().getString(R.string.app_name));
        PalcoMP3Act.hideMenuListen();

        callerLayoutBg.setVisibility(View.VISIBLE);
    }

    /**
     * Without internet access, the loader's error code is replaced with NO_INTERNET, so the toast
     * names the connection problem rather than the request failure.
     */
    private void handleRequestError(HttpRequestManager.ErrorCode errorCode) {
        HttpRequestManager.ErrorCode error = NetworkConnection.isInternetAvailable(Patterns.getContext()) ?
                errorCode : HttpRequestManager.ErrorCode.NO_INTERNET;
        Patterns.get().getToastManager().showMsg(Patterns.getContext(),
                MessageCenter.getMessageForErrorCode(error));
    }

    @Override
    public void onArtistsResult(ArrayList<ArtistInfo> entries, HttpRequestManager.ErrorCode errorCode) {
        if (errorCode != HttpRequestManager.ErrorCode.NO_ERROR) {
            dismissDialog();
            maisAcessadosLoading = false;
            if (myProgressBar != null) {
                myProgressBar.setVisibility(View.GONE);
            }
            handleRequestError(errorCode);
        } else {
            if (maisAcessadosLoading) {
                maisAcessadosArtists = entries;
                buildMaisAcessadosContent();
            } else {
                // The subtitle comes from genre.getStateName(), not from the clicked state row.
                buildArtistsFromStateContent(entries, genre.getStateName());
            }
        }
    }

    @Override
    public void onGenresStatsResult(ArrayList<GenresStatsLoader.Entry> entries, HttpRequestManager.ErrorCode errorCode) {
        if (errorCode != HttpRequestManager.ErrorCode.NO_ERROR) {
            estadosIsLoading = false;
            if (myProgressBar != null) {
                myProgressBar.setVisibility(View.GONE);
            }
            handleRequestError(errorCode);
        } else {
            ArrayList<ListViewAdapterState.Item> items = new ArrayList<>();

            for (GenresStatsLoader.Entry entry: entries) {
                items.add(new ListViewAdapterState.Item(entry));
            }

            estadosGenres = items;

            buildEstadosContent();
        }
    }
}
