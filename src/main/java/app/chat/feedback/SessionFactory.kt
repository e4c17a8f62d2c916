/*
 * Each call builds a new HistoryPagingSource from the stored title and the session's stateHolder
 * as it is at that moment.
 */
package app.chat.feedback

internal class SessionFactory
internal constructor(
    private val title: String,
    private val session: ChannelViewModel,
) : () -> HistoryPagingSource {
    override fun invoke(): HistoryPagingSource {
        val stateHolder = session.stateHolder
        return HistoryPagingSource(title, stateHolder)
    }
}
