package com.fennenex.loginccid.Backend.API.Retrofit;

import com.fennenex.loginccid.Backend.CityData;

import dk.b_2;

import gk.a_2;
import gk.f_2;
import gk.l_2;
import gk.o_2;
import gk.q_2;
import gk.s_2;
import gk.t_2;

import java.util.ArrayList;

import vi.c0_2;
import vi.y_2;

public interface ApiServices {

    /**
     * All three POST methods share one path, so the request body alone decides which operation
     * runs.
     */
    @gk.o_2("/api/graphql")
    b_2<String> postSignUp(@gk.a_2 c0_2 jsonObject);


    @l_2
    @o_2("/api/graphql")
    b_2<String> postSignUpWithImage(@q_2 ArrayList<y_2.c_2> file,
                                    @q_2("payload") c0_2 jsonObject);
    @l_2
    @o_2("/api/graphql")
    b_2<String> updatePictureAndCover(@q_2 ArrayList<y_2.c_2> file,
                                               @q_2("payload") c0_2 jsonObject);

    /**
     * Both values are sent as given, so callers must encode url and the query themselves.
     */
    @f_2("{url}")
    b_2<ArrayList<CityData>> getCityResult(@s_2(value="url",encoded = true) String url, @t_2(value = "q",encoded = true) String query);
}
