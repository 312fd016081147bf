package com.fennenex.palcomp3.Backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import unnamed.RequestError;
import unnamed.SongExtrasCallback;
import unnamed.SongRepository;

/**
 * Groups the captcha data type, its callback and the request that loads it.
 */
public class Captcha {

    /**
     * CaptchaInfo guarda os dados de um captcha
     */
    public static class CaptchaInfo implements ProGuardSafe {
        /**
         * Link para imagem do captcha a ser exibida para preenchimento
         */
        @SerializedName("img") public String imageUrl;
        /**
         * Token associado ao captcha
         */
        @SerializedName("uss") public String token;

        /**
         * @return link para imagem do captcha a ser exibida para preenchimento
         */
        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * @return token associado ao captcha
         */
        public String getToken() {
            return token;
        }

    }

    /**
     * CaptchaCallback é a interface de callback para requestCaptcha
     */
    public interface CaptchaCallback {

        /**
         * Callback para quando o dados do captcha são obtidos com sucesso
         * @param captchaInfo dados do captcha
         */
        void onCaptchaLoaded(CaptchaInfo captchaInfo);

        /**
         * Callback para erro ao tentar obter dados do captcha
         * @param requestError erro ocorrido
         */
        void onCaptchaFailed(RequestError requestError);
    }

    /**
     * Requisita os dados de um captcha
     */
    public static void requestCaptcha(CaptchaCallback callback) {
        // callback is effectively final, which lets the anonymous class use it.
        SongRepository.getInstance().getApi().requestCaptcha(new SongExtrasCallback<CaptchaInfo>() {
            @Override public void onSuccess(CaptchaInfo result) {
                callback.onCaptchaLoaded(result);
            }

            // Only the RequestError is passed on; the int code is dropped.
            @Override public void onError(RequestError requestError, int code) {
                callback.onCaptchaFailed(requestError);
            }
        });
    }
}
