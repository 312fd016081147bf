package unnamed

/** The sponsorship API's answer to a validation: valid only when it says so. */
class PatrocineValidateResponse {
    var valid: Boolean = false
}
