// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): FUTransformMatrixEnum. Written from its caller (FuVideoPipeline).
package com.faceunity.core.enumeration;

public enum FUTransformMatrixEnum {
    CCROT270,
    CCROT90_FLIPHORIZONTAL,
    CCROT90_FLIPVERTICAL
}
