/*
 * On each call, loads the sl7 mipmap drawable through the host adapter's context and returns it.
 */
package app.adapter

class ContextDrawableSupplier (val host: UserItemAdapter2) : () -> android.graphics.drawable.Drawable?{
    override fun invoke(): android.graphics.drawable.Drawable? {
        return app.text.AppHelper.getDrawable(host.context, com.alnera.video.vibe.R.mipmap.sl7)
    }

}
