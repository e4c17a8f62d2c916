/*
 * A floating node whose controller is a FloatingContainerHolder; attachContainer hands that holder
 * the host ViewGroup as a weak reference for later attachment.
 */
package app.floating.container;

import config.FloatingContainerConfig;
import config.FloatingNodeConfig;

import dialog.Dialog2;

import factory.FloatingContainerFactory;

import android.view.ViewGroup;

import app.floating.FloatingController;

import java.lang.ref.WeakReference;

public final class FloatingContainerNode extends Dialog2 implements FloatingContainerFactory {
    public FloatingContainerNode(FloatingNodeConfig floatingNodeConfig) {
        super(floatingNodeConfig);
    }

    public final void attachContainer(ViewGroup viewGroup) {
        // The cast holds when this.controller came from createController below. A second call
        // replaces the previous host reference.
        FloatingContainerHolder floatingContainerHolder = (FloatingContainerHolder) this.controller;
        floatingContainerHolder.containerRef = new WeakReference<>(viewGroup);
    }

    @Override
    public final FloatingController createController(FloatingNodeConfig floatingNodeConfig) {
        // The config must be a FloatingContainerConfig, otherwise the cast throws.
        return new FloatingContainerHolder((FloatingContainerConfig) floatingNodeConfig);
    }
}
