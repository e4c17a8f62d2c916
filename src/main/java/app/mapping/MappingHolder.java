package app.mapping;

import app.flow.NotifyBus;
import app.model.GameStateEvent;

/**
 * The private call's fun-game status bus: PrivateRoomHeaderPresenter subscribes GameStatusHandler to
 * [notifyBus] once the room is ready (the guess game's start, result and end, each a GameStateEvent).
 * The api notify envelope (ApiNotify) has no field for the fun-game status, so, like
 * AppEvents.messageBus, it is a plain bus carrying the events posted to it unchanged, not a
 * FlowBridge: nothing is taken from NotifyDispatcher.
 */
public final class MappingHolder {
    public static final NotifyBus<GameStateEvent, GameStateEvent, GameStateEvent> notifyBus =
            new NotifyBus<GameStateEvent, GameStateEvent, GameStateEvent>(0, event -> event, event -> event) {
            };
}
