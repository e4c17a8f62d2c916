package app.upload2

/**
 * Event-bus notice for the face beauty settings, taken by the onFaceBeauty subscribers of
 * FaceBeautyController, LiveMicPresenter, LiveRoomFragment2 and LiveRoomActivity. None of them
 * reads a member of it and nothing in the tree posts it with data, so it carries none.
 */
class FaceBeautyEvent
