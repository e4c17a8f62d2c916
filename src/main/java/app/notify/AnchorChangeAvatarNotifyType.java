package app.notify;

/**
 * Sends a coded record of three text values (LogUtil.logToRemote hands it the code and the texts),
 * or of one encoded text (CallTextHelper.sendField hands it the code and the encoded value).
 */
public interface AnchorChangeAvatarNotifyType {
    void send(int code, String first, String second, String third);

    void send(int code, String value);
}
