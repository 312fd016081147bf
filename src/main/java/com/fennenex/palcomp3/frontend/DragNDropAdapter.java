package com.fennenex.palcomp3.Frontend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenex.palcomp3.Backend.PlaylistEntry;
import com.fennenex.palcomp3.R;

import java.util.ArrayList;

/**
 * Lists playlist entries in a user-editable order. The playlist is never reordered or shrunk here;
 * index holds the display order.
 */
public class DragNDropAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private boolean draging = false;
    boolean dataSetChanged = false;
    private int dragedPosition = -1;
    /**
     * ARGB with full alpha, so the placeholder row is opaque.
     */
    private final int emptyListItemColor = 0xffe0e0e0;
    //Data playlist entries
    private ArrayList<PlaylistEntry> playlist;
    /**
     * Maps each display position to a playlist position. It starts as 0..n-1; onDrop permutes it
     * and onRemove drops values, so its values stay distinct.
     */
    ArrayList<Integer> index;

    /**
     * playlist must be non-null.
     */
    public DragNDropAdapter(ListView callerListView, Context context, ArrayList<PlaylistEntry> playlist){
        //Cache the LayoutInflate to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);
        //Set the data playlist
        this.playlist = playlist;
        MiniPlayerController.register(callerListView);
        index = new ArrayList<Integer>();
        for(int i=0;i<playlist.size();i++){
            index.add(i);
        }
    }

    /**
     * This only stores state; the caller must refresh the list to show or hide the placeholder.
     */
    public void setDraging(boolean draging, int dragedPosition){
        this.draging = draging;
        this.dragedPosition = dragedPosition;
    }
    public int getCount() {
        return index.size();
    }
    public String getItem(int position) {
        return playlist.get(index.get(position)).getSongName();
    }
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder{
        ImageView drag, arrow;
        TextView songName, artistName;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        // The dragged row always gets a fresh view, shown as an opaque empty slot with no text
        // bound.
        if(draging == true && position ==dragedPosition){
            //The dragged item is shown as an empty entry
            //Use the dragitem XML ViewGroup as a convertView of Android:ListView
            convertView = mInflater.inflate(R.layout.dragitem, parent, false);
            //Change the color of the item underlying in action
            convertView.setBackgroundColor(emptyListItemColor);
            //Create a new ViewHolder to show data in the different ListView items
            ViewHolder holder = new ViewHolder();
            holder.drag = (ImageView)convertView.findViewById(R.id.imageviewDrag);
            holder.songName = (TextView)convertView.findViewById(R.id.songName);
            holder.artistName = (TextView)convertView.findViewById(R.id.artistName);
            holder.arrow = (ImageView)convertView.findViewById(R.id.imageviewArrow);

            setContentVisibility(holder, View.INVISIBLE);
            //Save in the tag of convertView the holder previously created
            convertView.setTag(holder);

        }
        else
        {
            // The placeholder also carries a ViewHolder tag and can be recycled here, so
            // visibility and background are restored on every reuse.
            ViewHolder holder;
            //If we already have a previous screen of data to show in the list
            if(convertView != null && convertView.getTag() != null){
                //Recover the ViewHolder previously saved in the item
                holder = (ViewHolder)convertView.getTag();
                //We just make the data visible because in the last touch
                //the data was hidden as an empty entry in the list
                //becoming all items in the listView with data visible too.
                setContentVisibility(holder, View.VISIBLE);
                convertView.setBackgroundResource(R.color.light_cell_click_color);

            }
            else{
                //If we have an empty view until now
                //Use the dragitem XML ViewGroup as a convertView of Android:ListView
                convertView = mInflater.inflate(R.layout.dragitem, parent, false);
                //Create a new ViewHolder to show data in the different ListView items
                holder = new ViewHolder();
                holder.drag = (ImageView)convertView.findViewById(R.id.imageviewDrag);
                holder.songName = (TextView)convertView.findViewById(R.id.songName);
                holder.artistName = (TextView)convertView.findViewById(R.id.artistName);
                holder.arrow = (ImageView)convertView.findViewById(R.id.imageviewArrow);

                convertView.setBackgroundResource(R.color.light_cell_click_color);

                setContentVisibility(holder, View.VISIBLE);

                //Save in the tag of convertView the holder previously created
                convertView.setTag(holder);
            }
            PlaylistEntry pl = playlist.get(index.get(position));
            holder.songName.setText(pl.getSongName());
            holder.artistName.setText(pl.getArtistName());
        }
        //Return the inflated XML or the reused convertView
        //with a data playlist for each position.
        return convertView;
    }

    private void setContentVisibility(ViewHolder holder, int visibility)
    {
        holder.drag.setVisibility(visibility);
        holder.songName.setVisibility(visibility);
        holder.artistName.setVisibility(visibility);
        holder.arrow.setVisibility(visibility);
    }

    //Removes the item that points to the given playlist position
    public void onRemove(int which){
        // which is a playlist position, not a display position. Because i is an int, remove(int)
        // removes by position; values are distinct, so at most one matches.
        for(int i=0;i<index.size();i++){
            if(which == index.get(i)) index.remove(i);
        }
        notifyDataSetInvalidated();
        dataSetChanged = true;
    }
    //Moves an item from one list position to another
    public void onDrop(int from, int to){
        // Clamps both positions into 0..size-1. An empty index still yields -1, so at least one
        // item is required.
        if(from < 0) from = 0;
        else if(from >= index.size()) from = index.size()-1;
        if(to < 0) to = 0;
        else if(to >= index.size()) to = index.size()-1;

        // to applies after the removal. For example, with [0,1,2,3], onDrop(0, 2) gives [1,2,0,3].
        int tempIndex = index.get(from);
        index.remove(from);
        index.add(to, tempIndex);

        // The placeholder follows the dropped item. No notify call is made here, so the caller
        // must refresh the list.
        dragedPosition = to;
        dataSetChanged = true;
    }
}
