package social

/** The social network whose token a token login sends to the account API. */
enum class SocialNetwork { GPLUS, FACEBOOK, APPLE }
