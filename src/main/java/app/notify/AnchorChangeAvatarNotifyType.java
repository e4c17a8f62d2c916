package app.notify;

/**
 * Sends a coded record of three text values (LogUtil.logToRemote hands it the code and the texts).
 */
public interface AnchorChangeAvatarNotifyType {
    void send(int code, String first, String second, String third);
}
