/*
 * Lists an artist's event schedule in a ListView under a parallax header and opens an event screen
 * when a row is tapped. newInstance stores the artist name, dns and header index as JSON through
 * ParamsManager, and c(...) reads them back into params and creates the loading indicator.
 * onCreateView wires the list into the parallax header and builds the error controller. Its retry
 * and onFirstVisible both call loadSchedule, which replaces the list adapter with one built from
 * the fetched events, and each row click comes back to onItemClick.
 */
package com.fennenex.palcomp3.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.ArtistEventActivity;
import com.fennenex.palcomp3.backend.Artist;
import com.fennenex.palcomp3.backend.graphql.models.ArtistEvent;
import com.fennenex.palcomp3.backend.graphql.models.ArtistResponse;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse;
import com.fennenex.palcomp3.frontend.NetworkErrorView;
import com.fennenex.palcomp3.frontend.ParamsManager;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragment;
import com.fennenex.palcomp3.frontend.parallaxheader.ParallaxHeaderBaseFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.fennenex.palcomp3.backend.graphql.GraphQLService;
import com.fennenex.palcomp3.backend.network.NetworkError;
import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.CalendarMonth;
import unnamed.LoadingIndicator;
import unnamed.ViewUtils;
import unnamed.GraphQLCallback;
import unnamed.ItemClickListener;
import unnamed.ListUtils;
import unnamed.NetworkErrorViewController;

public class ArtistScheduleFragment extends ParallaxHeaderBaseFragment implements ItemClickListener<ArtistEvent> {

    /**
     * Assigned only in c(...); onCreateView, loadSchedule and onItemClick all read it, so it must
     * be restored before any of them runs.
     */
    public ScheduleParams params;
    public ArrayList<ArtistEvent> events;
    public LoadingIndicator loadingIndicator = null;
    /**
     * Null until onCreateView, which is why onScrollPositionChanged checks it before use.
     */
    public NetworkErrorViewController offlineHelper;
    public NetworkErrorView offlineErrorView;
    public ListView listView;

    public static class ScheduleAdapter extends BaseListAdapter<ArtistEvent, ScheduleViewHolder> {

        /**
         * dd gives a two-digit day, e.g. 05, and HH:mm a 24-hour time, e.g. 21:30, both in the
         * default locale.
         */
        public final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        public final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
        public final Resources resources;
        public ItemClickListener<ArtistEvent> listener;

        public ScheduleAdapter(Context context, ArrayList<ArtistEvent> items) {
            super(context, items);
            resources = context.getResources();
        }

        /**
         * While the listener is null, row clicks do nothing; it is read at click time, so it can
         * be set after rows are bound.
         */
        public void setListener(ItemClickListener<ArtistEvent> listener) {
            this.listener = listener;
        }

        @Override
        public int getLayoutResId() {
            return R.layout.schedule_item;
        }

        @Override
        public ScheduleViewHolder createViewHolder(View view) {
            ScheduleViewHolder holder = new ScheduleViewHolder();
            holder.dayView = (TextView) view.findViewById(R.id.schedule_calendar_day);
            holder.nameView = (TextView) view.findViewById(R.id.schedule_name);
            holder.cityView = (TextView) view.findViewById(R.id.schedule_place_city);
            holder.monthView = (TextView) view.findViewById(R.id.schedule_calendar_month_abbr);
            holder.whenView = (TextView) view.findViewById(R.id.schedule_when_and_much);
            return holder;
        }

        @Override
        public void bindView(View view, final int position, ScheduleViewHolder holder, final ArtistEvent event) {
            // A null item hides its row instead of binding it; the visibility reset just after
            // makes the row visible again, so a view hidden once does not stay hidden when bound
            // to a real event.
            if (event == null) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);

