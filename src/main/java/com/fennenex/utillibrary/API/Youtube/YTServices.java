package com.fennenex.utillibrary.API.Youtube;

import java.util.LinkedHashMap;

import retrofit2.b;

import unnamed.ah4;
import unnamed.qr3;
import unnamed.vv1;

/**
 * The Youtube api services.
 */
public interface YTServices {

    /**
     * Unlike the v3 calls, this takes no {url} placeholder; only the parameters vary.
     */
    @vv1
    b<YTv2SearchInfo> getYTv2SearchInfoResult(@ah4 LinkedHashMap<String, String> parameters);

    /**
     * The caller supplies the whole {url} value. LinkedHashMap keeps parameters in insertion
     * order.
     */
    @vv1("{url}")
    b<YTv3SearchInfo> getYTv3SearchInfoResult(@qr3(value = "url", encoded = true) String url,
                                              @ah4(encoded = true) LinkedHashMap<String, String> parameters);

    @vv1("{url}")
    b<YTv3VideoStatisticsInfo> getYTv3VideoStatisticsInfoResult(@qr3(value = "url", encoded = true) String url,
                                                                @ah4(encoded = true) LinkedHashMap<String, String> parameters);
}
