/*
 * Feeds an Android list with one row per PlaylistEntry, showing the song name, its 1-based
 * position and a download icon. Rows are inflated once and then reused through a ViewHolder kept
 * in the view tag. Each bind rewires the icon's click so that it passes that row's entry to the
 * OnDownloadButtonClickListener given at construction. The row count is cached and only changes in
 * the constructor or in update.
 */
package com.fennenex.palcomp3.Frontend.Artist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.palcomp3.Backend.PlaylistEntry;
import com.fennenex.palcomp3.R;

import java.util.ArrayList;

/**
 * This class change how the artist's songs list is displayed.
 * It makes possible to associate buttons and other listeners to items.
 */
public class ArtistSongListAdapter extends BaseAdapter{

    private ArrayList<PlaylistEntry> songList;
    /**
     * Cached count returned by getCount. It is read from songList only in the constructor and in
     * update, so items added to the list directly are not counted until update runs again.
     */
    private int listSize = 0;
    private LayoutInflater inflater;
    private OnDownloadButtonClickListener listener;

    /**
     * Labels loaded once from resources. Each is prefixed to the song name to build the icon's
     * content description.
     */
    private String downloadBaseStr;
    private String donwloadBlockedStr;


    public ArtistSongListAdapter(Context context, ArrayList<PlaylistEntry> songList, OnDownloadButtonClickListener listener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.songList = songList;
        this.listener = listener;
        // A null list gives zero rows, so getItem and getView are never asked for a position in
        // it.
        if (songList == null)
            this.listSize = 0;
        else
            this.listSize = songList.size();
        downloadBaseStr = context.getResources().getString(R.string.ac_bt_download);
        donwloadBlockedStr = context.getResources().getString(R.string.ac_bt_download_blocked);
    }

    public void update(ArrayList<PlaylistEntry> songList) {
        // A null argument is ignored and the previous list is kept. This method does not call
        // notifyDataSetChanged itself.
        if( songList != null ) {
            this.songList = songList;
            listSize = songList.size();
        }
    }

    @Override
    public int getCount() {
        return listSize;
    }

    @Override
    public PlaylistEntry getItem(int position) {
        return songList.get(position);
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
            convertView = inflater.inflate(R.layout.song_entry, parent, false);
            convertView.setFocusable(false);

            holder.imgViewDownload = (ImageView) convertView.findViewById(R.id.songEntryDownload);
            holder.songName = (TextView) convertView.findViewById(R.id.songEntryName);
            holder.songIndex = (TextView) convertView.findViewById(R.id.songEntryIndex);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PlaylistEntry pl = songList.get(position);
        holder.songName.setText(pl.getSongName());
        // Displayed numbers start at 1: position 0 shows "1" and position 4 shows "5".
        holder.songIndex.setText(""+(position+1));
        setDownloadIconVisualBehavior(pl, holder.imgViewDownload);

        return convertView;
    }

    private void setDownloadIconVisualBehavior(final PlaylistEntry pl, ImageView downloadIcon) {

        if (!pl.isDownloadAvailable()) {
            downloadIcon.setImageResource(R.drawable.bt_download_desabilitado);
            downloadIcon.setContentDescription(donwloadBlockedStr + " " + pl.getSongName());

        } else {
            downloadIcon.setClickable(true);
            downloadIcon.setImageResource(R.drawable.bt_download_states);
            downloadIcon.setContentDescription(downloadBaseStr + " " + pl.getSongName());
        }
        // A new listener is attached on every bind, replacing the one left by the row's previous
        // entry. It fires for blocked entries too, and does nothing while the adapter's listener
        // is null.
        downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDownloadButtonClick(v, pl);
            }
        });
    }

    private class ViewHolder {
        ImageView imgViewDownload;
        TextView songName;
        TextView songIndex;
    }


    public interface OnDownloadButtonClickListener {
        public void onDownloadButtonClick(View view, PlaylistEntry pe);
    }
}
