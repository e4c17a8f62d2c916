/*
 * An immutable bundle of seven room settings that is set once in the constructor and only read
 * afterward. It supports comparison by value and produces a labelled text form for debugging.
 */
package app.chatroom3;

import app.format.BooleanAppender;

import app.crash.launch.TextBuilders;

import app.text.StringDecoder.AppHelper;

/**
 * Value type: equals and hashCode cover all seven fields in constructor order.
 */
public final class RoomParams {
    public final int roomType;
    public final boolean isAnchor;

    public final boolean enableShowBackground;
    public final int modeType;
    public final boolean isPushRoom;
    public final boolean isOwner;
    public final boolean canSignAndTask;

    /**
     * The argument order differs from the field order. modeType is third and enableShowBackground
     * sixth, so positional calls must follow this list.
     */
    public RoomParams(int roomType, boolean isAnchor, int modeType, boolean isPushRoom, boolean isOwner, boolean enableShowBackground, boolean canSignAndTask) {
        this.roomType = roomType;
        this.isAnchor = isAnchor;
        this.modeType = modeType;
        this.isPushRoom = isPushRoom;
        this.isOwner = isOwner;
        this.enableShowBackground = enableShowBackground;
        this.canSignAndTask = canSignAndTask;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity returns true at once. null and other types fail the instanceof test and are
        // unequal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoomParams)) {
            return false;
        }
        RoomParams that = (RoomParams) other;
        // Fields are compared one by one, and the first mismatch returns false.
        if (this.roomType != that.roomType) {
            return false;
        }
        if (this.isAnchor != that.isAnchor) {
            return false;
        }
        if (this.modeType != that.modeType) {
            return false;
        }
        if (this.isPushRoom != that.isPushRoom) {
            return false;
        }
        if (this.isOwner != that.isOwner) {
            return false;
        }
        if (this.enableShowBackground != that.enableShowBackground) {
            return false;
        }
        if (this.canSignAndTask != that.canSignAndTask) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with a multiplier of 31, using 1231 for true and 1237 for false, and
        // int overflow wraps silently. Example: roomType 2 with isAnchor false gives 2 * 31 + 1237
        // = 1299, then modeType 0 gives 1299 * 31 + 0 = 40269, and so on.
        return (((((((((((this.roomType * 31) + (this.isAnchor ? 1231 : 1237)) * 31) + this.modeType) * 31) + (this.isPushRoom ? 1231 : 1237)) * 31) + (this.isOwner ? 1231 : 1237)) * 31) + (this.enableShowBackground ? 1231 : 1237)) * 31) + (this.canSignAndTask ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Appends each field after its label in constructor order and closes with canSignAndTask
        // and a closing parenthesis.
        sb.append(AppHelper.removeMarkers("New(Lab)elV*isi+ble,Par-ams.(ro/omT0ype1="));
        androidx.appcompat.app.EW.Fv(sb, this.roomType, ", i(sAn)cho*r=");
        BooleanAppender.appendBoolean(sb, this.isAnchor, ", m(ode)Typ*e=");
        androidx.appcompat.app.EW.Fv(sb, this.modeType, ", i(sPu)shR*oom+=");
        BooleanAppender.appendBoolean(sb, this.isPushRoom, ", i(sOw)ner*=");
        BooleanAppender.appendBoolean(sb, this.isOwner, ", e(nab)leS*how+Bac,kgr-oun.d=");
        BooleanAppender.appendBoolean(sb, this.enableShowBackground, ", c(anS)ign*And+Tas,k=");
        return TextBuilders.appendAndClose(sb, this.canSignAndTask, ')');
    }
}
