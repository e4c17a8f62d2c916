package app.model2

/**
 * The relations of a user of one relation type (CallApi.startSession). Worked out from its reader,
 * FetchCoupleStatusJob, which publishes a copy of [relations].
 */
class RelationResult(
    @JvmField val relations: List<RelationInfo>?,
)
