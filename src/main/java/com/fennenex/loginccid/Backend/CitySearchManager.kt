/*
 * Each search call starts a new CityApiSearch with this object as its listener, and every result
 * is relayed unchanged to the listener given at construction.
 */
package com.fennenex.loginccid.Backend

import com.fennenex.loginccid.Backend.API.CityApiSearch
import com.fennenex.loginccid.Backend.API.ApiCode
import java.util.ArrayList

class CitySearchManager(val listener: CitySearchListener): CityApiSearch.OnCitySearchListener {

    /**
     * Unset until the first search, and reading it earlier throws; each search replaces it.
     */
    lateinit var cityApiSearch: CityApiSearch

    override fun onCitySearchResult(cityDatas: ArrayList<CityData>?, error: ApiCode) {
         this.listener.onCitySearchResult(cityDatas, error)
    }

    public fun search(searchString: String) {
        this.cityApiSearch = CityApiSearch(searchString, this)
        cityApiSearch.run()
    }

    interface CitySearchListener {
        fun onCitySearchResult(cityDatas: ArrayList<CityData>?, error: ApiCode)
    }
}
