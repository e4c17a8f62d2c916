// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): the prop container of FURenderKit. Written from its caller (FuVideoPipeline),
// which adds and removes props.
package com.faceunity.core.faceunity;

import com.faceunity.core.model.prop.Prop;

import java.util.ArrayList;
import java.util.List;

public class FUPropContainer {
    private final List<Prop> props = new ArrayList<>();

    public synchronized void addProp(Prop prop) {
        if (prop != null && !props.contains(prop)) {
            props.add(prop);
        }
    }

    public synchronized void removeProp(Prop prop) {
        props.remove(prop);
    }

    public synchronized List<Prop> getAllProp() {
        return new ArrayList<>(props);
    }
}
