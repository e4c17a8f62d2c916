/*
 * A floating node that creates a FloatingWindowController for its config and, when destroyed,
 * unregisters itself from the shared DialogFactory.nodes map under its config's tag.
 */
package app.floating;

import config.FloatingNodeConfig;
import config.FloatingViewConfig;

import dialog.Dialog2;

import factory.FloatingNodeFactory;

import registry.DialogFactory;


import java.util.HashMap;

public final class FloatingViewNode extends Dialog2 implements FloatingNodeFactory {
    public FloatingViewNode(FloatingNodeConfig config) {
        super(config);
    }

    @Override
    public final FloatingController createController(FloatingNodeConfig config) {
        // The cast requires the config to be a FloatingViewConfig; any other config type throws
        // ClassCastException here.
        FloatingViewConfig floatingViewConfig = (FloatingViewConfig) config;
        return new FloatingWindowController(floatingViewConfig, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        HashMap<String, FloatingNodeFactory> map = DialogFactory.nodes;
        String str = ((FloatingViewConfig) this.config).tag;
        HashMap<String, FloatingNodeFactory> map2 = DialogFactory.nodes;
        // The entry under this node's tag is removed only when this node is among the map's
        // values, so an unregistered node leaves the map untouched.
        if (map2.values().contains(this)) {
            map2.remove(str);
        }
    }
}
