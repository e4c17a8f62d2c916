package app.room3;

/** How RoomLauncher opens the chat with a user: chosen by the host screen, as a half-screen dialog, or full screen. */
public enum DisplayMode {
  Auto,
  HalfScreenDialog,
  FullScreen
}
