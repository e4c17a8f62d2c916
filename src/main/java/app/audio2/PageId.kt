package app.audio2

/**
 * The main screen's pages (tabs); tabs are matched by key.
 */
enum class PageId {
    Invalid,
    Me,
    Edit,
    Message,
    Follow,
    Store,
    Video,
    VideoRecordUpload,
    Match,
    MeetMatch,
    FakeMatch,
    Nearby,
    NearbyGroup,
    Popular,
    DynamicSquare,
    ImageWall,
    ImageWallMain,
    ImageWallNearby,
    ImageWallCountry,
    ImageWallChoose,
    ImageWallTag,
    LiveWall,
    GameWall,
    LiveAndGameWall,
    IxteRen;

    /** The page's key, unique per page. */
    val key: Int
        get() = ordinal

    fun key(): Int = key

    /** The page's name, for Java callers. */
    fun getName(): String = name

    companion object {
        private val anchorHome = androidx.lifecycle.MutableLiveData("")
        private val userHome = androidx.lifecycle.MutableLiveData("")

        /** The key of the page an anchor's main screen opens on; empty (no page) until set. */
        @JvmStatic
        fun anchorHomeKey(): androidx.lifecycle.MutableLiveData<String> = anchorHome

        /** The key of the page a user's main screen opens on; empty (no page) until set. */
        @JvmStatic
        fun userHomeKey(): androidx.lifecycle.MutableLiveData<String> = userHome
    }
}
