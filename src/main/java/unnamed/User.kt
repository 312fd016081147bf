package unnamed

import com.fennenex.loginccid.Backend.UserData

/** The signed-in user as the profile screen shows it. The account carries no state id, so stateId stays null. */
data class User(
    val name: String?,
    val cpf: Long?,
    val avatar: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    val stateId: Int? = null
) {
    companion object {
        fun from(data: UserData) = User(
            name = data.name,
            cpf = data.userID.toLong(),
            avatar = data.avatarURL,
            city = data.cityName,
            state = data.stateInitials,
            country = data.countryName
        )
    }
}
