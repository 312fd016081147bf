/*
 * Shows an artist's information page, with the artist card, the release or intro text, a grid of
 * band members and the contact links. onCreateView decides from isLoading and artistExtras whether
 * to start a fetch through ArtistExtrasLoader, keep the spinner showing, or draw data already
 * fetched. onExtrasResult stores a good result and calls updateData, which fills the release text,
 * the MembersGrid and the contact fields. Contact fields with no data are removed from the layout,
 * and each remaining one gets a click listener that builds its Intent through the Intents
 * factories only when tapped. onResume and onPause pair the mini player registration, and onPause
 * also cancels queued requests tagged with this fragment.
 */
package com.fennenex.palcomp3.Fragment.Artist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.MessageCenter;
import com.fennenex.palcomp3.Backend.PhoneNumber;
import com.fennenex.palcomp3.Backend.ShareCenter;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistContacts;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistExtras;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistExtrasLoader;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistInfo;
import com.fennenex.palcomp3.Backend.v2.BandMember;
import com.fennenex.palcomp3.Backend.v2.MusicalInstrument;
import com.fennenex.palcomp3.CustomViews.ArtistCard;
import com.fennenex.palcomp3.Frontend.MiniPlayerController;
import com.fennenex.palcomp3.Frontend.ToastManager;
import com.fennenex.palcomp3.Interfaces.ArtistPage;
import com.fennenex.palcomp3.Interfaces.OnLoadingVisibilityChangeListener;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.ActionBar.ActivityParamSerialization;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;
import com.fennenex.utillibrary.IO.VolleyProvider;
import com.fennenex.utillibrary.StringProcessing.BBCode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Artist information page fragment.
 */
public class ArtistInfoFragment extends Fragment implements MiniPlayerController.OnVisibilityChangeListener, ArtistExtrasLoader.OnResultListener, ArtistCard.OnShareButtonClickListener {

    private View rootView;
    private View infoContainer;
    private ViewGroup contactsContainer;
    private ArtistCard artistCard;
    private LayoutInflater inflater;
    private TextView releaseView;
    private TextView releaseTitle;
    private MembersGrid membersGrid;
    private TextView membersTitle;
    private View releaseSeparator;
    private View contactsSeparator;
    /**
     * Null until a fetch succeeds; once set, a recreated view is filled from it without fetching
     * again.
     */
    private ArtistExtras artistExtras;
    /**
     * True from loadData until a result arrives or the fragment pauses, so a view recreated in
     * between shows the spinner instead of starting a second fetch.
     */
    private boolean isLoading = false;
    private ToastManager toastMgr;
    private OnLoadingVisibilityChangeListener loadingListener;
    private ArtistInfo artistInfo;
    private String artistCardTitle;
    private String artistCardSubtitle;
    /**
     * Gives BBCode.parse the label and base URL for YouTube links in the release text;
     * getResources here needs the fragment to be attached when parsing runs.
     */
    private BBCode.Configuration bbcodeConfiguration = new BBCode.Configuration() {
        @Override
        public String getYoutubeLabel() {
            return getResources().getString(R.string.info_release_youtube);
        }

        @Override
        public String getYoutubeBaseUrl() {
            return "http://www.youtube.com/watch?v=";
        }
    };

