package com.fennenex.palcomp3.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.OldArtistPhotoAlbumActivity;
import com.fennenex.palcomp3.activities.PhotoViewActivity;
import com.fennenex.palcomp3.backend.Artist;
import com.fennenex.palcomp3.backend.PalcoApi;
import com.fennenex.palcomp3.backend.Photo;
import com.fennenex.palcomp3.backend.PhotoAlbum;
import com.fennenex.palcomp3.Backend.Network.ResponseData;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragment;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.fennenex.palcomp3.backend.network.NetworkError;
import unnamed.NetworkErrorViewController;
import unnamed.CacheStrategy;
import unnamed.ListUtils;
import unnamed.LoadingIndicator;
import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.ImageRequest;
import unnamed.ImageRequestBuilder;
import unnamed.ViewUtils;
import unnamed.CollectionUtils;
import com.bumptech.glide.Glide;
import unnamed.CheckUtil;
import unnamed.RequestManager;
import unnamed.BannerHelper;
import unnamed.GraphQLCallback;

/**
 * Fragment that shows a list/grid of photos of a given artist.
 */
public class ArtistPhotosFragment extends ParallaxHeaderBaseFragment {

    // Arguments class
    public static class ArtistPhotosArgs {
        public String dns;
        public String name;
        // used if all we know is the artist
        public int topOffset;
        public int headerHeight;

        // Used if we have the exact album to view
        public PhotoAlbum album = null;
        public int selectedPhotoId = 0;

        /**
         * listColCount is ignored. This constructor leaves album null and selectedPhotoId 0, so
         * photos are fetched by dns.
         */
        public ArtistPhotosArgs(Artist artist, int topOffset, int listColCount, int headerHeight) {
            this.dns = artist.getDns();
            this.name = artist.getName();

            this.topOffset = topOffset;
            this.headerHeight = headerHeight;
        }

        /**
         * listColCount is ignored. topOffset is left at 0 here, and selectedPhotoId -1 means no
         * photo is preselected.
         */
        public ArtistPhotosArgs(String dns, String name, PhotoAlbum album, int selectedPhotoId, int listColCount, int headerHeight) {
            this.dns = dns;
            this.name = name;

            this.album = album;
            this.selectedPhotoId = selectedPhotoId;
            this.headerHeight = headerHeight;
        }
    }

    // Loading indicator shown while the albums are fetched
    public LoadingIndicator loader = null;

    // ListView for showing the photos
    public ListView listView2;

    // things for handling offline mode
    public NetworkErrorViewController networkHelper;
    public NetworkErrorView offlineErrorView;

    // Required param from the activity
    public ArtistPhotosArgs params;

    // Fields for the album option
    public ArrayList<PhotoAlbum> albums;

    // Flag for calling a photo view activity instead of an album activity when there is only one photo to show
    public boolean openPhotoDirectly = false;

    public boolean isGridEmpty = false;


    // ========
    // Life-cycle overrides
    // ========

    @Override
    public void A0() {
        super.A0();
        // The banner is hidden in A0 and only shown again in B0 when the grid has been marked
        // empty.
        BannerHelper.hide(listView2);
    }