            // One date feeds the day, month and hour, so an event at 21:30 on the 5th shows 05,
            // the upper-cased month abbreviation, and 21:30 followed by its ticket label.
            Date date = event.getDateFormatted();
            holder.nameView.setText(event.getName());
            holder.cityView.setText(event.getCity().getName());
            holder.dayView.setText(dayFormat.format(date));
            holder.dayView.setContentDescription(holder.dayView.getText());
            holder.monthView.setText(CalendarMonth.fromDate(date).getAbbreviation(resources).toUpperCase());
            // The visible month is an upper-cased abbreviation, while the content description uses
            // the full month name for screen readers.
            holder.monthView.setContentDescription(CalendarMonth.fromDate(date).getFullName(resources));
            String ticketLabel = event.getTicketLabel(resources);
            holder.whenView.setText(String.format("%s - %s", hourFormat.format(date), ticketLabel));
            holder.whenView.setContentDescription(String.format("%s - %s", hourFormat.format(date), ticketLabel));
            // A new click listener is set on each bind so it captures this row's event rather than
            // one from an earlier bind of the same view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, event);
                    }
                }
            });
        }
    }

    public static class ScheduleViewHolder extends BaseViewHolder {

        public TextView dayView;
        public TextView nameView;
        public TextView cityView;
        public TextView monthView;
        public TextView whenView;
    }

    /**
     * Holds only the artist's name and dns plus the header index, so the whole object can be
     * written to and read back from JSON.
     */
    public static class ScheduleParams {

        public ScheduleParams(Artist artist, int index) {
            artistName = artist.getName();
            artistDns = artist.getDns();
            this.index = index;
        }

        public String artistName;
        public String artistDns;
        public int index;
    }

    public static ArtistScheduleFragment newInstance(Artist artist, int index) {
        ArtistScheduleFragment fragment = new ArtistScheduleFragment();
        ParamsManager.asJson()
                .setParams(fragment, new ScheduleParams(artist, index));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_schedule, container, false);

        listView = (ListView) view.findViewById(R.id.list);
        // Passes the index saved by newInstance and the list item height dimension to the parallax
        // setup.
        setupParallaxListView(params.index, listView, R.dimen.v3_list_item_height);

        offlineErrorView = (NetworkErrorView) view.findViewById(R.id.fragment_offline_error_view);
        offlineHelper = new NetworkErrorViewController(F(), offlineErrorView, isParallaxSupported());

        offlineHelper.setRetryListener(new NetworkErrorViewController.RetryListener() {
            @Override
            public void onRetry() {
                loadSchedule();
            }
        });

        // With parallax support the load starts at once through onFirstVisible; otherwise the
        // error view's margins are cleared and loading waits for a later onFirstVisible call or a
        // retry.
        if (isParallaxSupported()) {
            onFirstVisible();
        } else {
            // This local params shadows the field of the same name.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) offlineErrorView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            offlineErrorView.setLayoutParams(params);
        }

        return view;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        loadSchedule();
    }

    /**
     * Keeps the error view's top at the header height plus dy so it follows the parallax scroll; a
     * 300 header with dy of -120 places it at 180. Each step is null-checked, so a scroll before
     * the views or the activity exist does nothing.
     */
    @Override
    public void onScrollPositionChanged(int dy) {
        super.onScrollPositionChanged(dy);

        if (offlineHelper != null) {
            NetworkErrorView errorView = offlineHelper.getErrorView();
            if (errorView != null) {
                ParallaxHeaderBaseFragmentActivity activity = getParallaxActivity();
                if (activity != null) {
                    ListUtils.setTopOffset(errorView, activity.getHeaderHeight() + dy);
                }
            }
        }
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        params = ParamsManager.asJson().getFromFragment(this, ScheduleParams.class);
        loadingIndicator = ViewUtils.forFragment(this);
    }

    /**
     * Shows the indicator, then fetches the schedule by artistDns; both callbacks hide it again,
     * and each returns early when k0() is false, before touching any view.
     */
    public final void loadSchedule() {
        loadingIndicator.show();
        GraphQLService.INSTANCE.getArtistSchedule(params.artistDns)
                .enqueue(new GraphQLCallback<GraphQLResponse<ArtistResponse>>() {
                    @Override
                    public void onSuccess(GraphQLResponse<ArtistResponse> response) {
                        if (!k0()) return;
                        loadingIndicator.hide();
                        // A missing data, artist or schedule level is swallowed. events is then
                        // reset to an empty list, and the adapter is built with it.
                        try {
                            events = response.getData().getArtist().getSchedule().getNodes();
                        } catch (Exception e) {
                            e.printStackTrace();
                            events = new ArrayList<ArtistEvent>();
                        }
                        // A fresh adapter is built on each success, so a reload replaces the
                        // previous rows rather than adding to them.
                        ScheduleAdapter adapter = new ScheduleAdapter(F(), events);
                        adapter.setListener(ArtistScheduleFragment.this);
                        listView.setAdapter(adapter);
                        restoreParallax();
                    }

                    @Override
                    public void onError(NetworkError error, int methodErrorCode) {
                        if (!k0()) return;
                        loadingIndicator.hide();
                        // The error view shows this failure, and the retry listener set in
                        // onCreateView calls loadSchedule again.
                        offlineHelper.showError(error);
                    }
                });
    }

    @Override
    public void onItemClick(View view, ArtistEvent event) {
        // Passes the tapped event with the artist name and dns from params; the other arguments
        // are fixed at null, false and 0.
        ArtistEventActivity.Params eventParams = new ArtistEventActivity.Params(
                event,
                null,
                false,
                params.artistName,
                params.artistDns,
                0
        );

        // The intent is built by the same JSON ParamsManager used for this fragment's own params.
        Intent intent = ParamsManager.asJson()
                .createIntent(view.getContext(), ArtistEventActivity.class, eventParams);
        startActivity(intent);
    }

    @Override
    public void z0() {
        // Releases the loading indicator created in c(...) after super.z0() has run.
        super.z0();
        loadingIndicator.release();
    }
}
