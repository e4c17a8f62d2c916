package app.model2

/**
 * The kind of close relation between two users; NONE when there is none. IM and INVITATION also
 * name the intimacy list a request asks for (CallApi.fetchRelation with IM from the chat screen,
 * CallApi.sendMessage with INVITATION from PromoDialogFragment's invitation list).
 */
enum class RelationType {
    NONE,
    COUPLE,
    BESTIE,
    SOULMATE,
    IM,
    INVITATION,
}
