/*
 * Maps downloader exceptions to numeric DownloadError codes and builds sampled error reports,
 * shows a confirm dialog, copies oversized Room query results into memory, zips directory trees,
 * finds grapheme boundaries, drops Room FTS sync triggers, reads a payload from an APK signing
 * block, and decodes Base64 AES strings as a Codec. The report path runs reportHttpError, then
 * shouldSkipReport, then createDownloadEvent. shouldSkipReport loads the sampling percentage into
 * DownloadConfig.threadCount on first use, with -1 meaning it has not been loaded yet.
 * showDefaultDialog fills in defaults and calls showConfirmDialog. The remaining helpers are
 * independent and keep no state here.
 */
package app.obvoro

import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.os.SystemClock
import android.text.Spanned
import android.util.Base64
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.fragment.app.FragmentActivity
import app.animation.AnimationCallback
import app.api4.KeyStore
import app.api4.ParamsBuilder as ReportEvent
import app.apk.SigningBlockReader
import app.collection.IndexedArray
import androidx.room.RoomDatabase as AppDatabase
import androidx.sqlite.db.SupportSQLiteQuery as SqlQuery
import app.dialogview.DialogViewHelper as DialogSetup
import app.download5.DownloadConfig
import app.error2.FileUrlException
import app.format.appendErrorMessage
import app.message2.TypedAttachment
import app.text.AppHelper
import app.state.StateContext
import app.state.StateEntry
import app.codec2.Codec
import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase
import androidx.emoji2.text.EmojiSpan as GlyphSpan
import app.ui.util.ViewUtils
import androidx.core.util.Preconditions as Checks
import app.chat.holder.CustomViewHolderFactory
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.audio2.ResourceUtils
import app.di3.ServiceLocator
import app.download6.DownloadError
import app.empty.AppUtils
import app.statistics.ReportBuilder
import app.storage.ActivityUtils
import app.ui6.LtrDialog
import com.alnera.lib.downloader.exception.DownloadException
import com.alnera.lib.downloader.exception.DownloadFileException
import com.alnera.lib.downloader.exception.DownloadHttpException
import com.alnera.lib.downloader.exception.DownloadThreadUnknownException
import com.alnera.lib.downloader.exception.DownloadWriteCacheException
import com.alnera.lib.downloader.exception.TorrentException
import com.alnera.lib.images.LayoutInflaterHolder as InflaterHelper
import com.alnera.video.vibe.R
import com.meituan.android.walle.SignatureNotFoundException
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.BufferedInputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.text.BreakIterator
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random
import androidx.emoji2.text.EmojiCompat

object DownloadUtils : AnimationCallback, Codec {
    @JvmField
    var connectivityManager: ConnectivityManager? = null

    /**
     * Builds an event only when sampling lets it through, adds item id, source, position and size
     * as strings, then sets priority 1. The event is not returned, so anything further happens
     * inside ReportBuilder.
     */
    fun reportHttpError(source: String?, itemId: String?, position: Long, size: Long, exception: DownloadHttpException) {
        if (!shouldSkipReport()) {
            // The cast always succeeds because createDownloadEvent itself casts the looked-up
            // object to ReportBuilder before returning it.
            val report = createDownloadEvent(AppHelper.removeMarkers("thr(ead"), exception) as ReportBuilder
            report.put(AppHelper.removeMarkers("ite(m_i)d"), itemId)
            report.put(AppHelper.removeMarkers("ite(m_s)rc"), source)
            report.put(AppHelper.removeMarkers("ser(_po)s"), position.toString())
            report.put(AppHelper.removeMarkers("vid(_si)ze"), size.toString())
            report.setPriority(1)
        }
    }

