// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk;

/** Texts the IM SDK puts into status-bar notifications. */
public class NimStrings {
    public String status_bar_multi_messages_incoming;
    public String status_bar_image_message;
    public String status_bar_audio_message;
    public String status_bar_custom_message;
    public String status_bar_file_message;
    public String status_bar_location_message;
    public String status_bar_notification_message;
    public String status_bar_ticker_text;
    public String status_bar_unsupported_message;
    public String status_bar_video_message;
    public String status_bar_hidden_message_title;
    public String status_bar_hidden_message_content;
    public String status_bar_hidden_msg_content;
    public String status_bar_robot_message;
    public String status_bar_avchat_message;
    public String status_bar_tip_message;
}
