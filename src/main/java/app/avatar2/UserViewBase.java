package app.avatar2;

import Kotlin.ClassMarker;

@ClassMarker
public abstract class UserViewBase implements AnchorChangeAvatarNotifyType {
    public UserViewBase() {
    }
}