    /**
     * Returns null instead of building when content or sessionId is null or empty, or the session
     * type is null. A null attachment is passed through.
     */
    fun createCustomMessage(sessionId: String?, sessionTypeEnum: SessionTypeEnum?, content: String?, attachment: TypedAttachment?): IMMessage? {
        return if (content == null || content.isEmpty() || sessionTypeEnum == null || sessionId == null || sessionId.isEmpty()) {
            null
        } else {
            MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, content, attachment)
        }
    }

    /**
     * The percentage is read once from config and defaults to 100 when the key is absent. For
     * example, with 30 a draw of 31..99 skips, so about 31 of 100 calls report. With 0 only a draw
     * of 0 reports. With 100 or more nothing is skipped.
     */
    fun shouldSkipReport(): Boolean {
        if (DownloadConfig.threadCount == -1) {
            DownloadConfig.threadCount = CustomViewHolderFactory.getConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("dow(nlo)ad_*sdk")).getInt(AppHelper.removeMarkers("exc(ept)ion*_re+por,t_p-erc.ent"), 100)
            AppUtils.logDebug(AppHelper.removeMarkers("con(fig) ge*t e+xce,pti-on_.rep/ort0_pe1rce2nt 3= ") + DownloadConfig.threadCount)
        }
        val percent = DownloadConfig.threadCount
        // Reports are sampled: a random value in [0, 100) above the configured percentage skips the report
        return if (percent < 100) {
            // The generator is seeded with uptime, so calls made in the same millisecond get the
            // same draw.
            val uptimeMillis = SystemClock.uptimeMillis()
            Random(uptimeMillis).nextInt(0, 100) > percent
        } else false
    }

    /**
     * Returns null without building anything when the activity is null or invalid. Otherwise it
     * always returns the dialog, even if it was not shown. The cancel view comes from
     * DialogSetup.configureAndFind, with the cancelable flag passed for both of its flags.
     */
    fun showConfirmDialog(fragmentActivity: FragmentActivity?, title: String, content: String?, cancelTextRes: Int, confirmTextRes: Int, confirmBackgroundRes: Int, confirmResult: Boolean, cancelable: Boolean, onCancel: (() -> Unit)?, onConfirm: ((Boolean) -> Unit)?): LtrDialog? {
        return if (fragmentActivity == null || ActivityUtils.isActivityInvalid(fragmentActivity)) {
            null
        } else {
            val inflate = InflaterHelper.from(fragmentActivity).inflate(R.layout.dialog_confirm, null as ViewGroup?)
            val dialog = DialogFactory.createCustomDialog(fragmentActivity, inflate)
            val cancelView = DialogSetup.configureAndFind(dialog, cancelable, cancelable, inflate, R.id.tvCancel) as TextView
            val confirmView = inflate.findViewById<TextView>(R.id.tvConfirm)
            val titleView = inflate.findViewById<TextView>(R.id.tvTitle)
            val contentView = inflate.findViewById<TextView>(R.id.tvContent)
            cancelView.text = ResourceUtils.getString(cancelTextRes)
            confirmView.text = ResourceUtils.getString(confirmTextRes)
            confirmView.background = ResourceUtils.getDrawable(confirmBackgroundRes)
            titleView.text = title
            if (content == null || content.isBlank()) {
                // A null or blank content hides the content view, so the dialog shows only the
                // title.
                ViewUtils.hide(contentView)
            } else {
                contentView.text = content
                ViewUtils.show(contentView)
            }
            ClickListeners.setClickListener(cancelView, DismissWithCallbackAction(dialog, onCancel))
            // This listener only calls onConfirm with confirmResult. No dismiss call is made here.
            ClickListeners.setClickListener(confirmView) {
                onConfirm?.invoke(confirmResult)
            }
            // The activity is checked again right before show, because it may have become invalid
            // while the dialog was being built.
            if (!ActivityUtils.isActivityInvalid(fragmentActivity)) {
                dialog.show()
            }
            dialog
        }
    }

    /**
     * Code ranges: 1xxxx for file errors, 2xxxx for HTTP, 30000 for write cache, 40000 for thread,
     * 5xxxx for torrent and 90000 for anything else, including null.
     */
    fun toDownloadError(error: Throwable?): DownloadError {
        return when (error) {
            is DownloadHttpException -> {
                // An HTTP 404 gives 20404. A non-positive code with an EOFException cause gives
                // 10011, and otherwise 20000.
                val code = if (error.httpCode > 0) error.httpCode + 20000 else if (error.cause is EOFException) 10011 else 20000
                DownloadError(code, AppHelper.removeMarkers("htt(p e)rro*r"), error)
            }
            is DownloadFileException -> {
                val cause = error.cause
                // FileNotFoundException and EOFException are IOException subclasses, so they must
                // be matched before the IOException branch or they would fall into it.
                val code = when (cause) {
                    is FileNotFoundException -> 10010
                    is EOFException -> 10011
                    is IOException -> {
                        // Disk-full is detected only from the exception message text and yields
                        // 10012. Any other IO cause yields 10000.
                        if (error.message?.contains(AppHelper.removeMarkers("No (spa)ce *lef+t o,n d-evi.ce"), false) == true) 10012
                        else if (error.message?.contains(AppHelper.removeMarkers("ENO(SPC"), false) == true) 10012
                        else 10000
                    }
                    else -> {
                        when {
                            // For a non-IO cause the message decides: a substring match gives
                            // 10013, the exact deleted-file text gives 10014, and anything else
                            // gives 10000.
                            error.message?.contains(AppHelper.removeMarkers("md5( do)es *not+ ma,tch"), false) == true -> 10013
                            error.message == "File is deleted in download" -> 10014
                            else -> 10000
                        }
                    }
                }
                DownloadError(code, AppHelper.removeMarkers("fil(e e)rro*r"), error)
            }
            is DownloadWriteCacheException -> DownloadError(30000, AppHelper.removeMarkers("wri(te )cac*he +err,or"), error)
            is DownloadThreadUnknownException -> DownloadError(40000, AppHelper.removeMarkers("dow(nlo)ad *thr+ead, er-ror"), error)
            is TorrentException -> DownloadError(50000 + error.getCode(), appendErrorMessage("dow(nlo)ad *tor+ren,t e-rro.r, ", StringBuilder(), error), error)
            else -> DownloadError(
                90000, if (error == null) AppHelper.removeMarkers("oth(er )err*or") else AppHelper.removeMarkers("oth(er )err*or[") + error.javaClass.name + AppHelper.removeMarkers(": ") + error.message + "]", error
            )
        }
    }

    /**
     * Passes false as the overrideDescendants argument, so a child's own hover icon still takes
     * precedence.
     */
    fun withPointerHoverIcon(modifier: Modifier, icon: PointerIcon): Modifier {
        return modifier.pointerHoverIcon(icon, false)
    }

    @JvmStatic
    fun copyWindowedCursor(database: AppDatabase, query: SqlQuery, maybeCopy: Boolean): Cursor {
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        val cursor = database.openHelper.writableDatabase.query(query)
        if (maybeCopy && cursor is AbstractWindowedCursor) {
            val count = cursor.count
            // Copy into memory when the cursor window does not hold all rows
            if ((if (cursor.hasWindow()) cursor.window.numRows else count) < count) {
                // use closes the database cursor once every row is in the MatrixCursor, so the
                // caller receives the copy and never the original.
                return cursor.use { source ->
                    val copy = MatrixCursor(source.columnNames, source.count)
                    while (source.moveToNext()) {
                        val row = arrayOfNulls<Any>(source.columnCount)
                        val columnCount = cursor.columnCount
                        for (i in 0 until columnCount) {
                            // Each cell keeps its SQLite storage type. An unknown type aborts with
                            // IllegalStateException.
                            row[i] = when (source.getType(i)) {
                                Cursor.FIELD_TYPE_NULL -> null
                                Cursor.FIELD_TYPE_INTEGER -> source.getLong(i)
                                Cursor.FIELD_TYPE_FLOAT -> source.getDouble(i)
                                Cursor.FIELD_TYPE_STRING -> source.getString(i)
                                Cursor.FIELD_TYPE_BLOB -> source.getBlob(i)
                                else -> throw IllegalStateException()
                            }
                        }
                        copy.addRow(row)
                    }
                    copy
                }
            }
        }
        return cursor
    }

    /**
     * Uses a builder from ServiceLocator. A FileUrlException contributes its URL and is then
     * replaced by its raw throwable. A DownloadException contributes its class name and errorTag,
     * and its cause becomes the first level. For any other error, the error itself is the first
     * level.
     */
    fun createDownloadEvent(actionType: String, throwable: Throwable?): ReportEvent {
        val report = ServiceLocator.lookup(AppHelper.removeMarkers("dow(nlo)ad_*exc+ept,ion")) as ReportBuilder
        report.put(AppHelper.removeMarkers("act(ion)_ty*pe"), actionType)
        var error = throwable
        if (error is FileUrlException) {
            report.put(AppHelper.removeMarkers("fil(e_u)rl"), error.getFileUrl())
            error = error.getRawThrowable()
        }
        var cause: Throwable?
        if (error is DownloadException) {
            report.put(AppHelper.removeMarkers("car(d_i)d"), error.javaClass.simpleName)
            report.put(AppHelper.removeMarkers("car(d_t)ag"), error.errorTag)
            cause = error.cause
        } else {
            cause = error
        }
        // Up to two cause levels are recorded. For example, a DownloadHttpException wrapping an
        // IOException that wraps a timeout records the IOException first and the timeout second.
        if (cause != null) {
            report.put(AppHelper.removeMarkers("ser(_id"), cause.javaClass.simpleName)
            report.put(AppHelper.removeMarkers("ser(_wo)rd"), cause.message ?: AppHelper.removeMarkers(""))
            cause = cause.cause
        }
        if (cause != null) {
            report.put(AppHelper.removeMarkers("tag(_id"), cause.javaClass.simpleName)
            report.put(AppHelper.removeMarkers("tag(_na)me"), cause.message ?: AppHelper.removeMarkers(""))
        }
        report.put(AppHelper.removeMarkers("ext(0"), Log.getStackTraceString(error))
        // The throwable, after unwrapping, must be non-null, or the !! throws here after the stack
        // trace field has already been put.
        AppUtils.logDebug(AppHelper.removeMarkers("rep(ort) er*r: ") + error!!.message)
        error.printStackTrace()
        return report
    }

    @Throws(IOException::class)
    fun zipFiles(stream: ZipOutputStream, directory: File) {
        for (file in directory.listFiles()) {
            if (!file.name.endsWith(AppHelper.removeMarkers(".zi(p"), false)) {
                if (!file.isDirectory) {
                    val buffer = ByteArray(2018)
                    val path = file.path
                    val input = BufferedInputStream(FileInputStream(path), 2018)
                    // Entries use the bare file name, so files from subdirectories land flat at
                    // the archive root.
                    val entry = ZipEntry(file.name)
                    entry.time = file.lastModified()
                    // putNextEntry closes the previous entry, so no explicit closeEntry is needed
                    // between files.
                    stream.putNextEntry(entry)
                    while (true) {
                        val read = input.read(buffer, 0, 2018)
                        if (read == -1) {
                            break
                        }
                        stream.write(buffer, 0, read)
                    }
                    input.close()
                    continue
                }
                zipFiles(stream, file)
            }
        }
    }

    /**
     * The loop bound is the new instance's size(), so this relies on newInstance() producing a
     * collection at least as long as source.
     */
    fun copyCollection(source: IndexedArray): IndexedArray {
        val copy = source.newInstance()
        val size = copy.size()
        for (i in 0 until size) {
            copy.set(source.get(i), i)
        }
        return copy
    }

    fun currentThreadId() = Thread.currentThread().id

    /**
     * When EmojiCompat has loaded successfully (load state 1), the start of an emoji covering the
     * character before index is used. Otherwise BreakIterator.preceding(index) is used. For
     * example, with "a" followed by a two-char emoji at 1..3 and index 3, the search at 2 returns
     * 1.
     */
    fun previousGraphemeBoundary(index: Int, text: String): Int {
        val configured = EmojiCompat.isConfigured()
        var num: Int? = null
        val emojiCompat = if (configured) {
            val instance = EmojiCompat.get()
            if (instance.loadState == 1) instance else null
        } else null
        if (emojiCompat != null) {
            // Clamped to 0 so that index 0 does not query position -1.
            val emojiStart = emojiCompat.getEmojiStart(text, Math.max(0, index - 1))
            if (emojiStart != -1) {
                num = emojiStart
            }
        }
        if (num != null) {
            return num.toInt()
        }
        val characterInstance = BreakIterator.getCharacterInstance()
        characterInstance.setText(text)
        return characterInstance.preceding(index)
    }

    /**
     * Mirrors previousGraphemeBoundary going forward. An emoji end is used when EmojiCompat has
     * loaded and index is inside the text, and otherwise BreakIterator.following(index).
     */
    fun nextGraphemeBoundary(index: Int, text: String): Int {
        val configured = EmojiCompat.isConfigured()
        var integer: Int? = null
        val emojiCompat = if (configured) {
            val instance = EmojiCompat.get()
            if (instance.loadState == 1) instance else null
        } else null
        if (emojiCompat != null) {
            Checks.checkState(emojiCompat.loadState == 1, "Not initialized yet")
            Checks.checkNotNull(text, "charSequence cannot be null")
            val chars: CharSequence = text
            var spanEnd = -1
            // An index outside [0, length) leaves spanEnd at -1, so control falls through to
            // BreakIterator.
            if (index >= 0 && index < chars.length) {
                val spans = if (chars is Spanned) chars.getSpans(index, index + 1, GlyphSpan::class.java) else null
                spanEnd = if (spans != null && spans.isNotEmpty()) {
                    (chars as Spanned).getSpanEnd(spans[0])
                } else {
                    // Scan up to 16 characters on either side of the index
                    emojiCompat.getEmojiEnd(text, index)
                }
            }
            if (spanEnd != -1) {
                integer = spanEnd
            }
        }
        if (integer != null) {
            return integer.toInt()
        }
        val characterInstance = BreakIterator.getCharacterInstance()
        characterInstance.setText(text)
        return characterInstance.following(index)
    }

    @JvmStatic
    fun dropFtsSyncTriggers(sqliteDatabase: SqliteDatabase) {
        // Names are gathered and the cursor is closed before any DROP runs, so the schema is not
        // changed while sqlite_master is still being read.
        val triggers = buildList<String> {
            sqliteDatabase.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getString(0))
                }
            }
        }
        for (name in triggers) {
            if (name.startsWith("room_fts_content_sync_")) {
                // IF EXISTS makes a trigger that is already gone a no-op instead of an error.
                sqliteDatabase.execSQL("DROP TRIGGER IF EXISTS $name")
            }
        }
    }

    /**
     * Returns null when the file cannot be read, has no signing block, or lacks the ID. Otherwise
     * it returns the payload bytes as UTF-8 text.
     */
    fun readChannel(fileUrl: File): String? {
        var map: Map<Int, ByteBuffer>? = null
        var str: String? = null
        try {
            RandomAccessFile(fileUrl, "r").use { randomAccessFile ->
                randomAccessFile.channel.use { channel ->
                    map = SigningBlockReader.findIdValues(SigningBlockReader.findSigningBlock(channel).first as ByteBuffer)
                }
            }
        } catch (unused: IOException) {
        } catch (unused: SignatureNotFoundException) {
        }

        // Payload stored under this ID in the APK signing block
        val payload = map?.get(1903654775)
        // Copies only the bytes between position and limit, shifted by arrayOffset, so a slice of
        // a shared backing array is taken correctly. This requires an array-backed buffer.
        val bArr = payload?.let { byteBuffer ->
            val array = byteBuffer.array()
            val arrayOffset = byteBuffer.arrayOffset()
            array.copyOfRange(byteBuffer.position() + arrayOffset, byteBuffer.limit() + arrayOffset)
        }
        if (bArr != null) {
            try {
                str = String(bArr, Charsets.UTF_8)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
        return str
    }

    /**
     * Only the upper bound is checked, and toIndex equal to size is allowed as an exclusive end.
     * With size 5, toIndex 5 passes and 6 throws.
     */
    fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").")
        }
    }

    /**
     * True when there is no current entry, or when a Preferred candidate meets a Fallback current.
     * A Fallback candidate never replaces a Preferred current. Otherwise the result is true when
     * the ids differ or the current scores higher. For example, two Preferred entries with equal
     * ids and scores 5 (current) and 3 (candidate) give true. The candidate must be non-null
     * whenever current is non-null, or the !! throws.
     */
    fun shouldReplaceState(candidate: StateEntry?, current: StateEntry?, context: StateContext): Boolean {
        return current == null || ((current is StateEntry.Fallback && candidate is StateEntry.Preferred) || ((candidate !is StateEntry.Fallback || current !is StateEntry.Preferred) && (candidate!!.primaryId != current.primaryId || candidate.secondaryId != current.secondaryId || current.score(context) > candidate.score(context))))
    }

    /**
     * Animation callbacks are accepted and ignored.
     */
    override fun onAnimationCancel() {}
    override fun onAnimationEnd() {}

    /**
     * An empty key table returns the input unchanged. Any failure, such as bad Base64, an empty or
     * null input, a wrong block length or a bad key size, is caught and gives null.
     */
    override fun decode(str: String?): String? {
        val keyMap = KeyStore.lazyStore.getTable()
        if (keyMap.isEmpty()) {
            return str
        }
        return try {
            var decode = Base64.decode(str, 0)
            // The last byte selects the key; it is stripped before decrypting when a key is found
            val last = decode.size - 1
            var key: String? = keyMap[decode[last].toInt().toChar()]
            if (key == null) {
                key = AppHelper.removeMarkers("")
            }
            if (!key.isBlank()) {
                val bArr = ByteArray(last)
                System.arraycopy(decode, 0, bArr, 0, last)
                decode = bArr
            }
            val instance = Cipher.getInstance(AppHelper.removeMarkers("AES(/CB)C/N*oPa+ddi,ng"))
            // The key bytes serve as both AES key and IV. The IV must be 16 bytes, so the key must
            // encode to exactly 16 UTF-8 bytes. With NoPadding, the remaining data length must be
            // a multiple of 16.
            instance.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), AppHelper.removeMarkers("AES")), IvParameterSpec(key.toByteArray(Charsets.UTF_8)))
            val doFinal = instance.doFinal(decode)
            // Plain text ends at the first zero byte of the padding
            var length = 0
            for (i in doFinal.indices) {
                if (doFinal[i].toInt() == 0) {
                    break
                }
                length++
            }
            String(doFinal, 0, length, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Encoding is delegated entirely to AppUtils.encrypt.
     */
    override fun encode(str: String?): String? {
        return AppUtils.encrypt(str)
    }

    /**
     * Uses the stock cancel and confirm texts and background, cancelable true, confirmResult true
     * and no cancel callback.
     */
    fun showDefaultDialog(fragmentActivity: FragmentActivity?, title: String, content: String?, onConfirm: ((Boolean) -> Unit)?) {
        showConfirmDialog(fragmentActivity, title, content, R.string.dialog_cancel_text, R.string.dialog_confirm_text, R.drawable.dialog_confirm_background, true, true, null, onConfirm)
    }
}
