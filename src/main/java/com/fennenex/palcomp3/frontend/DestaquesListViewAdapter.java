package com.fennenex.palcomp3.Frontend;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.palcomp3.Backend.FeaturedItemsImageLoader;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.Backend.v2.Artist.FeaturedArtistsLoader;
import com.fennenex.palcomp3.Backend.v2.Artist.FeaturedArtistsLoader.Entry;
import com.fennenex.palcomp3.R;

import java.util.ArrayList;

/**
 * Shows featured artist entries as list rows. Row 0 holds entry 0 as one big item, and every later
 * row holds two small items side by side. With the banner constructor, the last row is replaced by
 * the palcoInNumbers view.
 */
public class DestaquesListViewAdapter extends BaseAdapter 
{
    /*Listener to click event on one item of featured list*/
    public interface OnFeaturedItemClickListener {
        /**
         * v is the clicked container, and its tag holds the entry's index in the list given to the
         * adapter.
         */
        void onFeaturedItemClick(FeaturedArtistsLoader.Entry selectedItem, View v);
    }

    /**
     * Width divided by height. With a 1080 px screen width, the big item is 1080 / 1.2647 =
     * 853.96, truncated to 853 px tall.
     */
    private static final float BIG_FEATURED_BG_ASPECT_RATIO = 1.2647f;
    private static final float SMALL_FEATURED_BG_ASPECT_RATIO = 1.05f;

    /**
     * These are shared by every instance, and -1 means not yet computed. Only
     * bigRoundedCornerRadius is tested by defaultInitializations.
     */
    private static int bigRoundedCornerRadius = -1;
    private static int smallRoundedCornerRadius = -1;
    private static int bigFeaturedWidth = -1;
    private static int bigFeaturedHeight = -1;
    private static int smallFeaturedWidth = -1;
    private static int smallFeaturedHeight = -1;

    private OnFeaturedItemClickListener clickListener;
    private LayoutInflater inflater;
    public FeaturedItemsImageLoader imageLoader;
    private ArrayList<Entry> entries;
    private Bitmap defaultImg = null;
    private RelativeLayout palcoInNumbers = null;
    private int indexOfPalcoBanner = -1;
    private int listSize = 0;
    private boolean isFromGeneros;

    /**
     * In the generos variant there is no banner, so indexOfPalcoBanner stays -1 and no row is
     * replaced. The list is kept by reference and read on every bind and every click.
     */
    public DestaquesListViewAdapter(ListView callerListView, Context context, ArrayList<Entry> entries)
    {
        super();
        MiniPlayerController.register(callerListView);
        this.entries = entries;
        isFromGeneros = true;
        // A null list gives zero rows, so no row is drawn.
        if (entries == null) {
            listSize = 0;
        }
        else {
            // Row 0 holds one entry. For example, 5 entries give 5 / 2 + 1 = 3 rows, laid out as
            // 0 | 1,2 | 3,4.
            listSize = entries.isEmpty() ? 0 : entries.size() / 2 + 1; //each list row corresponds to two featured items.
        }
        defaultInitializations(context);
    }

    //Constructor that receives the view that shows the Palco MP3 in numbers banner, placed in the last row
    public DestaquesListViewAdapter(ListView callerListView, Context context, ArrayList<Entry> entries, RelativeLayout palcoInNumbers)
    {
        super();
        MiniPlayerController.register(callerListView);
        this.entries = entries;
        isFromGeneros = false;
        this.palcoInNumbers = palcoInNumbers;
        if (entries == null) {
            listSize = 0;
        }
        else {
            listSize = entries.isEmpty() ? 0 : entries.size() / 2 + 1; //each list row corresponds to two featured items.
        }
        // The banner takes the last row in place of the entries that row would have shown. With
        // zero entries this is -1, which matches no position.
        indexOfPalcoBanner = listSize - 1;
        defaultInitializations(context);
    }

