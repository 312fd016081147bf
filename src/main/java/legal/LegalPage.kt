package legal

/** The legal page the sign-up form opens for its terms and privacy links. */
interface LegalPage
