package app.overlay;

import factory.FloatingNodeFactory;

import app.floating.base.Dialog2;

import app.floating.config.FloatingNodeConfig;

import app.floating.config.FloatingViewConfig;

import registry.DialogFactory;

import app.ui.base.DialogController;

import java.util.HashMap;

public final class FloatingWindowImpl extends Dialog2 implements FloatingNodeFactory {
    @Override
    public final DialogController createOverlay(FloatingNodeConfig nodeConfig) {
        FloatingViewConfig viewConfig = (FloatingViewConfig) nodeConfig;
        // Built from this dialog's own config, with itself as owner so the manager can call back
        // show().
        return new FloatingWindowManager((FloatingViewConfig) this.config, this);
    }

    @Override
    public final void dispose() {
        // The parent's dispose runs before the registry entry is dropped.
        super.dispose();
        // The tag is the key this factory is stored under in DialogFactory.nodes.
        String tag = ((FloatingViewConfig) this.config).tag;
        HashMap<String, FloatingNodeFactory> nodes = DialogFactory.nodes;
        // Only unregister when this instance is still the registered node
        if (nodes.values().contains(this)) {
            nodes.remove(tag);
        }
    }

    public FloatingWindowImpl(FloatingNodeConfig nodeConfig) {
        super(nodeConfig);
    }
}
