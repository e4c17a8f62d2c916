// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): FaceBeauty, a beauty-filter effect. Written from its caller
// (FuVideoPipeline), which only hands it to FURenderKit.
package com.faceunity.core.model.facebeauty;

public class FaceBeauty {
}
