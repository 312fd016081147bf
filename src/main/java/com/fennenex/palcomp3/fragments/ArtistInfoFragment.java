/*
 * Shows an artist's info tab: once visible, it requests the artist's extras by dns, then fills in
 * the release text, the members list and the contact rows, and finally adds a card sized from the
 * measured layout height. A failed request goes to a NetworkErrorViewController, which hides the
 * scroll view, and its retry runs the same load again. Banner visibility follows the card's
 * expanded state and is turned off on pause. Parameters travel as JSON: newInstance stores them,
 * and onCreate reads them back and creates loadingHelper before onCreateView can start a load.
 */
package com.fennenex.palcomp3.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.ArtistContactActivity;
import com.fennenex.palcomp3.activities.OldArtistActivity;
import com.fennenex.palcomp3.backend.Artist;
import com.fennenex.palcomp3.backend.ArtistContacts;
import com.fennenex.palcomp3.backend.ArtistExtras;
import com.fennenex.palcomp3.backend.PalcoApi;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragment;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragmentActivity;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderCustomScrollView;

import java.util.ArrayList;

import com.fennenex.palcomp3.backend.network.NetworkError;
import unnamed.ScreenLogger;
import unnamed.BannerHelper;
import unnamed.CardHolder;
import unnamed.LoadingIndicator;
import unnamed.ViewUtils;
import unnamed.GenreSelection;
import unnamed.GraphQLCallback;
import unnamed.LinkFormatter;
import unnamed.ListUtils;
import unnamed.MemberList;
import unnamed.NetworkErrorViewController;
import unnamed.PhoneNumber;

/**
 * Acts as the BannerHelper host, showing and hiding banners inside its own scroll view.
 */
public class ArtistInfoFragment extends ParallaxHeaderBaseFragment implements BannerHelper.Host {

    /**
     * Read from the fragment parameters in onCreate; its dns keys both the extras request and
     * every tracking call.
     */
    public Artist artist;

    public View rootView;

    /**
     * Parallax scroll view from the inflated layout; almost every section view is looked up
     * through it rather than through rootView.
     */
    public ParallaxHeaderCustomScrollView scrollView2;

    /**
     * Tab index handed to attachScrollView so the parallax header knows which tab this scroll view
     * belongs to.
     */
    public int tabPosition;

    public NetworkErrorView offlineErrorView;
    /**
     * Owns the error view; its retry listener reloads and its visibility listener hides the scroll
     * view.
     */
    public NetworkErrorViewController offlineHelper;
    /**
     * Prefix and label passed to LinkFormatter.format for the release text; getLabel reads a
     * string resource, so formatting has to happen while resources are reachable.
     */
    public final LinkFormatter.Config linkFormatter = new LinkFormatter.Config() {
        @Override
        public String getUrlPrefix() {
            return "https://www.youtube.com/watch?v=";
        }

        @Override
        public String getLabel() {
            return Z().getString(R.string.info_release_youtube);
        }
    };

    /**
     * Last card built, kept so addCardView can detach it before adding a replacement, which keeps
     * the layout from holding two cards.
     */
    public View cardContainer = null;
    /**
     * Stays null until addCardView first runs; onResume treats null the same as an expanded card
     * and shows banners.
     */
    public CardHolder cardHolder;

	/**
	 * Null until onCreate creates it; loadArtistExtras depends on it being set.
	 */
	public LoadingIndicator loadingHelper = null;

