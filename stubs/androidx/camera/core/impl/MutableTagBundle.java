// Stand-in for CameraX core (androidx.camera.core.impl.MutableTagBundle; camera-core is not served here): the tags a
// capture request carries, by key, so that the image it yields can be matched to its capture stage. Written from
// CaptureConfig.Builder.addTag (ImageCapture's issueTakePicture tags each stage's request).
package androidx.camera.core.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MutableTagBundle {

    private final Map<String, Object> mTagMap = new LinkedHashMap<>();

    public static MutableTagBundle create() {
        return new MutableTagBundle();
    }

    public void putTag(String key, Object value) {
        mTagMap.put(key, value);
    }

    public Object getTag(String key) {
        return mTagMap.get(key);
    }

    public Set<String> listKeys() {
        return mTagMap.keySet();
    }
}
