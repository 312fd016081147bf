package com.fennenex.loginccid.Backend.API

import com.fennenex.loginccid.Backend.CityData
import login.AccountApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiUrls
import java.net.URLEncoder

/** Looks up the cities whose name starts with the query; the listener hears them on the main thread. */
class CityApiSearch(private val query: String, private val listener: OnCitySearchListener) {

    interface OnCitySearchListener {
        fun onCitySearchResult(cityDatas: ArrayList<CityData>?, error: ApiCode)
    }

    fun run() {
        AccountApi.services().getCityResult(ApiUrls.getBaseUrl() + "account/cities", URLEncoder.encode(query, "UTF-8"))
            .enqueue(object : Callback<ArrayList<CityData>> {
                override fun onResponse(call: Call<ArrayList<CityData>>, response: Response<ArrayList<CityData>>) {
                    listener.onCitySearchResult(response.body(), if (response.isSuccessful) ApiCode.NO_ERROR else ApiCode.INTERNAL_ERROR)
                }

                override fun onFailure(call: Call<ArrayList<CityData>>, t: Throwable) {
                    listener.onCitySearchResult(null, ApiCode.CONNECT_ERROR)
                }
            })
    }
}
