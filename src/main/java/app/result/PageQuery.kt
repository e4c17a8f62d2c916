package app.result

/**
 * Paging position of a list request, the fields of the wire Page: session, whether more pages
 * follow, total, offset and page size. The loaders move offset on after each page.
 */
class PageQuery(
    @JvmField var session: String = "",
    @JvmField var hasMore: Boolean = false,
    @JvmField var total: Long = 0L,
    @JvmField var offset: Long = 0L,
    @JvmField var limit: Long = 20L,
)
