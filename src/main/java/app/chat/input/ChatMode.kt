package app.chat.input

/**
 * The chat input panel's mode, which decides the input controls it shows (CallPanelView's
 * setupForChatMode and bindUserWithCallback, ChatInputPanel's bindUser): Normal shows the whole
 * input row with the gift, charge and call controls; OnlyReceive hides the input row; CustomSeat
 * keeps the input row but hides the paid controls, as GroupChat does. The screen factory
 * (ChatScreen.ChatScreenFactory.createScreen) takes it as actionReply, and GroupChatFragment passes
 * GroupChat there as InputScene. No value is fixed anywhere: the entries are numbered in order of
 * first use (CallPanelView).
 */
enum class ChatMode {
    Normal,
    OnlyReceive,
    CustomSeat,
    GroupChat,
}
