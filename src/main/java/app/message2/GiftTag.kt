package app.message2

/**
 * The gift tag a chat send may carry ([app.chat.ChatParamsBuilder.um] holds one); nothing in the tree
 * reads one yet, so it has no members.
 */
class GiftTag
