// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): FUInputTextureEnum. Written from its caller (FuVideoPipeline).
package com.faceunity.core.enumeration;

public enum FUInputTextureEnum {
    FU_ADM_FLAG_EXTERNAL_OES_TEXTURE
}
