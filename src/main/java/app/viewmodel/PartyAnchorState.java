/*
 * Keeps one boolean both in KvStore under a single key and in a state flow. On creation the value
 * is true unless the current user is a party anchor. setPartyAnchor writes a new value to both
 * places.
 */
package app.viewmodel;

import com.alnera.video.vibe.lib_commons.model.UserProperties;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.storage.KvStore;
import app.text.StringDecoder;
import app.user.UserManager;

public final class PartyAnchorState {

    public final MutableStateFlow<Boolean> partyAnchorFlow;

    public PartyAnchorState() {
        String key = StringDecoder.decode("key(_ca)ll_*abi+lit,y");
        UserProperties properties = UserManager.currentUserInfo();
        // Example: missing user info gives true, and a party anchor gives false. setPartyAnchor
        // stores its argument as given, without inverting it.
        boolean enabled = !(properties != null && properties.isPartyAnchor());
        KvStore.putBoolean(key, enabled);
        // The flow starts with the value just stored, so the two agree from the start.
        this.partyAnchorFlow = StateFlowKt.MutableStateFlow(Boolean.valueOf(enabled));
    }

    public final void setPartyAnchor(boolean enabled) {
        // The store is written before the flow, in the same order as the constructor.
        KvStore.putBoolean(StringDecoder.decode("key(_ca)ll_*abi+lit,y"), enabled);
        this.partyAnchorFlow.setValue(enabled);
    }
}
