package traffic

/**
 * The third-party service whose traffic an [AgoraDetail] records.
 */
enum class TripartiteType {
    Agora
}
