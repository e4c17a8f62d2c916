package defaults

/** The state of a user's account in the data-layer user model (data.model.user.UserInfo). */
enum class UserStatus {
    NONE,
    NORMAL,
    BLOCK,
    DELETE,
    TEMP_DELETE
}
