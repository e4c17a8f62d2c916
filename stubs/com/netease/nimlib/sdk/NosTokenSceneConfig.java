// Stand-in for the NetEase IM SDK's NOS token scene settings com.netease.nimlib.sdk.NosTokenSceneConfig (vendored SDK; no
// registry serves it). Written from its caller net.cache.NosUploadManager, which reads the scenes (NimCore
// .getNosTokenSceneConfig().getNosTokenScene(): scene key -> expire time of the scene's files, days, 0 = never) to keep
// upload tokens per scene, and refuses an upload whose scene key is not among them ("sceneKey must ... be added to
// NosTokenSceneConfig before use"). A file attachment uploads under DEFAULT_SCENE unless it names another, so that scene
// is always there (our own key; nothing in the tree names one).
package com.netease.nimlib.sdk;

import java.util.HashMap;

/** The upload scenes and how long each scene's files are kept. */
public class NosTokenSceneConfig {
    /** The scene of uploads that name none. */
    public static final String DEFAULT_SCENE = "default";

    private final HashMap<String, Long> scenes = new HashMap<>();

    public NosTokenSceneConfig() {
        scenes.put(DEFAULT_SCENE, 0L);
    }

    /** Adds (or changes) a scene; expireDays 0 keeps its files for ever. */
    public void appendCustomScene(String sceneKey, long expireDays) {
        if (sceneKey != null && !sceneKey.isEmpty() && expireDays >= 0) {
            scenes.put(sceneKey, expireDays);
        }
    }

    /** A copy of the scenes: scene key -> expire days. */
    public HashMap<String, Long> getNosTokenScene() {
        return new HashMap<>(scenes);
    }
}
