// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): FURenderOutputData, the frame FURenderKit hands back. Written from its
// caller (FuVideoPipeline), which reads the output texture's id.
package com.faceunity.core.entity;

public class FURenderOutputData {
    public final FUTexture texture;

    public FURenderOutputData(FUTexture texture) {
        this.texture = texture;
    }

    public static class FUTexture {
        public final int texId;

        public FUTexture(int texId) {
            this.texId = texId;
        }
    }
}
