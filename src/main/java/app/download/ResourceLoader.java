package app.download;

import com.alnera.lib.offline_resource.model.ResourceInfo;

import java.io.File;

/**
 * Loads offline resources to local files.
 */
public final class ResourceLoader {

    /**
     * One resource request: the resource's info and its file once downloaded, and the step to
     * run when both are in place (CameraXFileCallback.onFileReady fills them, then runs it).
     */
    public static final class Request {
        public ResourceInfo info;
        public File file;
        public Runnable onComplete;
    }
}