    private void defaultInitializations(Context context)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (bigRoundedCornerRadius < 0) //it is not computed yet
        {
            int pPadding = (int) context.getResources().getDimension(R.dimen.featured_padding_between); //padding between featured items.
            // Sizes follow the screen width rather than the ListView's width.
            bigFeaturedWidth = Patterns.SCREEN_WIDTH;
            bigFeaturedHeight = (int)(((float)bigFeaturedWidth)/BIG_FEATURED_BG_ASPECT_RATIO);
            // Two small items plus the padding between them fill the width. With width 1080 and
            // padding 12, each is (1080 - 12) / 2 = 534 px wide and 534 / 1.05 = 508.57, truncated
            // to 508 px tall.
            smallFeaturedWidth = (bigFeaturedWidth - pPadding) / 2;
            smallFeaturedHeight = (int)(((float)smallFeaturedWidth)/SMALL_FEATURED_BG_ASPECT_RATIO);
        }
        // This needs the sizes above; built earlier, it would receive the -1 placeholders.
        imageLoader = new FeaturedItemsImageLoader(bigFeaturedWidth, bigFeaturedHeight, smallFeaturedWidth, smallFeaturedHeight);
    }

    @Override
    public int getCount()
    {
        // This counts rows, not entries.
        return listSize;
    }

    @Override
    public Object getItem(int position)
    {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Returns true when the recycled view is missing or holds the other holder type. ListView
     * hands back views from any row, so a small row's view can arrive for row 0. The banner,
     * tagged with a String, fails both checks.
     */
    private boolean shouldIInflate(boolean isBigFeatured, View convertView)
    {
        boolean shouldInflate = true;
        if (isBigFeatured)
        {
            if ((convertView != null) && (convertView.getTag() instanceof DestaquesListViewAdapter.BigFeaturedViewHolder))
                shouldInflate = false;
        }
        else{
            if ((convertView != null) && (convertView.getTag() instanceof DestaquesListViewAdapter.SmallFeaturedViewHolder))
                shouldInflate = false;
        }
        return shouldInflate;
    }

    /*Class to reference the objects inside the featured row (that can hold two featured items)*/
    private class SmallFeaturedViewHolder
    {
        ImageView img1, img2;
        TextView text1, text2, art1, art2;
        ViewGroup container1, container2, clickView1, clickView2;
    }

    /*Class to reference the objects inside one big featured item*/
    private class BigFeaturedViewHolder
    {
        TextView text, art;
        ImageView img;
        ViewGroup container;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View ret;
        // The banner view is returned as is, whatever convertView was passed in, so the same
        // instance serves this row every time.
        if ((position == indexOfPalcoBanner) && (palcoInNumbers != null)) {
            ret = palcoInNumbers;
            // The String tag keeps shouldIInflate from treating the banner as a recycled featured
            // row.
            ret.setTag("banner");
        }
        else if (isFromGeneros) {
            ret = getViewForGeneros(position, convertView, parent);
        }
        else {
            ret = getViewDefault(position, convertView, parent);
        }
        return ret;
    }

    /**
     * Binds a row without genre text. Artist names go into the text fields, and the art fields are
     * left unset.
     */
    private View getViewForGeneros(int position, View convertView, ViewGroup parent) {
        /*this is the index of the first of two featured items in the List<Entry>. First row contains index 0 (big featured).
        In the second row, we have indexes 1 and 2, in the third row 3 and 4 and so on*/
        int entriesIndex;
        // Row 0 maps to entry 0 and row 1 to entry 1. From row 2 on, each row starts at 2 *
        // position - 1; for example, row 3 shows entries 5 and 6.
        if (position < 2) {
            entriesIndex = position;
        }
        else {
            entriesIndex = position * 2 - 1;
        }

        //if we are showing a big featured
        boolean isBigFeatured = false;
        if (entriesIndex == 0)
            isBigFeatured = true;

        //Now we create the TagHolder object and inflates the view (in the case this view was not yet initialized)
        BigFeaturedViewHolder bigFeaturedHolder = null;
        SmallFeaturedViewHolder smallFeaturedHolder = null;
        // true means a fresh view must be inflated; false means convertView already carries the
        // holder type this row needs.
        boolean edvEquals = shouldIInflate(isBigFeatured, convertView);
        if (edvEquals){
            if (position == 0) //big featured
            {
                bigFeaturedHolder = new BigFeaturedViewHolder();
                // The view is inflated without a parent, so the root's XML layout params are
                // dropped; the container size is set explicitly below.
                convertView = inflater.inflate(R.layout.big_featured_item, null);
                bigFeaturedHolder.container = (RelativeLayout) convertView.findViewById(R.id.featuredContainer);
                bigFeaturedHolder.img = (ImageView) convertView.findViewById(R.id.featuredImg);
                bigFeaturedHolder.text = (TextView) convertView.findViewById(R.id.featuredText);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bigFeaturedWidth, bigFeaturedHeight);
                bigFeaturedHolder.container.setLayoutParams(layoutParams);
                convertView.setTag(bigFeaturedHolder);
            }
            else //small featured items
            {
                smallFeaturedHolder = new SmallFeaturedViewHolder();
                convertView = inflater.inflate(R.layout.small_featured_row, null);
                /*the first small featured in the row*/
                smallFeaturedHolder.container1 = (ViewGroup) convertView.findViewById(R.id.featuredRowCol1);
                smallFeaturedHolder.clickView1 = (ViewGroup) smallFeaturedHolder.container1.findViewById(R.id.featuredRootLayout);
                smallFeaturedHolder.img1 = (ImageView) smallFeaturedHolder.container1.findViewById(R.id.featuredImg);
                smallFeaturedHolder.text1 = (TextView) smallFeaturedHolder.container1.findViewById(R.id.featuredText);
                /*the second small featured in the row*/
                smallFeaturedHolder.container2 = (ViewGroup) convertView.findViewById(R.id.featuredRowCol2);
                smallFeaturedHolder.clickView2 = (ViewGroup) smallFeaturedHolder.container2.findViewById(R.id.featuredRootLayout);
                smallFeaturedHolder.img2 = (ImageView) smallFeaturedHolder.container2.findViewById(R.id.featuredImg);
                smallFeaturedHolder.text2 = (TextView) smallFeaturedHolder.container2.findViewById(R.id.featuredText);

                /*set the image size of the small featured items*/
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)smallFeaturedHolder.container1.getLayoutParams();
                // The casts require featuredRowCol1 and featuredRowCol2 to sit directly inside a
                // RelativeLayout in small_featured_row.
                params1.width = smallFeaturedWidth;
                params1.height = smallFeaturedHeight;
                smallFeaturedHolder.container1.setLayoutParams(params1);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)smallFeaturedHolder.container2.getLayoutParams();
                params2.width = smallFeaturedWidth;
                params2.height = smallFeaturedHeight;
                smallFeaturedHolder.container2.setLayoutParams(params2);

                convertView.setTag(smallFeaturedHolder);
            }
        }
        else{
            if (isBigFeatured)
                bigFeaturedHolder = (BigFeaturedViewHolder)convertView.getTag();
            else
                smallFeaturedHolder = (SmallFeaturedViewHolder)convertView.getTag();
        }

        if (isBigFeatured)
        {
            //set title
            bigFeaturedHolder.text.setText(entries.get(entriesIndex).artist.getName());

            imageLoader.displayImage(entriesIndex, entries.get(entriesIndex).image.url, bigFeaturedHolder.img, defaultImg);

            // The handler reads the entry index from the tag at click time, so a recycled view
            // opens the entry it currently shows.
            bigFeaturedHolder.container.setTag(Integer.valueOf(entriesIndex));
            bigFeaturedHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while no listener is set.
                    if (clickListener != null)
                        clickListener.onFeaturedItemClick(entries.get((Integer) v.getTag()), v); //the chosen entry comes from the array and is passed to the listener
                }
            });
        }
        else{
            //set first title of the small featured items
            smallFeaturedHolder.text1.setText(entries.get(entriesIndex).artist.getName());
            //set first image of the small featured items
            imageLoader.displayImage(entriesIndex, entries.get(entriesIndex).image.url, smallFeaturedHolder.img1, defaultImg);
            smallFeaturedHolder.clickView1.setTag(Integer.valueOf(entriesIndex));
            smallFeaturedHolder.clickView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onFeaturedItemClick(entries.get((Integer) v.getTag()), v);
                }
            });

            //if there is an entry that corresponds to the second new featured item
            if (entriesIndex + 1 < entries.size() )
            {
                //set title of the second small featured items
                smallFeaturedHolder.text2.setText(entries.get(entriesIndex + 1).artist.getName());
                //set image of second small featured items
                imageLoader.displayImage(entriesIndex, entries.get(entriesIndex+1).image.url, smallFeaturedHolder.img2, defaultImg);
                smallFeaturedHolder.clickView2.setTag(Integer.valueOf(entriesIndex + 1));
                smallFeaturedHolder.clickView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onFeaturedItemClick(entries.get((Integer) v.getTag()), v);
                    }
                });
            }
        }

        return convertView;
    }

 //usual version
    private View getViewDefault(int position, View convertView, ViewGroup parent) {
    /*this is the index of the first of two featured items in the List<Entry>. First row contains index 0 (big featured).
    In the second row, we have indexes 1 and 2, in the third row 3 and 4 and so on*/
        int entriesIndex;
        // Same row-to-entry mapping as getViewForGeneros.
        if (position < 2) {
            entriesIndex = position;
        }
        else {
            entriesIndex = position * 2 - 1;
        }

        //if we are showing a big featured
        boolean isBigFeatured = false;
        if (entriesIndex == 0)
            isBigFeatured = true;

        //Now we create the TagHolder object and inflates the view (in the case this view was not yet initialized)
        BigFeaturedViewHolder bigFeaturedHolder = null;
        SmallFeaturedViewHolder smallFeaturedHolder = null;
        boolean edvEquals = shouldIInflate(isBigFeatured, convertView);
        if (edvEquals){
            if (position == 0) //big featured
            {
                bigFeaturedHolder = new BigFeaturedViewHolder();
                convertView = inflater.inflate(R.layout.big_featured_item, null);
                bigFeaturedHolder.container = (RelativeLayout) convertView.findViewById(R.id.featuredContainer);
                bigFeaturedHolder.img = (ImageView) convertView.findViewById(R.id.featuredImg);
                bigFeaturedHolder.text = (TextView) convertView.findViewById(R.id.featuredText);
                // This variant also reads featuredArtistNameText, so both layouts must contain
                // that id.
                bigFeaturedHolder.art = (TextView) convertView.findViewById(R.id.featuredArtistNameText);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bigFeaturedWidth, bigFeaturedHeight);
                bigFeaturedHolder.container.setLayoutParams(layoutParams);
                convertView.setTag(bigFeaturedHolder);
            }
            else //small featured items
            {
                smallFeaturedHolder = new SmallFeaturedViewHolder();
                convertView = inflater.inflate(R.layout.small_featured_row, null);
                /*the first small featured in the row*/
                smallFeaturedHolder.container1 = (ViewGroup) convertView.findViewById(R.id.featuredRowCol1);
                smallFeaturedHolder.clickView1 = (ViewGroup) smallFeaturedHolder.container1.findViewById(R.id.featuredRootLayout);
                smallFeaturedHolder.img1 = (ImageView) smallFeaturedHolder.container1.findViewById(R.id.featuredImg);
                smallFeaturedHolder.text1 = (TextView) smallFeaturedHolder.container1.findViewById(R.id.featuredText);
                smallFeaturedHolder.art1 = (TextView) smallFeaturedHolder.container1.findViewById(R.id.featuredArtistNameText);
                /*the second small featured in the row*/
                smallFeaturedHolder.container2 = (ViewGroup) convertView.findViewById(R.id.featuredRowCol2);
                smallFeaturedHolder.clickView2 = (ViewGroup) smallFeaturedHolder.container2.findViewById(R.id.featuredRootLayout);
                smallFeaturedHolder.img2 = (ImageView) smallFeaturedHolder.container2.findViewById(R.id.featuredImg);
                smallFeaturedHolder.text2 = (TextView) smallFeaturedHolder.container2.findViewById(R.id.featuredText);
                smallFeaturedHolder.art2 = (TextView) smallFeaturedHolder.container2.findViewById(R.id.featuredArtistNameText);

                /*set the image size of the small featured items*/
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)smallFeaturedHolder.container1.getLayoutParams();
                params1.width = smallFeaturedWidth;
                params1.height = smallFeaturedHeight;
                smallFeaturedHolder.container1.setLayoutParams(params1);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)smallFeaturedHolder.container2.getLayoutParams();
                params2.width = smallFeaturedWidth;
                params2.height = smallFeaturedHeight;
                smallFeaturedHolder.container2.setLayoutParams(params2);

                convertView.setTag(smallFeaturedHolder);
            }
        }
        else{
            if (isBigFeatured)
                bigFeaturedHolder = (BigFeaturedViewHolder)convertView.getTag();
            else
                smallFeaturedHolder = (SmallFeaturedViewHolder)convertView.getTag();
        }

        // Read once before branching. For small rows, en is reassigned to the row's second entry
        // below.
        Entry en = entries.get(entriesIndex);

        if (isBigFeatured)
        {
            //set title
            bigFeaturedHolder.art.setText(en.artist.getName());
            bigFeaturedHolder.text.setText(en.genre.getName());
            // Unlike the container tag, this tag holds the row position, not the entry index.
            bigFeaturedHolder.img.setTag(Integer.valueOf(position));
            //set image
            imageLoader.displayImage(entriesIndex, en.image.url, bigFeaturedHolder.img, defaultImg);

            bigFeaturedHolder.container.setTag(Integer.valueOf(entriesIndex));
            bigFeaturedHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onFeaturedItemClick(entries.get((Integer)v.getTag()), v);
                }
            });
        }
        else{
            //set first title of the small featured items
            smallFeaturedHolder.art1.setText(en.artist.getName());
            smallFeaturedHolder.text1.setText(en.genre.getName());
            //set first image of the small featured items
            imageLoader.displayImage(entriesIndex, en.image.url, smallFeaturedHolder.img1, defaultImg);
            smallFeaturedHolder.clickView1.setTag(Integer.valueOf(entriesIndex));
            smallFeaturedHolder.clickView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onFeaturedItemClick(entries.get((Integer) v.getTag()), v);
                }
            });

            //if there is an entry that corresponds to the second new featured item
            if (entriesIndex + 1 < entries.size() )
            {
                en = entries.get(entriesIndex + 1);
                //set title of the second small featured items
                smallFeaturedHolder.art2.setText(en.artist.getName());
                smallFeaturedHolder.text2.setText(en.genre.getName());
                //set image of second small featured items
                imageLoader.displayImage(entriesIndex, en.image.url, smallFeaturedHolder.img2, defaultImg);
                smallFeaturedHolder.clickView2.setTag(Integer.valueOf(entriesIndex + 1));
                smallFeaturedHolder.clickView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onFeaturedItemClick(entries.get((Integer) v.getTag()), v);
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Passing null stops click delivery. Handlers read the field when clicked, so the change also
     * reaches rows already on screen.
     */
    public void setOnFeaturedItemClick(OnFeaturedItemClickListener l) {
        clickListener = l;
    }
}
