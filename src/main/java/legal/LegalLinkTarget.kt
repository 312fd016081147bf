package legal

/** Where a tap on the terms or privacy link of the login screen goes. */
interface LegalLinkTarget
