/*
 * Contract for a type that exposes a container FrameLayout and a child view.
 */
package app.view;

import android.view.View;
import android.widget.FrameLayout;

public interface ContainerHost {

    FrameLayout getContainerView();

    View getChildView();
}