    /**
     * Factory
     * @param toastMgr toast manager
     * @param artistInfo artist
     * @param cardTitle value to be shown as the artist card title
     * @param cardSubtitle value to be shown as the artist card subtitle
     * @param l loading listener
     * @return ArtistInfoFragment instance
     */
    public static ArtistInfoFragment newInstance(ToastManager toastMgr, ArtistInfo artistInfo, String cardTitle, String cardSubtitle, OnLoadingVisibilityChangeListener l) {
        // These fields are set only on this instance; a copy that the system recreates finds them
        // null, and onCreate rebuilds them from the arguments.
        ArtistInfoFragment frag = new ArtistInfoFragment();
        frag.toastMgr = toastMgr;
        frag.artistInfo = artistInfo;
        frag.artistCardTitle = cardTitle;
        frag.artistCardSubtitle = cardSubtitle;
        frag.loadingListener = l;
        // The artist and the card texts also go in the arguments, which the system gives back
        // when it recreates the fragment (after a rotation or a process restore).
        Bundle args = new Bundle();
        args.putString("artist_info", new ActivityParamSerialization<ArtistInfo>(artistInfo).serialize());
        args.putString("artist_card_title", cardTitle);
        args.putString("artist_card_subtitle", cardSubtitle);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Initialization method.
     * @param savedInstanceState state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system through the no-argument constructor: the artist and the card
        // texts come back from the arguments. The loading indicator is the host controller's,
        // which a recreated fragment has no link to.
        if (artistInfo == null) {
            Bundle args = getArguments();
            artistInfo = ActivityParamSerialization.deserialize(ArtistInfo.class, args.getString("artist_info"));
            artistCardTitle = args.getString("artist_card_title");
            artistCardSubtitle = args.getString("artist_card_subtitle");
            toastMgr = new ToastManager();
            loadingListener = new OnLoadingVisibilityChangeListener() {
                @Override
                public void onLoadingVisisbilityChange(boolean visible) { }
            };
        }
        // Kept for inflating the phone number rows in updateContactsData.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Creates the view for this section.
     * @param inflater layout inflater
     * @param container parent container
     * @param savedInstanceState state
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.artist_info, container, false);

        if(rootView != null) {

            infoContainer = rootView.findViewById(R.id.info_container);

            // Stays hidden until updateData has data to show, so the empty layout never appears.
            infoContainer.setVisibility(View.GONE);

            contactsContainer = (ViewGroup)rootView.findViewById(R.id.info_contacts);
            membersTitle = (TextView)rootView.findViewById(R.id.info_members_tile);
            releaseSeparator = rootView.findViewById(R.id.info_release_separator);
            contactsSeparator = rootView.findViewById(R.id.info_contacts_separator);
            artistCard = (ArtistCard)rootView.findViewById(R.id.artistCard);
            artistCard.setOnShareButtonClickListener(this);
            artistCard.setTitle(artistCardTitle);
            artistCard.setSubtitle(artistCardSubtitle);
            artistCard.hideRandomButton();
            releaseView = (TextView)rootView.findViewById(R.id.info_release);
            releaseView.setMovementMethod(LinkMovementMethod.getInstance());
            releaseTitle = (TextView)rootView.findViewById(R.id.info_release_title);
            // The grid measures rows from the screen width of the activity, so it is built here,
            // where the activity is known.
            membersGrid = new MembersGrid(getActivity(), (LinearLayout)rootView.findViewById(R.id.info_members_grid));
        }

        //update logo
        if(artistCard != null) {
            // artistInfo is non-null at this point in both paths, set by newInstance or read back
            // from the arguments in onCreate.
            artistCard.setLogoUrl(artistInfo.getLogo());
        }

        // Data loading
        if( isLoading ) {
            loadingListener.onLoadingVisisbilityChange(true);
        }
        else
        if( artistExtras == null ) {
            loadData();
            loadingListener.onLoadingVisisbilityChange(true);
        }
        else {
            updateData();
            loadingListener.onLoadingVisisbilityChange(false);
        }

