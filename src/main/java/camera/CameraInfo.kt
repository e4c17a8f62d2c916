/*
 * Holds one camera's id, display name, output size and frame rate as a value type, whose toString
 * joins decoded label strings with each field in a fixed order.
 */
package camera

import android.util.Size
import app.text.StringDecoder

data class CameraInfo(
    val cameraId: String,
    val displayName: String,
    @JvmField val size: Size,
    @JvmField val fps: Int
) {
    /**
     * Each call decodes the four labels again and puts one before each field, then closes the text
     * with ')'.
     */
    override fun toString(): String =
        StringBuilder()
            .append(StringDecoder.decode("Cam(era)Inf*o(n+ame,="))
            .append(cameraId)
            .append(StringDecoder.decode(", c(ame)raI*d="))
            .append(displayName)
            .append(StringDecoder.decode(", s(ize)="))
            .append(size)
            .append(StringDecoder.decode(", f(ps="))
            .append(fps)
            .append(')')
            .toString()
}
