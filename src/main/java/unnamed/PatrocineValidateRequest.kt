package unnamed

/** A purchase token to be validated by the sponsorship API. */
class PatrocineValidateRequest(val token: String)
