/*
 * Contract for a render surface that supplies its View and accepts an integer scale type and
 * rotation.
 */
package render;

import android.view.View;

public interface RenderView {
    View getView();

    void setScaleType(int i);

    void setVideoRotation(int i);
}
