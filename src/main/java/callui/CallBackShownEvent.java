package callui;

/**
 * Posted on the event bus by CallBackActivity once its views are found, to tell that the call-back
 * prompt is on screen. It carries nothing: the event itself is the news. Worked out from its only
 * caller (CallBackActivity.initViews); nothing in the tree subscribes to it yet.
 */
public final class CallBackShownEvent {
}
