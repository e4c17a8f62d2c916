/*
 * String codes for websocket tracking events. The top-level constants name the events. The nested
 * Action class holds the action values that go with them. Both classes have private constructors
 * and expose one INSTANCE each.
 */
package com.alnera.video.vibe.lib_commons.websocket.data;

/**
 * [WS 事件追踪使用的CODE集]
 */
public final class WsStatEventCode {

    public static final WsStatEventCode INSTANCE = new WsStatEventCode();

    public static final String WS_CONNECT = "ws_connect";
    public static final String WS_CONNECT_FAIL = "ws_connect_fail";

    private WsStatEventCode() {
    }

    public static final class Action {

        public static final Action INSTANCE = new Action();

        private Action() {
        }

        public static final String ACTION_ON_OPEN = "on_open";
        public static final String ACTION_ON_CLOSED = "on_closed";
        public static final String ACTION_DISCONNECT = "disconnect";

        public static final String ACTION_RECONNECT = "reconnect";
    }
}
