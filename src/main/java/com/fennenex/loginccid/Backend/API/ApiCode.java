package com.fennenex.loginccid.Backend.API;

import com.fennenex.loginccid.R;

/** Result of an account API call, each with the message the screens show for it. */
public enum ApiCode {
    NO_ERROR(R.string.api_no_error),
    CONNECT_ERROR(R.string.api_connect_error),
    UNAUTHORIZED(R.string.api_unauthorized),
    INVALID_EMAIL(R.string.api_invalid_email),
    INVALID_PASSWORD(R.string.api_invalid_password),
    INVALID_USER_PASSWORD(R.string.api_invalid_user_password),
    INVALID_PASSWORD_CONFIRMATION(R.string.api_invalid_password_confirmation),
    INVALID_NAME(R.string.api_invalid_name),
    INVALID_DATE(R.string.api_invalid_date),
    INVALID_CITY(R.string.api_invalid_city),
    DUPLICATED_EMAIL(R.string.api_duplicated_email),
    IMAGE_NOT_UPLOADED(R.string.api_image_not_uploaded),
    INTERNAL_ERROR(R.string.api_internal_error);

    private final int resource;

    ApiCode(int resource) {
        this.resource = resource;
    }

    public int getResource() {
        return resource;
    }
}
