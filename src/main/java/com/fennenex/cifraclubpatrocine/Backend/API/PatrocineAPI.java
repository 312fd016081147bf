package com.fennenex.cifraclubpatrocine.Backend.API;

import unnamed.PatrocineValidateRequest;
import unnamed.PatrocineValidateResponse;
import unnamed.dyb;
import unnamed.ewb;
import unnamed.qxb;

public class PatrocineAPI {
    /**
     * Starts null and getApi() returns it unchanged, so callers must expect null until it is set.
     */
    public static Api api = null;

    public static Api getApi() {
        return api;
    }

    public interface Api {
        @dyb("patrocine/validate")
        ewb<PatrocineValidateResponse> patrocineValidate(@qxb PatrocineValidateRequest token);
    }
}
