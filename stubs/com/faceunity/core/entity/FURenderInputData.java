// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): FURenderInputData, one frame handed to FURenderKit. Written from its caller
// (FuVideoPipeline).
package com.faceunity.core.entity;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUExternalInputEnum;
import com.faceunity.core.enumeration.FUInputTextureEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;

public class FURenderInputData {
    public final int width;
    public final int height;
    public FUTexture texture;
    public FURenderConfig renderConfig = new FURenderConfig();

    public FURenderInputData(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class FUTexture {
        public final FUInputTextureEnum inputTextureType;
        public int texId;

        public FUTexture(FUInputTextureEnum inputTextureType, int texId) {
            this.inputTextureType = inputTextureType;
            this.texId = texId;
        }
    }

    public static class FURenderConfig {
        public FUExternalInputEnum externalInputType;
        public CameraFacingEnum cameraFacing;
        public FUTransformMatrixEnum inputTextureMatrix;
        public FUTransformMatrixEnum inputBufferMatrix;
    }
}
