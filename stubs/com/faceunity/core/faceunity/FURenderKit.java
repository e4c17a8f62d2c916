// Stand-in for the FaceUnity beauty SDK (com.faceunity.core): FURenderKit, the beauty renderer. Written from its caller (FuVideoPipeline).
// There is no native beauty engine here: renderWithInput passes the input texture through
// unchanged, and the effects and props set on the kit are only kept.
package com.faceunity.core.faceunity;

import com.faceunity.core.entity.FURenderInputData;
import com.faceunity.core.entity.FURenderOutputData;
import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.faceunity.core.model.makeup.SimpleMakeup;

public final class FURenderKit {

    private static final FURenderKit INSTANCE = new FURenderKit();

    private FaceBeauty faceBeauty;
    private SimpleMakeup makeup;
    private FUPropContainer propContainer = new FUPropContainer();

    private FURenderKit() {
    }

    public static FURenderKit getInstance() {
        return INSTANCE;
    }

    public FURenderOutputData renderWithInput(FURenderInputData input) {
        FURenderInputData.FUTexture texture = input.texture;
        return new FURenderOutputData(texture == null ? null : new FURenderOutputData.FUTexture(texture.texId));
    }

    public FaceBeauty getFaceBeauty() {
        return faceBeauty;
    }

    public void setFaceBeauty(FaceBeauty faceBeauty) {
        this.faceBeauty = faceBeauty;
    }

    public SimpleMakeup getMakeup() {
        return makeup;
    }

    public void setMakeup(SimpleMakeup makeup) {
        this.makeup = makeup;
    }

    public FUPropContainer getPropContainer() {
        return propContainer;
    }

    /** Drops cached resources; only the kept effects and props are held here. */
    public void clearCacheResource() {
    }

    /** Releases the kit's effects and props. */
    public void releaseSafe() {
        faceBeauty = null;
        makeup = null;
        propContainer = new FUPropContainer();
    }
}
