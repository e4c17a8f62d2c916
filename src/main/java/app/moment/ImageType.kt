package app.moment

/**
 * The kind of an image attachment (ImageProto.imageType) of a moment, carried in a parcel by its
 * constant name. No code names a constant and no server name for one appears anywhere in the app,
 * so none is declared here; the moment models keep a null type.
 */
enum class ImageType
