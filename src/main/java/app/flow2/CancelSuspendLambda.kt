package app.flow2

// Cancels the job of the previous item and hands back the new one.
class CancelSuspendLambda : suspend (RelationApi<Any>, RelationApi<Any>) -> RelationApi<Any> {

    /**
     * Cancels the first job with no cause; the second keeps running and is returned.
     */
    override suspend fun invoke(first: RelationApi<Any>, second: RelationApi<Any>): RelationApi<Any> {
        first.session.job.cancel(null)
        return second
    }
}
