package events

import app.call2.QualityDialogEvent

/**
 * Event-bus news that the web page asked for the quality review; it carries no data (ComInfoJsImp
 * posts it). It is the bus's QualityDialogEvent, which WebPayActivity subscribes to and answers
 * with the feedback dialog.
 */
typealias QualityReviewEvent = QualityDialogEvent
