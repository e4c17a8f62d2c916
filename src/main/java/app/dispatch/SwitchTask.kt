/*
 * A Runnable whose constructor takes the target before the type code, followed by two extra slots;
 * run picks one of five handlers by the code. Type 0 registers a listener and its executor on a
 * ListenerHub, the reverse of EventDispatchTask type 0. Type 2 performs one step of a multi-image
 * compression pipeline and reports through the pipeline's handler. It sends message 1 when the
 * step starts, 0 with the media list after the last item, and 2 with an exception on failure.
 */
package app.dispatch

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nimlib.database.Database
import com.netease.nimlib.database.DatabaseBackup
import com.netease.nimlib.push.response.LoginResponse
import com.netease.nimlib.sdk.auth.LoginInfo
import com.luck.picture.lib.compress.InputStreamProvider as CompressSource
import com.luck.picture.lib.compress.Luban as CompressTask
import com.luck.picture.lib.tools.SdkVersionUtils
import listeners.UpdateListener
import app.preview.PreviewViewHolder
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

class SwitchTask(
    @JvmField val target: Any?,
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {
    override fun run() {
        // Any code above 3, or below 0, runs runLogin.
        when (type) {
            0 -> post(target as ListenerHub, first as Executor?, second as UpdateListener?)
            1 -> hideOverlay(target as PreviewViewHolder, first as Drawable?, second as ImageView)
            2 -> compressImage(target as CompressTask, first as CompressSource, second as Context?)
            3 -> runDatabaseTask(target as Context?, first as String?, second as Database?)
            else -> runLogin(target as com.netease.nimlib.push.AuthManager?, first as LoginInfo?, second as LoginResponse?)
        }
    }

    private fun post(hub: ListenerHub, executor: Executor?, listener: UpdateListener?) {
        val registrations = hub.listeners
        registrations.items.add(listener)
        // The executor map is keyed by listener, so posting the same listener again replaces its
        // executor.
        registrations.executors.put(listener, executor)
    }

    private fun hideOverlay(host: PreviewViewHolder, drawable: Drawable?, placeholder: ImageView) {
        host.fadeAnimator = null
        host.coverView?.setImageDrawable(drawable)
        placeholder.alpha = 0.0f
        host.scheduleHide()
    }

    private fun compressImage(pipeline: CompressTask, source: CompressSource, ctx: Context?) {
        val handler: Handler = pipeline.handler
        val sourcePath: String? = try {
            // index advances before any work and is read again below to pick the media item, so
            // each run handles the next position of mediaList.
            pipeline.index++
            handler.sendMessage(handler.obtainMessage(1))
            if (source.open() != null && source.media != null) {
                if (source.media.Wt() && !TextUtils.isEmpty(source.media.c3())) {
                    // An existing file at that path is reused without compression. Otherwise
                    // compress runs, and the finally block closes the source even if compress
                    // throws.
                    val input = if (!source.media.ab1() && File(source.media.c3()).exists()) {
                        source.close()
                        File(source.media.c3())
                    } else {
                        try {
                            pipeline.compress(ctx, source)
                        } finally {
                            source.close()
                        }
                    }
                    input.absolutePath
                } else {
                    val output = if (kotlin.jvm.internal.EY_2.aGb(source.media.up())) {
                        source.close()
                        File(source.path)
                    } else {
                        try {
                            pipeline.compress(ctx, source)
                        } finally {
                            source.close()
                        }
                    }
                    output.absolutePath
                }
            } else {
                source.close()
                source.path
            }
        } catch (e: Exception) {
            handler.sendMessage(handler.obtainMessage(2, e))
            return
        }
        val medias: List<LocalMedia>? = pipeline.mediaList
        try {
            if (medias != null && medias.size > 0) {
                // An index past the end throws here and is caught below as message 2.
                val item = medias[pipeline.index]
                val pathMatches = kotlin.jvm.internal.EY_2.ax0(sourcePath)
                val typeMatches = kotlin.jvm.internal.EY_2.aGb(item.up())
                // The item is marked compressed and given the new path only when neither check
                // holds; otherwise its path is set to null.
                item.setCompressed(!pathMatches && !typeMatches)
                item.anr(if (pathMatches || typeMatches) null else sourcePath)
                item.setAndroidQToPath(if (SdkVersionUtils.checkedAndroid_Q()) item.c3() else null)
                // Message 0 goes out only on the last index. With three items, the runs at index 0
                // and 1 send only message 1, and the run at index 2 also sends 0.
                if (pipeline.index == medias.size - 1) {
                    handler.sendMessage(handler.obtainMessage(0, medias))
                }
                return
            }
            // A null or empty media list is reported as message 2 with a new IOException.
            handler.sendMessage(handler.obtainMessage(2, IOException()))
            return
        } catch (e: Exception) {
            handler.sendMessage(handler.obtainMessage(2, e))
        }
    }

    private fun runDatabaseTask(context: Context?, name: String?, callback: Database?) {
        DatabaseBackup.runBackup(context, name, callback)
    }

    private fun runLogin(manager: com.netease.nimlib.push.AuthManager?, info: LoginInfo?, response: LoginResponse?) {
        com.netease.nimlib.push.AuthManager.runRetryLogin(manager, info, response)
    }
}
