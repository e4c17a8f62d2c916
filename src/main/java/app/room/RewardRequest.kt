package app.room

/**
 * The scene a mall-info request ([RewardSetting] is its answer) is made for. [scene] is the
 * number QuabeMexFetcherImpl maps onto the wire scene (0 NONE, 1 BS, as its mapping reads); a
 * BaiShun game page asks with [GET_MALL_INFO_SCENE_BS] (RoomGameJsImp.gameLoaded, passed on by
 * ControllerInfoContinuation).
 */
enum class RewardRequest(val scene: Int) {
    GET_MALL_INFO_SCENE_NONE(0),
    GET_MALL_INFO_SCENE_BS(1)
}
