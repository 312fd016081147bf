/*
 * Gson target for a search reply shaped as {"response":{"docs":[...]}}; getResults unwraps the
 * docs list, or returns null when "response" is absent.
 */
package com.fennenex.palcomp3.Backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.Frontend.SearchResult;

import java.util.ArrayList;

public class SearchResultContainer {
    @SerializedName("response")
    private DataContainer dataContainer;

    public ArrayList<SearchResult> getResults() {
        return dataContainer != null ? dataContainer.resultList : null;
    }

    private static class DataContainer {
        @SerializedName("docs")
        private ArrayList<SearchResult> resultList;
    }
}
