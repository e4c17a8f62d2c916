package app.relation.view

import app.analytics2.EventRecord
import app.report.EventReporter

/**
 * The call page's item requests: AnchorVideoCallFragment asks for item "01" of type 4 once the video
 * has been connected for 2.5 s. The request goes out as an event record carrying the item, its type
 * and its extra value, through the reporter the page's other events use.
 */
object RequestItemHandler {
    @JvmStatic
    fun request(item: String, type: Int, extra: String) {
        val record = EventRecord("request_item")
        record.putParam("item", item)
        record.putParam("type", type.toLong())
        record.putParam("extra", extra)
        EventReporter.report(record)
    }
}
