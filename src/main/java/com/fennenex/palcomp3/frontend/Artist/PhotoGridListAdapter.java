/*
 * Feeds a grid with one cell per ArtistPhoto, loading each thumbnail from its URL through the
 * shared Volley image loader. Cells are inflated once and reused through a ViewHolder kept in the
 * view tag. The cell count is fixed when the adapter is built.
 */
package com.fennenex.palcomp3.Frontend.Artist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistPhoto;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.util.ArrayList;

/**
 * Adapter that displays the artist's photo thumbnails in a grid.
 */
public class PhotoGridListAdapter extends BaseAdapter {

    private ArrayList<ArtistPhoto> photoList;
    /**
     * Set only in the constructor, so the grid keeps the size the list had at that time. A null
     * list gives zero cells.
     */
    private int listSize = 0;
    private LayoutInflater inflater;
    private Context context;

    public PhotoGridListAdapter(Context context, ArrayList<ArtistPhoto> photoList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.photoList = photoList;

        if( photoList == null )
            listSize = 0;
        else
            this.listSize = photoList.size();
    }


    @Override
    public int getCount() {
        return listSize;
    }

    @Override
    public ArtistPhoto getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.photo_grid_item, parent, false);
            convertView.setFocusable(false);

            holder.img = (NetworkImageView) convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ArtistPhoto photo = photoList.get(position);
        // The placeholder resource shows until the image loads. Both calls run on every bind, so a
        // reused cell switches to this position's photo instead of keeping the last one.
        holder.img.setDefaultImageResId(R.color.img_not_loaded_default);
        holder.img.setImageUrl(photo.getThumbUrl(), VolleyProvider.getImageLoader());

        return convertView;
    }

    private class ViewHolder {
        NetworkImageView img;
    }
}
