// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): SimpleMakeup, a makeup effect. Written from its caller (FuVideoPipeline),
// which only hands it to FURenderKit.
package com.faceunity.core.model.makeup;

public class SimpleMakeup {
}
