package navigation

/** Screen LoginCCIDActivity opens on start (extra "ccid_navigation"). */
enum class NavigationTarget : java.io.Serializable { REGISTER_EMAIL }
