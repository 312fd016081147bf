/*
 * Backs a list of an artist's scheduled shows. Each row shows the day of month, an upper-cased
 * month abbreviation, the show name, the city, and a line joining the start time with a ticket
 * label. getView inflates or recycles a row and hands the item to a ViewHolder, which keeps the
 * row's text views and uses two date formatters shared by all holders. ViewHolder.update rewrites
 * every field on each bind, so a recycled row keeps nothing from its previous item.
 */
package com.fennenex.palcomp3.Frontend.Artist;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennenex.palcomp3.Backend.Month;
import com.fennenex.palcomp3.Backend.v2.Artist.ArtistSchedule;
import com.fennenex.palcomp3.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ArtistScheduleListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int listSize;
    private ArrayList<ArtistSchedule> list;

    public ArtistScheduleListAdapter(Context context, ArrayList<ArtistSchedule> list) {
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        // A null list is treated as empty.
        this.listSize = (list == null ? 0 : list.size());
    }

    /**
     * Swaps the backing list and count; the list must not be null here, and since
     * notifyDataSetChanged is not called, the caller has to do that to refresh the view.
     */
    public void update(ArrayList<ArtistSchedule> list) {
        this.list = list;
        this.listSize = list.size();
    }

    @Override
    public int getCount() {
        return listSize;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.schedule_entry, viewGroup, false);
            holder = ViewHolder.create(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        ArtistSchedule schedule = list.get(i);
        // The resources come from the parent view and are used to resolve the month abbreviation
        // and ticket label.
        holder.update(schedule, viewGroup.getResources());
        return view;
    }

    private static class ViewHolder {
        /**
         * The hour and minutes are joined by a literal h, so 21:30 becomes "21h30". Both
         * formatters are static, so all holders share them, and they use the device's default
         * locale and time zone.
         */
        private static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH'h'mm");
        private static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");

        private TextView day;
        private TextView monthAbbr;
        private TextView name;
        private TextView city;
        private TextView whenAndMuch;
        
        public static ViewHolder create(View container) {
            ViewHolder h = new ViewHolder();
            h.day = (TextView)container.findViewById(R.id.schedule_calendar_day);
            h.name = (TextView)container.findViewById(R.id.schedule_name);
            h.city = (TextView)container.findViewById(R.id.schedule_place_city);
            h.monthAbbr = (TextView)container.findViewById(R.id.schedule_calendar_month_abbr);
            h.whenAndMuch = (TextView)container.findViewById(R.id.schedule_when_and_much);
            return h;
        }

        public void update(ArtistSchedule item, Resources resources) {
            name.setText(item.getName());
            ArtistSchedule.Place place = item.getPlace();
            city.setText(place.getCity().getName());
            Date date = item.getDate();
            day.setText(dayFormat.format(date));
            // The month abbreviation is looked up from the show date in resources, then
            // upper-cased.
            monthAbbr.setText(Month.get(date).getAbbreviation(resources).toUpperCase());
            String ticketLabel = item.getTicketLabel(resources);
            // For example, a show at 21:30 with ticket label "Free" gives "21h30 - Free".
            whenAndMuch.setText(String.format("%s - %s", hourFormat.format(date), ticketLabel));
        }
    }

}
