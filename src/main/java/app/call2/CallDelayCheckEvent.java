package app.call2;

/**
 * EventBus event of the call delay check. Has no state: app.videoreport.VideoCoverFragment
 * matches on the type alone and pauses its player when it arrives.
 */
public final class CallDelayCheckEvent
{
}
