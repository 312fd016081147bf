/*
 * Fetches an artist's schedule over Volley and reports the list through OnResultListener. Before
 * queueing, run() builds a signed Gson GET and gives it a Gson set up for the API's timestamp
 * pattern, with TicketTypeDeserializer registered for the ticket type. The body's "objetos" array
 * fills the private ScheduleResponse wrapper, whose list is passed on unchanged.
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.Backend.v2.SignedGsonRequest;
import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.VolleyProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ArtistScheduleLoader implements Runnable {
    /**
     * Pattern for "dt" values: a date and a time of day joined by a literal T, with no zone and no
     * fractional seconds.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private String url;
    private OnResultListener listener;

    /**
     * The value is inserted into /v2/artistas/%s/agendas/, so "42" gives /v2/artistas/42/agendas/.
     */
    public ArtistScheduleLoader(String artistId, OnResultListener listener) {
        this.url = "http://api.musicportal.example" + String.format("/v2/artistas/%s/agendas/", artistId);
        this.listener = listener;
    }

    @Override
    public void run() {
        Response.Listener<ScheduleResponse> responseListener = new Response.Listener<ScheduleResponse>() {
            @Override
            public void onResponse(ScheduleResponse response) {
                if (response != null) {
                    // A present body with no "objetos" key still reports NO_ERROR, but with a null
                    // list.
                    listener.onScheduleResult(response.objects, HttpRequestManager.ErrorCode.NO_ERROR);
                } else {
                    listener.onScheduleResult(null, HttpRequestManager.ErrorCode.EMPTY);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onScheduleResult(null, VolleyProvider.parseError(error));
            }
        };

        SignedGsonRequest<ScheduleResponse> request = new SignedGsonRequest<>(Request.Method.GET,
                url, ScheduleResponse.class, responseListener, errorListener);
        // The custom Gson is built and set before add(), so it is already in place when the queued
        // request's response is parsed.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat(DATE_FORMAT);
        gsonBuilder.registerTypeAdapter(ArtistSchedule.TicketType.class, new TicketTypeDeserializer());
        Gson gson = gsonBuilder.create();
        request.setGson(gson);
        request.setTag(listener);
        VolleyProvider.getRequestQueue().add(request);
    }

    public interface OnResultListener {
        void onScheduleResult(ArrayList<ArtistSchedule> resultList, HttpRequestManager.ErrorCode error);
    }

    /**
     * Maps the API's ticket codes to TicketType: "GRATUITO" to FREE, "PAGO" to PAID and
     * "1KG_ALIMENTO" to CHARITY. Matching is exact and case-sensitive, so any other string, such
     * as "pago", becomes UNKNOWN instead of failing the parse.
     */
    private static class TicketTypeDeserializer implements JsonDeserializer<ArtistSchedule.TicketType> {
        @Override
        public ArtistSchedule.TicketType deserialize(JsonElement json, Type typeOfT,
                                                     JsonDeserializationContext context) throws JsonParseException {
            ArtistSchedule.TicketType type;
            String typeStr = json.getAsJsonPrimitive().getAsString();
            if (typeStr.equals("GRATUITO")) {
                type = ArtistSchedule.TicketType.FREE;
            } else if (typeStr.equals("PAGO")) {
                type = ArtistSchedule.TicketType.PAID;
            } else if (typeStr.equals("1KG_ALIMENTO")) {
                type = ArtistSchedule.TicketType.CHARITY;
            } else {
                type = ArtistSchedule.TicketType.UNKNOWN;
            }

            return type;
        }
    }

    private static class ScheduleResponse {
        @SerializedName("objetos") private ArrayList<ArtistSchedule> objects;
    }
}