        return rootView;
    }

    /** Start data loading from web service */
    private void loadData() {
        // Set before the loader runs, so onCreateView sees a fetch in progress even if the view is
        // rebuilt before the result arrives.
        isLoading = true;
        ArtistExtrasLoader loader = new ArtistExtrasLoader(artistInfo.getDns(), this);
        loader.run();
    }

    /** Update data to view */
    private void updateData() {
        // Needs artistExtras to be non-null, so it is only called after a successful result.
        int membersVisibility = View.VISIBLE;
        infoContainer.setVisibility(View.VISIBLE);
        updateReleaseData();
        ArrayList<BandMember> members = artistExtras.getMembers();
        membersGrid.update(members);
        //mark as invisible if no members
        if( members.size() == 0 )
            membersVisibility = View.GONE;
        membersTitle.setVisibility(membersVisibility);
        releaseSeparator.setVisibility(membersVisibility);
        updateContactsData(artistExtras.getContacts());
    }

    /**
     * Shows the release text if it has any non-blank content, otherwise falls back to the artist
     * intro without its title. For example, a release of "  " with intro "Band from X" shows the
     * intro, and the release title is hidden. The contacts separator is shown only when one of the
     * two texts is drawn.
     */
    private void updateReleaseData() {
        String text = artistExtras.getRelease();
        if( text == null || text.trim().length() == 0 ) {
            text = artistInfo.getIntro();
            releaseTitle.setVisibility(View.GONE);
        }
        else releaseTitle.setVisibility(View.VISIBLE);
        if( text != null && text.trim().length() > 0 ) {
            text = text.trim();
            releaseView.setText(BBCode.parse(text, bbcodeConfiguration));
            contactsSeparator.setVisibility(View.VISIBLE);
        }
        else contactsSeparator.setVisibility(View.GONE);
    }

    /**
     * Update user contacts data to view.
     * @param contacts contacts object
     */
    private void updateContactsData(final ArtistContacts contacts) {
        if( contacts != null ) {
            final Resources resources = getResources();
            // name
            updateText(contactsContainer, R.id.info_contacts_name, contacts.getContactName());
            // phones
            remove(contactsContainer.findViewById(R.id.info_contacts_phone_number));
            // Each number goes right after the previous one, starting after the name, so numbers
            // keep list order. If the name field was removed just above, indexOfChild returns -1,
            // and the first number goes in at index 0.
            View lastNumberView = contactsContainer.findViewById(R.id.info_contacts_name);
            ArrayList<String> phoneNumbers = contacts.getPhoneNumbers();
            for( String pns : phoneNumbers ) {
                final PhoneNumber phoneNumber = new PhoneNumber(pns);
                // Create view
                TextView numberView = (TextView)inflater.inflate(R.layout.artist_info_phone_number, contactsContainer, false);
                if( numberView != null ) {
                    numberView.setText(phoneNumber.toString());
                    updateOnClick(numberView, Intents.dial(phoneNumber.toUri()));
                    contactsContainer.addView(numberView, contactsContainer.indexOfChild(lastNumberView) + 1); //insert as next element
                    lastNumberView = numberView;
                }
            }
            // email
            final String email = contacts.getContactEmail();
            // The Intent factory is built now but used only on a click; with an empty address the
            // field is removed and the factory is never used.
            updateOnClick(contactsContainer, R.id.info_contacts_send_email, email,
                    Intents.sendEmail(resources.getString(R.string.info_contacts_send_email), new String[] { email }));
            // Site
            final String website = contacts.getSiteUrl();
            updateOnClick(contactsContainer, R.id.info_contacts_website, website,
                    Intents.openPage(website));
            // Facebook
            final String facebook = contacts.getFacebookUrl();
            updateOnClick(contactsContainer, R.id.info_contacts_facebook, facebook,
                    Intents.openPage(facebook));
            // blog
            final String blog = contacts.getBlogUrl();
            updateOnClick(contactsContainer, R.id.info_contacts_blog, blog,
                    Intents.openPage(blog));
            // twitter
            final String twitter = contacts.getTwitterUsername();
            updateOnClick(contactsContainer, R.id.info_contacts_twitter, twitter,
                    Intents.openPage(String.format("%s%s/", "http://twitter.com/", twitter)));
        }
        else {
            //mark as invisible if no contacts
            ((View)infoContainer.findViewById(R.id.info_contacts_title)).setVisibility(View.INVISIBLE);
            remove(contactsContainer.findViewById(R.id.info_contacts_phone_number));
            remove(contactsContainer.findViewById(R.id.info_contacts_name));
            remove(contactsContainer.findViewById(R.id.info_contacts_send_email));
            remove(contactsContainer.findViewById(R.id.info_contacts_website));
            remove(contactsContainer.findViewById(R.id.info_contacts_facebook));
            remove(contactsContainer.findViewById(R.id.info_contacts_blog));
            remove(contactsContainer.findViewById(R.id.info_contacts_twitter));
        }
    }

    /**
     * Accepts a null view or one with no parent, so the removals above can run even after the
     * fields were already removed.
     */
    private static void remove(View v) {
        if( v != null ) {
            ViewGroup parent = (ViewGroup)v.getParent();
            if( parent != null )
                parent.removeView(v);
        }
    }

    /**
     * Puts newView at oldView's position in the same parent. Returns null, and changes nothing,
     * when newView is null or oldView has no parent. oldView itself must not be null.
     */
    private static View replace(View oldView, View newView) {
        if( newView != null ) {
            ViewGroup parent = (ViewGroup)oldView.getParent();
            if( parent != null ) {
                int index = parent.indexOfChild(oldView);
                parent.removeView(oldView);
                parent.addView(newView, index);
                return newView;
            }
        }
        return null;
    }

    /**
     * Update text to field.
     * @param parent root container
     * @param fieldId target field id
     * @param data text
     */
    private void updateText(ViewGroup parent, int fieldId, String data) {
        // Empty or null text removes the field instead of leaving a blank row.
        TextView view = (TextView)parent.findViewById(fieldId);
        if( data == null || data.length() == 0 )
            parent.removeView(view);
        else
            view.setText(data);
    }

    /** Single click update */
    private void updateOnClick(View view, final Intents.Factory factory) {
        // The Intent is built at click time from the factory and started from the clicked view's
        // context, skipped if that context is null.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = view.getContext();
                if( context != null )
                    context.startActivity(factory.factory());
            }
        });
    }

    /**
     * Set a click action on the field, or remove the field if there is no data.
     * @param parent root container
     * @param fieldId target field id
     * @param data nickname/title
     */
    private void updateOnClick(ViewGroup parent, int fieldId, String data, Intents.Factory factory) {
        // A missing value removes the field, so no link is left that would open an empty target.
        View view = parent.findViewById(fieldId);
        if( data == null || data.length() == 0 ) {
            parent.removeView(view);
        }
        else {
            updateOnClick(view, factory);
        }
    }

    /**
     * Called on view resume.
     */
    @Override public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so visibility callbacks that touch rootView only
        // arrive while the fragment is resumed.
        MiniPlayerController.register(this);
    }

    /**
     * Called on view pause.
     */
    @Override public void onPause() {
        super.onPause();
        // Clearing isLoading means that a view recreated after a pause in the middle of a fetch,
        // with no data yet, starts a new fetch instead of waiting for the cancelled one.
        VolleyProvider.getRequestQueue().cancelAll(this);
        isLoading = false;
        MiniPlayerController.unregister(this);
    }

    @Override
    public void onExtrasResult(ArtistExtras result, HttpRequestManager.ErrorCode errorCodeIn) {
        // A failed result keeps any earlier artistExtras, and the spinner is hidden in both cases.
        isLoading = false;
        if( result != null && errorCodeIn == HttpRequestManager.ErrorCode.NO_ERROR ) {
            artistExtras = result;
        }
        loadingListener.onLoadingVisisbilityChange(false);
        if( result != null && errorCodeIn == HttpRequestManager.ErrorCode.NO_ERROR ) {
            updateData();
        }
        else {
            HttpRequestManager.ErrorCode errorCode = errorCodeIn;
            // When the device has no internet, the no-connection message replaces whatever error
            // code the loader reported.
            if( !NetworkConnection.isInternetAvailable(getActivity()) ) {
                //no connection overrides any other error
                errorCode = HttpRequestManager.ErrorCode.NO_INTERNET;
            }
            toastMgr.showMsg(getActivity(), MessageCenter.getMessageForErrorCode(errorCode));
        }
    }

    @Override
    public void onShareButtonClick(View shareBt) {
        Activity act = getActivity();
        String title = act.getResources().getString(R.string.share_title);
        // The share text uses name, genre name and dns, so the artist's genre must be non-null
        // here.
        String body = ShareCenter.getArtistInfoPageSharing(artistInfo.getName(), artistInfo.getGenre().getName(), artistInfo.getDns());
        GoogleAnalyticsMgr.artistShareCall(artistInfo.getDns(), ArtistPage.Mode.INFO);
        Intent intent = ShareCenter.getShareIntent(title, body);
        act.startActivity(intent);
    }

    @Override
    public void onMiniPlayerVisibilityChange(boolean isVisible, boolean animate) {
        // Shows the bottom spacer while the mini player is visible, so the page content is not
        // hidden under it.
        rootView.findViewById(R.id.mini_player_bottom_margin).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Small factories that hold only the data for an Intent, so that each contact field builds its
     * Intent only when it is clicked.
     */
    private static class Intents {

        public interface Factory {
            Intent factory();
        }

        public static Factory dial(Uri phoneNumberUri) {
            return new Dial(phoneNumberUri);
        }

        public static Factory openPage(String url) {
            return new OpenPage(url);
        }

        public static Factory sendEmail(String emailHeader, String[] to) {
            return new SendEmail(emailHeader, to);
        }

        /** Dials a phone number */
        private static class Dial implements Factory {

            private Uri uri;

            private Dial(Uri phoneNumberUri) {
                uri = phoneNumberUri;
            }

            @Override
            public Intent factory() {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                return new Intent(Intent.ACTION_DIAL).setData(uri);
            }
        }

        /** Open a page */
        private static class OpenPage implements Factory {

            private String url;

            public OpenPage(String url) {
                this.url = url;
            }

            @Override
            public Intent factory() {
                // The URL is parsed only at click time, so a badly formed URL only matters if the
                // link is tapped.
                final Uri uri = Uri.parse(url);
                return new Intent(Intent.ACTION_VIEW, uri);
            }
        }

        /** Opens an application to send an email */
        private static class SendEmail implements Factory {

            private String label;
            private String[] recipients;

            private SendEmail(String emailHeader, String[] to) {
                label = emailHeader;
                recipients = to;
            }

            @Override
            public Intent factory() {
                // Wrapped in a chooser that shows the label as its title, with the recipients
                // passed as EXTRA_EMAIL.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                emailIntent.setType("text/plain");
                return Intent.createChooser(emailIntent, label);
            }
        }
    }

    /**
     * Lays members out as horizontal LinearLayout rows inside gridRootView. index counts entries
     * placed so far, and lastIndex is the position of the final member. A row is added to the root
     * after every perLine-th entry and after the last one.
     */
    private static class MembersGrid {

        /**
         * Photo URLs matching this pattern are not loaded; the member's instrument image is shown
         * in their place.
         */
        private static final Pattern noPhotoPattern = Pattern.compile(".+/integrantes/i_\\w+\\.jpg$");

        private Context context;
        private LinearLayout gridRootView;
        private LayoutInflater layoutInflater;
        private List<BandMember> data;
        private int index;
        private int lastIndex;
        /**
         * -1 marks the row layout as not yet measured; definePositions computes perLine and
         * margins once per grid and reuses them on later updates.
         */
        private int perLine = -1;
        private int margins = -1;
        private LinearLayout currentLine;

        public MembersGrid(Context ctx, LinearLayout gridRoot) {
            context = ctx;
            gridRootView = gridRoot;
            layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Each update clears the old rows first, so calling it again rebuilds the grid instead of
         * adding to it.
         */
        public void update(List<BandMember> src) {
            if( src.size() == 0 )
                gridRootView.setVisibility(View.GONE);
            else {
                gridRootView.setVisibility(View.VISIBLE);
                reset();
                setData(src);
                definePositions();
                for( BandMember member : data ) {
                    final View entryView = layoutInflater.inflate(R.layout.members_grid_entry, gridRootView, false);
                    if( entryView != null ) {
                        ((TextView)entryView.findViewById(R.id.member_name)).setText(member.getName());
                        final MusicalInstrument instrument = member.getInstrument();
                        if( instrument != null )
                            ((TextView)entryView.findViewById(R.id.member_instruments)).setText(instrument.getName());
                        else entryView.findViewById(R.id.member_instruments).setVisibility(View.INVISIBLE);
                        loadMemberPhoto(member, (NetworkImageView)entryView.findViewById(R.id.member_photo));
                        append(entryView);
                        // append and checkAppendLine use the same shouldAppendLine test on the
                        // same index, so the entry that ends a row gets no right margin and its
                        // row is then closed.
                        checkAppendLine();
                        ++index;
                    }
                }
            }
        }

        private void reset() {
            index = 0;
            lastIndex = 0;
            gridRootView.removeAllViews();
            createLine();
        }

        private void setData(List<BandMember> members) {
            data = members;
            // Position of the final member, so that entry always closes the last, possibly short,
            // row.
            lastIndex = members.size() - 1;
        }

        private void createLine() {
            currentLine = new LinearLayout(context);
            currentLine.setOrientation(LinearLayout.HORIZONTAL);
        }

        private void definePositions() {
            if( perLine == -1 ) {
                final Resources res = context.getResources();
                final double resMargins = res.getDimension(R.dimen.player_normal_margin_left_right);
                final double rootWidth = res.getDisplayMetrics().widthPixels - resMargins * 2.0;
                final double itemWidth = res.getDimension(R.dimen.info_members_width);
                // Fits items into 90% of the usable width, counting one margin per item, and
                // spreads the space left over between the gaps. Example: widthPixels 1080, margin
                // 16 and item 200 give rootWidth 1048; 943.2 / 216 gives perLine 4; 1048 - 800 =
                // 248 leftover, spread over 3 gaps gives 82 each.
                perLine = (int)Math.floor((rootWidth * 0.9) / (itemWidth + resMargins));
                margins = (int)(rootWidth - (perLine * itemWidth));
                if( perLine > 1 )
                    margins /= perLine - 1;
            }
        }

        private boolean shouldAppendLine() {
            // With perLine 4 and six members (lastIndex 5), rows close at index 3 and index 5,
            // giving rows of 4 and 2.
            return index == lastIndex || ((index+1) % perLine) == 0;
        }

        private void append(View entryView) {
            if( !shouldAppendLine() ) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, margins, 0);
                currentLine.addView(entryView, layoutParams);
            }
            else currentLine.addView(entryView);
        }

        private void checkAppendLine() {
            if( shouldAppendLine() ) {
                gridRootView.addView(currentLine);
                createLine();
            }
        }

        private void loadMemberPhoto(BandMember member, NetworkImageView photoView) {
            String url = member.getPhoto();
            // The photo URL must be non-null for the matcher.
            Matcher matcher = noPhotoPattern.matcher(url);
            if( matcher.matches() ) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(photoView.getLayoutParams());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                MusicalInstrument instrument = member.getInstrument();
                // Without an instrument, the unfilled NetworkImageView stays in place and nothing
                // is loaded.
                if( instrument != null ) {
                    imageView.setImageResource(instrument.getImageResource());
                    replace(photoView, imageView);
                }
            }
            else {
                photoView.setTag(context);
                // Anything not matching the pattern is loaded through the shared Volley image
                // loader.
                photoView.setImageUrl(url, VolleyProvider.getImageLoader());
            }
        }
    }

}
