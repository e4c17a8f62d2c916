package defaults

/** A user's gender in the data-layer user model (data.model.user.UserInfo); None when unknown. */
enum class Gender {
    None,
    Male,
    Female
}
