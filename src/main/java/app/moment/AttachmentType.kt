package app.moment

/**
 * The kind of a moment's attachments (AttachmentsProto.type), carried in a parcel by its constant
 * name. No code names a constant and no server name for one appears anywhere in the app, so none
 * is declared here; AttachmentsProto keeps a null type and its image, video and link lists say
 * what the moment holds.
 */
enum class AttachmentType