    @Override
    public void onPause() {
        super.onPause();
        // Banners are hidden on every pause and shown again in onResume only when the card allows
        // it.
        BannerHelper.hide(scrollView2);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mostra os banners apenas se o painel estiver expandido
        if (cardHolder == null || cardHolder.expanded) {
            BannerHelper.show(scrollView2);
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Also called straight from onCreateView when the header is enabled, so a load can start
        // before the tab is actually shown.
        loadArtistExtras();
    }

    /**
     * Starts the indicator, then enqueues the extras request; success fills the page before making
     * it visible, and error shows the error view instead. Both callbacks return at once when k0()
     * is false.
     */
    public final void loadArtistExtras() {
        // Inicia o loading de carregamento
		loadingHelper.start();

        // Dereferences artist without a check, so artist must have been set by onCreate before
        // this runs.
        PalcoApi.getInstance().getArtistExtras(artist.getDns()).enqueue(new GraphQLCallback<ArtistExtras>() {
            @Override
            public void onSuccess(ArtistExtras extras) {
                // Verifica se a Fragment esta visivel
                if(!k0()) return;

				// Preenche todas as partes do corpo da página com as informações
				applyExtras(extras);

				// Torna visível a rootview
				rootView.setVisibility(View.VISIBLE);

				// Termina o loading de carregamento
				loadingHelper.stop();

				// Torna visível o scroll view caso esteja oculto
				if(scrollView2.getVisibility() != View.VISIBLE) {
					// The scroll view may have been hidden by the error listener after an earlier
					// failure, or set to GONE when the header is disabled; a successful load
					// brings it back.
					scrollView2.setVisibility(View.VISIBLE);
				}
            }

            @Override
            public void onError(NetworkError apiError, int statusCode) {
                // Verifica se a fragment esta visivel
                if(!k0()) return;

                // Torna visível a rootview ainda que haja erro de conexão
                rootView.setVisibility(View.VISIBLE);

                // Exibirá a mensagem de erro de conexão
                offlineHelper.showError(apiError);

                // Torna invisível o loading da tela
				loadingHelper.stop();
			}
		});
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_artist_info, container, false);
        // Kept invisible until the first response arrives, so the empty template is never shown.
        rootView.setVisibility(View.INVISIBLE);
        scrollView2 = (ParallaxHeaderCustomScrollView) rootView.findViewById(R.id.scroll_view);

        View headerContainer = scrollView2.findViewById(R.id.parallax_card_header);
        attachScrollView(tabPosition, scrollView2, headerContainer);


        offlineErrorView =  (NetworkErrorView) rootView.findViewById(R.id.fragment_offline_error_view);
        // The error controller also receives the header flag, so it can lay out the error view for
        // a header or no header.
        offlineHelper = new NetworkErrorViewController(F(), offlineErrorView, isHeaderEnabled());
        offlineHelper.setRetryListener(new NetworkErrorViewController.RetryListener() {
            @Override
            public void onRetry() {
                loadArtistExtras();
            }
        });
        // Only hides the scroll view; nothing here shows it again, which is left to a later
        // successful load.
        offlineHelper.setVisibilityListener(new NetworkErrorViewController.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if(visible)
                    scrollView2.setVisibility(View.INVISIBLE);
            }
        });

        // Without a header no load starts here, and the scroll view stays GONE until a later
        // successful load makes it visible.
        if (isHeaderEnabled()) {
            onFirstVisible();
        } else {
			scrollView2.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Each section hides its own title or row when its data is empty; the layout listener and
     * parallax restore run only when a parallax activity hosts the fragment.
     */
    public final void applyExtras(ArtistExtras extras) {

        final TextView releaseView = (TextView) scrollView2.findViewById(R.id.release);
        final Artist artist = this.artist;

        // Trackers are null when there is no artist, and bindClickAction then skips tracking.
        final TrackedLink trackedWebsite = artist == null ? null : new TrackedLink(artist.getDns(), "website");
        final TrackedLink trackedEmail = artist == null ? null : new TrackedLink(artist.getDns(), "e-mail");
        final TrackedLink trackedTwitter = artist == null ? null : new TrackedLink(artist.getDns(), "twitter");
        final TrackedLink trackedFacebook = artist == null ? null : new TrackedLink(artist.getDns(), "facebook");

        // Release text falls back to the artist intro when it is null or only blanks; for example,
        // a release of three spaces trims to empty and the intro is used.
        String formattedRelease = extras.getRelease();

        if (formattedRelease != null) {
            formattedRelease = formattedRelease.trim();
        }

        if (TextUtils.isEmpty(formattedRelease)) {
            formattedRelease = artist.getIntro();
        }

        if (formattedRelease != null) {
            formattedRelease = formattedRelease.trim();
        }

        // When both release and intro are empty, the section title and text view are removed from
        // view together.
        if (TextUtils.isEmpty(formattedRelease)) {
            scrollView2.findViewById(R.id.release_title).setVisibility(View.GONE);
            releaseView.setVisibility(View.GONE);
        } else {
			// Corta o texto no primeiro espaço após 250 caracteres
			int cutLimit = 0;
			{
				final String source = formattedRelease.trim();
				final int length = source.length();
				if (length > 250) {
					cutLimit = 250;
					while (cutLimit < source.length() && source.charAt(cutLimit) != ' ') {
						cutLimit++;
					}
				}
			}

			final Spanned formatted = LinkFormatter.format(formattedRelease.trim(), linkFormatter);

			// The cut index is measured on the plain trimmed text but applied to the formatted
			// Spanned, and it is used only when it falls inside that formatted text.
			if (cutLimit > 0 && cutLimit < formatted.length()) {
				final SpannableStringBuilder fullText = new SpannableStringBuilder();
				fullText.append(formatted.subSequence(0, cutLimit));
				fullText.append("... ");
				final String continueReading = Z().getString(R.string.continue_reading_label);
				fullText.append(continueReading);
				// Span bounds cover just the appended label: start equals the full length minus
				// the label length, so the ellipsis and the cut text stay unclickable.
				fullText.setSpan(
						new NoUnderlineClickableSpan() {
							@Override
							public void onClick(View widget) {
								// Expanding the text changes the layout height, so the card is
								// rebuilt from the new height after the layout pass the new text requests.
								releaseView.setText(formatted);
								releaseView.post(new Runnable() {
									@Override
									public void run() {
										addCardView();
									}
								});
							}
						},
						fullText.length() - continueReading.length(),
						fullText.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
				);

				// The plain ellipsis is followed by the clickable label, which swaps in the full
				// formatted text when tapped.
				releaseView.setText(fullText);
			} else {
				releaseView.setText(formatted);
			}

            // LinkMovementMethod is what routes taps to the ClickableSpans; without it neither the
            // links nor the label would respond.
            releaseView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Handle members
        final LinearLayout layout = (LinearLayout) scrollView2.findViewById(R.id.members);
        // The title is hidden for an empty list, but bind is still called with that empty list.
        MemberList membersController = new MemberList(F(), layout);
        if (extras.getMembers().size() == 0) {
            scrollView2.findViewById(R.id.members_title).setVisibility(View.GONE);
        }
        membersController.bind(extras.getMembers());

        final ArtistContacts contacts = extras.getContacts();
        // Starts true and is cleared as soon as any row binds, through the &= !bound pattern; the
        // phone row is handled apart and never changes this flag.
        boolean isContactSectionEmpty = true;

        // A null or empty name detaches the name view from its parent.
        isContactSectionEmpty &= !bindOptionalText(scrollView2, R.id.contacts_name, contacts.getContactName());

        // Handle site
        {
            // A null URL becomes an empty string before guessUrl; if toWwwHost then returns null,
            // bindOptionalContact gets empty text and detaches the row.
            final String rawUrl = contacts.getSiteUrl() != null ? contacts.getSiteUrl() : "";
            final String siteUrl = URLUtil.guessUrl(rawUrl);
            final String displaySite = toWwwHost(siteUrl);

            if (bindOptionalContact(
                    scrollView2,
                    R.id.contacts_site,
                    displaySite,
                    IntentFactory.forUrl(siteUrl),
                    trackedWebsite
            )) {
                isContactSectionEmpty = false;

                // Format site text
                ((TextView) scrollView2.findViewById(R.id.contacts_site)).setText(displaySite);
            }
        }

        // Handle phones
        {
            // An empty phone list yields an empty builder, and the row is hidden instead of
            // showing blank text.
            final SpannableStringBuilder builder = buildPhoneSpan(contacts.getPhoneNumbers());
            final TextView phoneContact = (TextView) scrollView2.findViewById(R.id.contacts_phone);
            if(builder.length() > 0) {
                phoneContact.setText(builder);
                phoneContact.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                phoneContact.setVisibility(View.GONE);
            }
        }

        // Handle Facebook
        isContactSectionEmpty &= !bindOptionalContactWithIds(
                scrollView2,
                R.id.container_facebook,
                R.id.contacts_facebook,
                contacts.getFacebookUrl(),
                IntentFactory.forUrl(contacts.getFacebookUrl()),
                trackedFacebook
        );


        // Handle Twitter
        isContactSectionEmpty &= !bindOptionalContactWithIds(
                scrollView2,
                R.id.container_twitter,
                R.id.contacts_twitter,
                contacts.getTwitterUsername(),
                IntentFactory.forUrl(String.format("%s%s/", "https://twitter.com/", contacts.getTwitterUsername())),
                trackedTwitter
        );

        // Handle Email
        isContactSectionEmpty &= !bindOptionalContactWithIds(
                scrollView2,
                R.id.container_send_email,
                R.id.contacts_send_email,
                contacts.isEmailAvailable() ? "-" : "",
                IntentFactory.forActivity(F(), ArtistContactActivity.class, new ArtistContactActivity.ContactParams(this.artist.getDns())),
                trackedEmail
        );

        if (isContactSectionEmpty) {
            scrollView2.findViewById(R.id.contacts_title).setVisibility(View.GONE);
        }

        // The card needs the layout's measured height, so the listener waits for the next layout
        // pass before building it.
        if (getParallaxActivity() != null) {
            addLayoutListener();
            restoreParallax();
        }
    }

    public final String toWwwHost(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host != null) {
                if (!host.startsWith("www.")) {
                    return "www." + host;
                }
                return host;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A one-shot global layout listener: it removes itself on the first callback so the card is
     * not rebuilt on every later layout. The removal method was renamed in API 16, hence the
     * version branch.
     */
    public final void addLayoutListener() {
        final LinearLayout layout = (LinearLayout) scrollView2.findViewById(R.id.linear_layout);
        ViewTreeObserver viewTreeObserver = layout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                if (k0()) {
                    addCardView();
                    restoreParallax();
                }
            }
        });
    }

    /**
     * Replaces any earlier card: banners are hidden and the old container is detached first, then
     * a new CardHolder is built and its container appended to linear_layout.
     */
    public final void addCardView() {
        final Resources r = Z();

        final LinearLayout layout = (LinearLayout) scrollView2.findViewById(R.id.linear_layout);

        if (cardContainer != null) {
            BannerHelper.hide(scrollView2);

            final ViewGroup parent = (ViewGroup) cardContainer.getParent();
            if (parent != null) {
                parent.removeView(cardContainer);
            }
        }

        final int cardHeight = r.getDimensionPixelSize(R.dimen.artist_card_height);
        final int menuHeight = r.getDimensionPixelSize(R.dimen.artist_card_menu_height);
        final int viewHeight = layout.getHeight();
        final int adjustedHeight;

        // For example, a 1800 px layout with a 400 px card gives 1400 px handed to build along
        // with the menu height.
        adjustedHeight = viewHeight - cardHeight;

        cardHolder = new CardHolder(F(), cardHeight);
        cardContainer = cardHolder.build(adjustedHeight, menuHeight);

        // Banners come back only when the new card starts out expanded, matching the rule in
        // onResume.
        if (cardHolder.expanded) {
            // Mostra o banner em caso do card já aberto
            BannerHelper.show(scrollView2);
        }

        // build may return null, in which case no view is added and cardContainer stays null.
        if (cardContainer != null) {
            layout.addView(cardContainer);
        }
    }

    public static ArtistInfoFragment newInstance(Artist artist, int tabPosition) {
        ArtistInfoFragment artistInfoFragment = new ArtistInfoFragment();
        // Parameters are stored on the fragment as JSON so onCreate can read them back, including
        // after the fragment is recreated.
        ParamsManager.asJson().setOnFragment(artistInfoFragment, new OldArtistActivity.ArtistFragmentParams(artist, tabPosition));
        return artistInfoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OldArtistActivity.ArtistFragmentParams params = ParamsManager.asJson().getFromFragment(this, OldArtistActivity.ArtistFragmentParams.class);
        artist = params.getInfo();
        tabPosition = params.getTabPosition();
        // Created here so it exists before onCreateView can trigger loadArtistExtras.
        loadingHelper = ViewUtils.createCountdown(this);
    }

    @Override
    public void onScrollPositionChanged(int scrollPosition) {
        super.onScrollPositionChanged(scrollPosition);

        if (offlineHelper != null) {
            final NetworkErrorView errorView = offlineHelper.getView();
            if (errorView != null) {
                final ParallaxHeaderBaseFragmentActivity parallaxActivity = getParallaxActivity();
                if (parallaxActivity != null) {
                    // For example, a scroll of 120 with a header offset of 300 moves the error
                    // view to offset 420, keeping it aligned below the header.
                    final int currentScroll = scrollPosition + parallaxActivity.getHeaderOffset();
                    ListUtils.setOffset(errorView, currentScroll);
                }
            }
        }
    }

    /**
     * Removes the view from its parent instead of hiding it; null views and views with no parent
     * are ignored.
     */
    public static void detachView(View view) {
        if (view == null) {
            return;
        }

        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * Joins the numbers with " | ", and each number is its own span that opens the dialer and
     * tracks "phone" when an artist is set. For example, two numbers give "A | B", with the
     * separator left unclickable.
     */
    public final SpannableStringBuilder buildPhoneSpan(final ArrayList<String> phones) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();

        int size = phones.size();
        int i = 0;
        while (i < size) {
            final String item = phones.get(i);
            final PhoneNumber number = new PhoneNumber(item);

            final String text = number.toString();

            builder.append(text);
            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    a(new Intent(Intent.ACTION_DIAL).setData(number.toUri()));
                                    if (ArtistInfoFragment.this.artist != null)
                                        GenreSelection.tracker.track(ArtistInfoFragment.this.artist.getDns(), "phone");
                                }
                            },
				builder.length() - text.length(),
				builder.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // The pre-increment puts a separator between items only, never after the last one.
            if(++i!=size) {
                builder.append(" | ");
            }

        }
        return builder;
    }

    /**
     * Returns whether text was bound; null or empty text detaches the view.
     */
    public final boolean bindOptionalText(View root, int id, String text) {
        final TextView container = (TextView) root.findViewById(id);
        if (text == null || text.length() == 0) {
            detachView(container);
            return false;
        }

        container.setText(text);
        return true;
    }

    /**
     * Dns and type pair sent to the tracker when a contact link is clicked.
     */
    public static class TrackedLink {

        public TrackedLink(String dns, String type) {
            this.dns = dns;
            this.type = type;
        }

        public String dns;

        public String type;

        public String getDns() {
            return dns;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Defers building each intent until the click, so nothing is parsed or created while the page
     * is being filled.
     */
    public static class IntentFactory {

        public static interface IntentProvider {
            public Intent toIntent();
        }

        public static IntentProvider forUrl(String url) {
            return new UrlAction(url);
        }

        public static IntentProvider forActivity(Context ctx, Class activity, Object params) {
            return new ActivityAction(ctx, activity, params);
        }

        public static class ActivityAction implements IntentProvider {

            public Context ctx;

            public Class activity;

            public Object params;

            @Override
            public Intent toIntent() {
                // The target activity gets its parameters as JSON through ParamsManager, the same
                // way fragments get theirs.
                return ParamsManager.asJson().createIntent(ctx, activity, params);
            }

            public ActivityAction(Context ctx, Class activity, Object params) {
                this.ctx = ctx;
                this.activity = activity;
                this.params = params;
            }
        }

        public static class UrlAction implements IntentProvider {

            public String url;

            public UrlAction(String url) {
                this.url = url;
            }

            @Override
            public Intent toIntent() {
                // The URL is parsed only at click time, so a malformed value shows up only once
                // the user taps.
                final Uri uri = Uri.parse(url);
                return new Intent(Intent.ACTION_VIEW, uri);
            }
        }
    }

    /**
     * A missing handler activity is caught and logged instead of crashing, and tracking still runs
     * whether or not an activity started.
     */
    public final void bindClickAction(View view, final IntentFactory.IntentProvider intent, final TrackedLink track) {
        final View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context ctx = v.getContext();
                if (ctx != null) {
                    try {
                        ctx.startActivity(intent.toIntent());
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        ScreenLogger.logError(e);
                    }
                }

                if (track != null) {
                    GenreSelection.tracker.track(track.getDns(), track.getType());
                }
            }
        };
        view.setOnClickListener(l);
    }

    public final boolean bindOptionalContact(
            View root, int id, String text,
            IntentFactory.IntentProvider intent,
            TrackedLink track
    ) {
        // The same id serves as both the container and the clickable view.
        return bindOptionalContactWithIds(root, id, id, text, intent, track);
    }

    /**
     * Does not set any text; it detaches the container when the text is empty, otherwise wires the
     * click on the text view and returns true.
     */
    public final boolean bindOptionalContactWithIds(
            View root, int containerId, int textViewId, String text,
            IntentFactory.IntentProvider intent,
            TrackedLink track
    ) {
        final View textView = root.findViewById(textViewId);
        if (text == null || text.length() == 0) {
            detachView(root.findViewById(containerId));
            return false;
        }

        bindClickAction(textView, intent, track);
        return true;
    }

    @Override
    public void onMiniPlayerStateChanged(
            boolean hasMiniPlayer,
            boolean hasFullPlayer
    ) {
        // The spacer appears only while the mini player is showing, so the last rows are not
        // covered.
        scrollView2.findViewById(R.id.mini_player_bottom_margin).setVisibility(hasMiniPlayer ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the link styling from ClickableSpan but drops the underline; used for the
     * continue-reading label.
     */
    public static abstract class NoUnderlineClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
