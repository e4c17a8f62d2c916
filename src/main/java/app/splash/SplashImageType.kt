package app.splash

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the media type of a splash screen image; the numbers are those SplashImgTypeAdapter maps.
 */
public enum class SplashImageType(
  override val `value`: Int,
) : WireEnum {
  SPLASH_SCREEN_IMG_TYPE_UNKNOWN(0),
  SPLASH_SCREEN_IMG_TYPE_JPEG(1),
  SPLASH_SCREEN_IMG_TYPE_PNG(2),
  SPLASH_SCREEN_IMG_TYPE_GIF(3),
  SPLASH_SCREEN_IMG_TYPE_SVGA(4),
  SPLASH_SCREEN_IMG_TYPE_MP4(5),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SplashImageType> = SplashImgTypeAdapter(
      SplashImageType::class,
      Syntax.PROTO_3,
      SPLASH_SCREEN_IMG_TYPE_UNKNOWN
    ) as ProtoAdapter<SplashImageType>

    @JvmStatic
    public fun fromValue(`value`: Int): SplashImageType? = ADAPTER.let {
      (it as SplashImgTypeAdapter).fromValue(`value`) as SplashImageType?
    }
  }
}
