/*
 * Creates a new persistent MediaCodec input surface on each invoke, first building a recorder on
 * that surface, preparing it and releasing it.
 */
package camera

import android.media.MediaCodec
import android.view.Surface

internal class SurfaceFactory(
    private val recorderFactory: VideoRecorder

) : () -> Surface {


    override operator fun invoke(): Surface {
        return MediaCodec.createPersistentInputSurface().also { surface ->
            recorderFactory.createRecorder(surface).apply {
                prepare()
                release()
            }
        }
    }


}
