// Stand-in for PictureSelector 2.x (com.luck.picture.lib.camera.listener): TypeListener, told which way a capture
// ends (confirm or cancel); CaptureLayout.zq holds it. The callers in this tree only cast it to
// their implementation, so no member is declared.
package com.luck.picture.lib.camera.listener;

public interface TypeListener {
}
