package events

/**
 * Event-bus news that the web page asked for the quality review; it carries no data (ComInfoJsImp
 * posts it).
 */
class QualityReviewEvent
