/*
 * Backs a list view of an artist's albums. The constructor captures the album list, its size and
 * the app resources. getView inflates or recycles a row and fills it with the album name, a
 * pluralised photo count and a cover thumbnail fetched through the shared Volley image loader.
 * Rows are recycled through a ViewHolder kept in each view's tag, so the layout lookups run only
 * once per inflated row.
 */
package com.fennenex.palcomp3.Frontend.Artist;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistAlbum;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.util.ArrayList;

public class AlbumListAdapter extends BaseAdapter {

    /**
     * Set once in the constructor, so getCount keeps reporting the original size even if the list
     * changes later; a null list gives zero rows.
     */
    private int listSize = 0;
    private LayoutInflater inflater;
    private ArrayList<ArtistAlbum> albumList;
    private Resources res;

    public AlbumListAdapter(Context context, ArrayList<ArtistAlbum> list) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.albumList = list;
        this.res = context.getResources();
        if (list == null) {
            this.listSize = 0;
        } else {
            this.listSize = list.size();
        }
    }

    @Override
    public int getCount() {
        return listSize;
    }

    @Override
    public ArtistAlbum getItem(int i) {
        return albumList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay meaningful only while the list order is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.album_list_item, viewGroup, false);
            view.setFocusable(false);
            holder.img = (NetworkImageView) view.findViewById(R.id.img);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
            // The holder is stored in the tag so a recycled row skips the findViewById calls
            // above.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ArtistAlbum album = albumList.get(i);

        holder.title.setText(album.getName());
        int numOfPhotos = album.getPhotoList().size();
        // The count is passed twice, once to choose the plural form and once as the format
        // argument; for example 1 selects the singular text, while 5 selects the plural text
        // filled with 5.
        holder.subtitle.setText(res.getQuantityString(R.plurals.number_of_photos, numOfPhotos, numOfPhotos));
        // The placeholder color is shown while the cover thumbnail is still loading.
        holder.img.setDefaultImageResId(R.color.img_not_loaded_default);
        holder.img.setImageUrl(album.getCover().getThumbUrl(), VolleyProvider.getImageLoader());

        return view;
    }

    private class ViewHolder {
        NetworkImageView img;
        TextView title;
        TextView subtitle;
    }
}
