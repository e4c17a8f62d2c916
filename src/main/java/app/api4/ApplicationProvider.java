/*
 * Interface that hands out a DatingApplication and offers a release hook.
 */
package app.api4;

import com.alnera.video.vibe.DatingApplication;

public interface ApplicationProvider {
    void release();

    DatingApplication getApplication();
}
