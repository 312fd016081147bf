package unnamed

/** Where a sponsorship was paid. */
enum class PaymentPlatform {
    GOOGLE_PLAY
}
