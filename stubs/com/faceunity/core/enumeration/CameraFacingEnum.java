// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): CameraFacingEnum. Written from its caller (FuVideoPipeline).
package com.faceunity.core.enumeration;

public enum CameraFacingEnum {
    CAMERA_FRONT,
    CAMERA_BACK
}
