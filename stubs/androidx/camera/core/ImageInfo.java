// Stand-in for CameraX core (androidx.camera.core.ImageInfo): the metadata of one camera image. Its callers
// (SizedCropSource, ForwardingImageProxy) only hold and hand it on, so it declares no members.
package androidx.camera.core;

public interface ImageInfo {
}
