package config

/**
 * The room config store that LiveRoomController.fetchRoomConfig (NavigationBridge) calls, with the
 * only members called. Nothing calls fetchRoomConfig, and the tree names no operation, model or
 * cache for a config fetched by its three texts, so [fetchConfig] refuses rather than answer with
 * made-up data.
 */
class RoomConfigRepository private constructor() {

    suspend fun fetchConfig(text1: String, text2: String, text3: String): Unit =
        throw UnsupportedOperationException("RoomConfigRepository: no room config operation in the tree")

    companion object {
        private val instance = RoomConfigRepository()

        @JvmStatic
        fun getInstance(): RoomConfigRepository = instance
    }
}
