package app.userinfo;

/**
 * The tabs of a user's profile page that an opener can ask to show first.
 */
public enum UserInfoTab {
    Information,
    Moment
}
