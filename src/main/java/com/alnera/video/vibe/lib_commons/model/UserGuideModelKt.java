/*
 * A fixed JSON string for a guide message. It holds a cmd_id, a to_uid and a nested guide_data
 * object with live room, owner and template fields.
 */
package com.alnera.video.vibe.lib_commons.model;

public final class UserGuideModelKt {

    public static final String GUIDE_MODEL_JSON_TEST = "{\"cmd_id\":\"1070\",\"to_uid\":\"644631859\",\"guide_data\":{\"template_id\":\"0\",\"room_type\":0,\"room_game_id\":\"\",\"live_id\":\"l_a_904211791_1734501039\",\"room_id\":\"l_a_904211791\",\"token\":\"YOUR_RTC_TOKEN\",\"owner_uid\":\"904211791\",\"owner_avatar\":\"https://res.videoapp.example/testing/user/app/avatar/17/91/904211791.jpg?x-oss-process=style/h&mtime=1730190931\",\"owner_nickname\":\"Tester001\",\"title\":\"You just ended a call with her, she invited you to watch her live\",\"template_name\":\"call_back_live\"}}";
}
