package platform

/** The device platform sent with the registration input. */
enum class Platform { ANDROID }
