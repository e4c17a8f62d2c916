/*
 * An EventDescriptor with a fixed event name. Its parameters are the tag and the message passed to
 * the constructor, held in a two-entry map that is built once and returned unchanged by params.
 */
package app.dns2;

import app.text.AppHelper;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;

import logging2.EventDescriptor;

public final class TaggedEvent extends EventDescriptor {
    public final String eventName = AppHelper.removeMarkers("net(tie)r_e*rro+r_h,and-ler");
    public final Map<String, String> params;

    public TaggedEvent(String tag, String message) {
        Map mapOf = MapsKt.mapOf(new Pair[]{
                new Pair(AppHelper.removeMarkers("tag"), tag),
                new Pair(AppHelper.removeMarkers("msg"), message)
        });
        this.params = mapOf;
    }

    @Override
    public final Map<String, String> params() {
        return this.params;
    }

    @Override
    public final String name() {
        return this.eventName;
    }
}
