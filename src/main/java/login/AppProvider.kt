package login

/** The app family the account screens run in; providerName is the name the account API knows it by. */
enum class AppProvider(val providerName: String) {
    PALCOMP3("palcomp3"),
    CIFRACLUB("cifraclub")
}