    @Override
    public void B0() {
        super.B0();
        if (isGridEmpty) {
            BannerHelper.show(listView2);
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

        // Without an album, the list has to be fetched first. With an album, it is shown straight
        // away.
        if (params.album == null) {
            fetchAlbums(params.dns);
        } else {
            showPhotos();
        }
    }


    // ========
    // Main methods
    // ========

    /**
     * Show the init view, including the album list and photo grids.
     */
    public final void showPhotos() {
        // if we have the album list
        if (albums != null) {
            // check if we only have one album to show
            if (albums.size() == 1) {
                // A single album is stored as params.album so the grid, openPhoto and the retry
                // path all read that album.
                params.album = albums.get(0);
                showPhotoGrid();
            } else {
                showAlbumList();
            }
        }
        // we have an specific album
        else {
            showPhotoGrid();

            // A single photo goes straight to the viewer, but only when openPhotoDirectly is set.
            if (openPhotoDirectly && params.album.getPhotos().size() == 1) {
                // open directly to photo view
                List<PhotoViewActivity.PhotoItem> pics = new ArrayList<>();
                pics.add(new PhotoViewActivity.PhotoItem(params.album.getPhotos().get(0).getId(), params.album.getPhotos().get(0).getUrl()));
                a(PhotoViewActivity.createIntent(F(), params.dns, params.name, pics, 0));
            } else if (params.selectedPhotoId != -1) {
                // open directly to the selected photo
                int i = 0, initIndex = 0;
                List<PhotoViewActivity.PhotoItem> pics = new ArrayList<>();
                for (Photo p : params.album.getPhotos()) {
                    if (p.getId() == params.selectedPhotoId)
                        initIndex = i;
                    pics.add(new PhotoViewActivity.PhotoItem(p.getId(), p.getUrl()));
                    i++;
                }
                a(PhotoViewActivity.createIntent(F(), params.dns, params.name, pics, initIndex));
            }
        }
    }

    /**
     * Creates the album list and sets the appropriate listeners.
     */
    public final void showAlbumList() {
        attachListView(
                params.topOffset,
                listView2, R.dimen.list_with_img_height
        );

        // Set data for the listView2
        listView2.setAdapter(new AlbumAdapter(
                Glide.with(this),
                F(),
                albums
        ));

        // Reenable parallax effect if necessary
        restoreParallax();

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An id of -1 is ignored. Any other id is used directly as an index into albums,
                // so the adapter's ids have to match album positions.
                int selPosition = (int) id;
                if (selPosition == -1)
                    return;
                // List size is 1, so show a view of the photo
                if (albums.get(selPosition).getPhotos().size() == 1) {
                    Photo selectedPhoto = albums.get(selPosition).getPhotos().get(0);

                    List<PhotoViewActivity.PhotoItem> dList = Arrays.asList(new PhotoViewActivity.PhotoItem(selectedPhoto.getId(), selectedPhoto.getUrl()));
                    a(PhotoViewActivity.createIntent(F(), params.dns, params.name, dList, 0));
                } else { // show the entire album
                    a(
                            ParamsManager.asJson().createIntent(
                                    F(),
                                    OldArtistPhotoAlbumActivity.class,
                                    new OldArtistPhotoAlbumActivity.AlbumParams(params.dns, (int) albums.get(selPosition).getId())
                            )
                    );
                }
            }
        });

    }

    /**
     * Creates the photo grids and sets the listener for when one photo is clicked.
     */
    public final void showPhotoGrid() {
        ArrayList<Photo> photoSet = params.album.getPhotos();
        attachListView(
                params.topOffset,
                listView2, 0
        );

        PhotoGridAdapter adapter = new PhotoGridAdapter(F(), Glide.with(this), photoSet);
        // With no dividers, spacing between rows comes only from the rows' own padding.
        listView2.setDividerHeight(0);

        // Create an adapter w/ the parameters and a listener
        listView2.setAdapter(adapter);

        // extraHeight only stays 0 when parallax is not supported. In that case the grid counts as
        // empty, and B0 shows the banner again.
        if (adapter.getExtraHeight() <= 0) {
            isGridEmpty = true;
            BannerHelper.show(listView2);
        }

        // Reenable parallax effect if necessary
        restoreParallax();
    }

    @Override
    public void onScrollPositionChanged(int scrollPosition) {
        super.onScrollPositionChanged(scrollPosition);

        // The error view is held at the header height plus the scroll offset, so it stays under
        // the moving header.
        NetworkErrorView v = networkHelper == null ? null : networkHelper.getErrorView();
        if (v != null) {
            ParallaxHeaderBaseFragmentActivity activity = getParallaxActivity();
            if (activity != null)
                ListUtils.setTopMargin(v, activity.getHeaderHeight() + scrollPosition);
        }
    }

    @Override
    public void z0() {
        // The loader is cancelled here so it does not keep running after z0.
        super.z0();
        // Stop the loading indicator
        if (loader != null)
            loader.cancel();
    }


    // ========
    // Other methods
    // ========

    /**
     * Auxiliary method for grabbing all the albums of a certain artist.
     * @param artistDns the dns of the requested artist.
     */
    public final void fetchAlbums(final String artistDns) {
        // Show loading indeterminate dialog
        loader.show();

        // Request call
        PalcoApi.getInstance()
                .getArtistPhotos(artistDns)
                .enqueue(new GraphQLCallback<ResponseData<PhotoAlbum>>() {
                    @Override
                    public void onSuccess(final ResponseData<PhotoAlbum> albumList) {
                        // Both callbacks return before touching the views or the loader when k0()
                        // is false.
                        if (!k0())
                            return;

                        // Save the album list
                        CheckUtil.checkNotNull(albumList.objects);
                        // objects must really be an ArrayList, or this cast throws. The filter
                        // below edits that list in place.
                        albums = (ArrayList<PhotoAlbum>) albumList.objects;

                        // Filter null and photo-less albums
                        Iterator<PhotoAlbum> it = albums.iterator();
                        // After this filter, every album left has at least one photo, which the
                        // get(0) calls rely on. If every album is removed, an empty album list is
                        // shown.
                        while (it.hasNext()) {
                            PhotoAlbum next = it.next();
                            if (next == null || CollectionUtils.isEmpty(next.getPhotos()))
                                it.remove();
                        }

                        // Remove loading indeterminate dialog
                        loader.hide();

                        // Call the appropriate generator
                        showPhotos();
                    }

                    @Override
                    public void onError(NetworkError error, int status) {
                        if (!k0())
                            return;

                        // Display the error on the UI
                        networkHelper.showError(error);

                        // Remove loading indeterminate dialog
                        loader.hide();
                    }
                });
    }

    @Override
    public void c(Bundle bundle) {
        super.c(bundle);
        // Params and the loader are set up here. fetchAlbums calls loader.show() with no null
        // check, so this has to run before any fetch.
        params = ParamsManager.asJson().getFromFragment(this, ArtistPhotosArgs.class);
        loader = ViewUtils.createLoader(this);
    }


    // ========
    // Fragment creation
    // ========

    /**
     * Creates a new ArtistPhotosFragment instance based on the parameters received.
     *
     * @param artist the artist owning this album.
     * @param listTopOffset the Y coordinate of the top margin of the list.
     * @param listColCount not used.
     * @param headerHeight header height on the activity
     * @return the created fragment.
     */
    public static ArtistPhotosFragment newInstance(Artist artist, int listTopOffset, int listColCount, int headerHeight) {
        ArtistPhotosFragment frag = new ArtistPhotosFragment();
        ParamsManager.asJson().setOnFragment(frag, new ArtistPhotosArgs(artist, listTopOffset, listColCount, headerHeight));
        return frag;
    }

    /**
     * Creates a new ArtistPhotosFragment instance based on the parameters received
     *
     * @param album the album this photo belongs to
     * @param selectedPhotoId the ID of the photo selected to open. -1 if there's none selected.
     * @param listColCount not used.
     * @param headerHeight header height on the activity
     * @return the created fragment.
     */
    public static ArtistPhotosFragment newInstance(String artistDns, String artistName, PhotoAlbum album, int selectedPhotoId, int listColCount, int headerHeight) {
        ArtistPhotosFragment frag = new ArtistPhotosFragment();
        ParamsManager.asJson().setOnFragment(frag, new ArtistPhotosArgs(artistDns, artistName, album, selectedPhotoId, listColCount, headerHeight));
        return frag;
    }


    // ========
    // Fragment view creation
    // ========

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view to be returned
        RelativeLayout inflatedView = (RelativeLayout) inflater.inflate(
                R.layout.fragment_artist_photos,
                container,
                false
        );

        // Get references to the views
        listView2 = (ListView) inflatedView.findViewById(R.id.list_view);
        offlineErrorView = (NetworkErrorView) inflatedView.findViewById(R.id.fragment_offline_error_view);

        // Set offline listeners and behavior
        networkHelper = new NetworkErrorViewController(F(), offlineErrorView, isParallaxSupported());
        networkHelper.setRetryListener(new NetworkErrorViewController.RetryListener() {
            @Override
            public void onRetry() {
                // Retry follows the same rule as onFirstVisible. A single fetched album is already
                // stored in params.album, so retrying after it only redraws.
                if (params.album == null)
                    fetchAlbums(params.dns);
                else
                    showPhotos();
            }
        });

        // Remove the error view margins if parallax is not supported
        if (!isParallaxSupported()) {
            // Without parallax, there is no header to leave room for, so the error view's margins
            // are zeroed.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) offlineErrorView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            offlineErrorView.setLayoutParams(layoutParams);
        }

        //In case this fragment supports parallax
        //Or it's receiving a complete album instead of needing to fetch it, we can initiate it directly
        if (isParallaxSupported() || params.album != null)
            onFirstVisible();

        return inflatedView;
    }


    // ========
    // AlbumAdapter class
    // ========

    public static class AlbumViewHolder extends BaseViewHolder {
        public ImageView thumb;
        public TextView title;
        public TextView subtitle;
    }

    public class AlbumAdapter extends BaseListAdapter<PhotoAlbum, AlbumViewHolder> {
        public RequestManager imageLoader;

        public AlbumAdapter(final RequestManager imageLoader, Context context, ArrayList<PhotoAlbum> entries) {
            super(context, entries);

            // Image fetching utility
            this.imageLoader = imageLoader;
        }

        @Override
        public int getLayoutId() {
            return R.layout.list_item_artist_photo;
        }

        @Override
        public AlbumViewHolder createViewHolder(View rowView) {
            AlbumViewHolder holder = new AlbumViewHolder();

            // Get references to UI widgets
            holder.title = (TextView) rowView.findViewById(R.id.entryTitle);
            holder.thumb = (ImageView) rowView.findViewById(R.id.entryImg);
            holder.subtitle = (TextView) rowView.findViewById(R.id.entrySubtitle);

            return holder;
        }

        @Override
        public void bindViewHolder(View rowView, int position, AlbumViewHolder holder, PhotoAlbum album) {
            holder.title.setText(album.getTitle());
            holder.subtitle.setText(album.getSubtitle(Z()));

            // Use the cover thumbnail, if the album has a cover
            String thumbUrl = album.getCover() != null ? album.getCover().getThumb() : "";

            // Grab the image and add it to the views
            ImageRequestBuilder ir = imageLoader.load(thumbUrl);
            ir.setCacheStrategy(CacheStrategy.ALL);
            ir.applyDefaults();
            ir.into(holder.thumb);
        }

    }


    // ========
    // PhotoRow class
    // ========

    public static class PhotoRowHolder extends BaseViewHolder {
        public ImageView[] thumbs;

        public PhotoRowHolder(ImageView[] thumbs) {
            this.thumbs = thumbs;
        }
    }


    // ========
    // PhotoGridAdapter
    // ========

    public class PhotoGridAdapter extends BaseAdapter {
        public final RequestManager imageLoader;

        // Data
        public List<Photo> photos;

        // Margins and sizes
        public final int padding;
        public final int thumbSize;
        public final int gap;
        public final int columns; // photo columns in each grid
        public final int rowCount; // photo rows in the table plus the spacer row

        public int extraHeight = 0;

        public LayoutInflater inflater;

        public View spacer;

        public PhotoGridAdapter(Activity activity, final RequestManager imageLoader, ArrayList<Photo> photoList) {
            super();

            // Image fetching utility
            this.imageLoader = imageLoader;

            // Get the photos
            photos = photoList;

            photoList.size();

            // View inflater
            inflater = LayoutInflater.from(activity);

            // Screen resources
            Resources res = activity.getResources();

            // Get screen data
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Obtain margins and sizes for the grids
            padding = res.getDimensionPixelSize(R.dimen.default_padding);
            thumbSize = res.getDimensionPixelSize(R.dimen.album_thumb_size);

            // Columns are how many thumbs fit with one padding per thumb plus a leading padding.
            // For example, with a width of 1080, padding of 32 and thumbs of 300, (1080 - 32) /
            // 332 = 3.15 gives 3 columns.
            columns = (int) Math.floor((metrics.widthPixels - padding) / (float) (thumbSize + padding));
            // Whatever width is left after the thumbs and both side paddings is split between the
            // columns - 1 inner gaps. With the same numbers, (1080 - 900 - 64) / 2 gives a gap of
            // 58.
            gap = (int) ((metrics.widthPixels - thumbSize * columns - padding * 2) / (float) (columns - 1));

            // Rows round up, so 7 photos in 3 columns make 3 rows with a partly filled last row.
            // An empty photo list gives 0 rows, and rowCount is then 1, holding just the spacer.
            final int photoRows = (int) Math.ceil(((float) photoList.size()) / columns);

            // the last row is the spacer view
            rowCount = photoRows + 1;

            spacer = new View(activity);
            if (isParallaxSupported()) {
                // The spacer fills the screen height left under the header and the photo rows. Its
                // height never drops below the mini player height plus padding. When parallax is
                // not supported, extraHeight stays 0.
                extraHeight =
                        // check that thumbs + padding + header is not shorter than screen
                        Math.max(
                                metrics.heightPixels - ViewUtils.getStatusBarHeight(res) - ViewUtils.getActionBarHeight(F())
                                        - params.headerHeight - photoRows * (thumbSize + padding),
                                // but make sure that the grid leaves space for minibar and some padding
                                res.getDimensionPixelSize(R.dimen.mini_player_height) + padding
                        );
                spacer.setMinimumHeight(extraHeight);
            }

            // Notify list change
            notifyDataSetChanged();
        }

        public void openPhoto(int position) {
            List<PhotoViewActivity.PhotoItem> pics = new ArrayList<>();
            // Every photo of the album is passed on, and position is the flat index into that same
            // list. This lets the viewer page through the whole album.
            for (Photo p : params.album.getPhotos())
                pics.add(new PhotoViewActivity.PhotoItem(p.getId(), p.getUrl()));
            a(PhotoViewActivity.createIntent(F(), params.dns, params.name, pics, position));
        }

        @Override
        public int getCount() {
            // Only rows are required
            return rowCount;
        }

        @Override
        public Photo getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The spacer is checked first because it is one shared view with no tag. It must never
            // reach the holder code below.
            if (position == rowCount - 1)
                return spacer;

            PhotoRowHolder holder;
            // A recycled spacer arrives with a null tag, so a fresh row is built instead of
            // casting that tag to PhotoRowHolder.
            if (convertView == null || convertView.getTag() == null) {
                LinearLayout row = new LinearLayout(F());
                convertView = row;
                row.setLayoutParams(new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                AbsListView.LayoutParams.WRAP_CONTENT
                        )
                );

                int verticalPadding;

                verticalPadding = padding;


                LinearLayout.LayoutParams params;

                // Only the first row gets top padding. Every row except the last photo row
                // (rowCount - 2, the one just above the spacer) gets bottom padding.
                int topPadding = (position == 0) ? verticalPadding : 0;
                int bottomPadding = (position != rowCount - 2) ? verticalPadding : 0;

                row.setPadding(padding, topPadding, 0, bottomPadding);

                ImageView[] thumbs = new ImageView[thumbSize];

                for (int i = 0; i < columns; i++) {
                    // make the cell
                    ImageView cell = (ImageView) inflater.inflate(R.layout.grid_item_artist_photo, row, false);
                    // make columns of thumbSize
                    params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    // The last cell's right margin equals the row's left padding, so a row adds up
                    // to padding + columns * thumbSize + (columns - 1) * gap + padding. For
                    // example, 32 + 900 + 116 + 32 = 1080, less what the int truncation of gap
                    // drops.
                    if (i == columns - 1) {
                        // rightmost column has no gap
                        params.setMargins(0, 0, padding, 0);
                    } else {
                        // every center column has a gap of gap
                        params.setMargins(0, 0, gap, 0);
                    }
                    cell.setLayoutParams(params);
                    row.addView(cell);
                    thumbs[i] = cell;
                    cell.setContentDescription(Z().getString(R.string.ac_picture));
                }
                holder = new PhotoRowHolder(thumbs);
                convertView.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                CheckUtil.checkNotNull(tag);
                holder = (PhotoRowHolder) tag;
            }

            for (int i = 0; i < columns; i++) {
                // Rows map to flat photo indices. For example, row 2, column 1 in a 3-column grid
                // is photo 7.
                int index = columns * position + i;
                Photo photo = null;
                // An index past the end of the list leaves photo null. That cell is then hidden
                // rather than bound.
                try {
                    photo = photos.get(index);
                } catch (IndexOutOfBoundsException e) {
                    // the last row might not have all columns filled up
                }

                if (photo != null) {
                    ImageView thumb = holder.thumbs[i];
                    thumb.setVisibility(View.VISIBLE);

                    // On photo clicked...
                    thumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPhoto(index);
                        }
                    });

                    // Fill up the grid
                    ImageRequest ir = imageLoader.load(photo.getUrl()).build();
                    ir.applyDefaults();
                    ir.setPlaceholder(R.color.img_not_loaded_default);
                    ir.into(thumb);
                } else {
                    // remove views that do not have a photo
                    ImageView thumb = holder.thumbs[i];
                    thumb.setVisibility(View.GONE);
                    // A hidden recycled cell loses its listener so it cannot open the photo it
                    // held before.
                    thumb.setOnClickListener(null);
                }

            }
            // Returning the modified view
            return convertView;
        }

        public int getExtraHeight() {
            return extraHeight;
        }

    }

    /**
     * These static helpers give code outside the class access to the fragment's fields and
     * methods.
     */
    public static void retryFetch(ArtistPhotosFragment f, String dns) {
        f.fetchAlbums(dns);
    }

    public static ArrayList getAlbums(ArtistPhotosFragment f) {
        return f.albums;
    }

    public static ArrayList setAlbums(ArtistPhotosFragment f, ArrayList albums) {
        f.albums = albums;
        return albums;
    }

    public static void refreshPhotos(ArtistPhotosFragment f) {
        f.showPhotos();
    }

    public static ArtistPhotosArgs getParams(ArtistPhotosFragment f) {
        return f.params;
    }

    public static LoadingIndicator getLoader(ArtistPhotosFragment f) {
        return f.loader;
    }
    public static boolean hasHeader(ArtistPhotosFragment f) {
        return f.isParallaxSupported();
    }

    public static NetworkErrorViewController getNetworkHelper(ArtistPhotosFragment f) {
        return f.networkHelper;
    }
}
