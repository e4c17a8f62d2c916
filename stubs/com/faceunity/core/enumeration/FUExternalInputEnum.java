// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): FUExternalInputEnum. Written from its caller (FuVideoPipeline).
package com.faceunity.core.enumeration;

public enum FUExternalInputEnum {
    EXTERNAL_INPUT_TYPE_CAMERA
}
