// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): ApplyConfig, the base of the engine's configuration
// entities (RemoteConfig and AudioCaptureConfig in the tree extend it). RemoteConfigHolder.setRemoteConfig calls apply to take
// a received config's values into the instance it holds.
package com.sydatro.Infrastructure.media.core.engine.config.entity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ApplyConfig {
    /**
     * Takes the values of another config of the same class into this one, so holders keep handing
     * out the same instance. A null value in the other config leaves this one's value; a section
     * that is itself an ApplyConfig is applied into this one's section when both are set. A null
     * config, or one of another class, changes nothing.
     */
    public void apply(ApplyConfig other) {
        if (other == null || other.getClass() != getClass()) {
            return;
        }
        for (Class<?> c = getClass(); c != null && c != ApplyConfig.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(other);
                    if (value == null) {
                        continue;
                    }
                    Object current = field.get(this);
                    if (current instanceof ApplyConfig && value instanceof ApplyConfig && current != value) {
                        ((ApplyConfig) current).apply((ApplyConfig) value);
                    } else if (!Modifier.isFinal(modifiers)) {
                        field.set(this, value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
