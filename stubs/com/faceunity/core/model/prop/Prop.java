// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): Prop, a sticker prop. Written from its caller (FuVideoPipeline), which only
// adds it to and removes it from FURenderKit's prop container.
package com.faceunity.core.model.prop;

public class Prop {
}
