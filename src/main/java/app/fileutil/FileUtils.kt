/*
 * Groups static file, permission, keyboard, time and reflection helpers in one Kotlin object that
 * other code calls directly. The largest path, moveFile, first tries a plain rename. It then tries
 * a DocumentFile rename or a DocumentsContract move through lazily looked-up parent documents.
 * Last, it copies the bytes and deletes the source, with FileUtils3 doing hashing, directory
 * creation, closing and entry deletion. The copy helpers build on each other: copyDirectory
 * recurses through copyFile, which opens a stream for copyStreamToFile, which relies on
 * createFileIfMissing and mkdirsIfMissing.
 */
package app.fileutil

import app.audio2.DateFormats
import app.audio2.OverlayPermission
import app.audio2.AppOpsState as RoomRewardFragment
import app.device.DeviceInfo2
import app.file3.FileUtils as FileUtils3
import app.file3.ParentDirLookup
import app.file3.ParentFileLookup
import app.settings.store.AppSettings
import app.util5.AppRuntimeUtils
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.graphics.Rect
import android.os.Binder
import android.os.Build
import android.provider.DocumentsContract
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import config.Config
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.Job
import androidx.credentials.exceptions.domerrors.DomError
import lifecycle.LifecycleHooks
import app.fileutil.LogFacade
import com.bumptech.glide.request.RequestOptions
import app.lobby.AppConfigUtil as OverlayState
import app.text.StringDecoder
import ui.popup2.CommonUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.net.URLDecoder
import java.nio.channels.FileChannel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

 /**
  * Being a Kotlin object, it has one instance, so the two mutable fields below are shared by every
  * caller in the process.
  */
 object FileUtils : LifecycleHooks {
     /**
      * Returns true only when file2 ends up holding the data and file is gone, or when file2
      * already held identical bytes. It refuses a move onto the same path and any move of a
      * directory. Context is dereferenced with !! on every path past the plain rename, and also
      * when file2's parent directory is missing, so callers must pass a non-null context then.
      */
     @JvmStatic
     fun moveFile(context: Context?, `file` : File, `file2` : File) : Boolean {
         // A move onto the same path is refused because the later source delete would remove the
         // only copy.
         if (file.getPath() == file2.getPath() || file.isDirectory()) {
             return false
         } else {
             if (file2.exists()) {
                 // An existing destination counts as a finished move only if sizes and
                 // FileUtils3.md5 hashes match; the redundant source is then deleted and that
                 // delete result is ignored. Any mismatch leaves both files untouched and returns
                 // false.
                 if (file.length() == file2.length() && FileUtils3.md5(file) == FileUtils3.md5(file2)) {
                     file.delete()
                     return true
                 } else {
                     return false
                 }
             } else {
                 // The parent is created first because File.renameTo fails when the target
                 // directory does not exist.
                 if (file2.getParentFile() != null && !file2.getParentFile().exists()) {
                     FileUtils3.ensureDirectory(context!!, file2.getParentFile())
                 }
                 // The rename result alone is not trusted; both existence checks must agree that
                 // the file actually moved.
                 if (file.renameTo(file2) && file2.exists() && !file.exists()) {
                     return true
                 }
             }
         }
         // A plain rename failed: fall back to the document tree, then to copying
         val sourceParent = lazy(ParentFileLookup(context!!, file))
         // lazy resolves each parent document at most once, and only on branches that read .value;
         // the lookup objects act as the initializers.
         val targetParent = lazy(ParentDirLookup(context!!, file2))
         // Same parent means only the name changes, so a DocumentFile rename of the source entry
         // is enough. A failure here returns false without reaching the copy fallback.
         if (file.getParent() == file2.getParent()) {
             val doc1 = sourceParent.value
             val fileParentDir = targetParent.value
             if (doc1 != null && fileParentDir != null) {
                 val doc1target : DocumentFile? = doc1.findFile(file.getName())
                 if (doc1target != null) {
                     return doc1target.renameTo(file2.getName())
                 }
             }
             return false
         }
         // DocumentsContract.moveDocument exists from API 24, so older devices go straight to
         // copying.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
             val sourceDir = sourceParent.value
             val targetDir = targetParent.value
             if (sourceDir == null || targetDir == null) {
                 return false
             }
             // A missing source entry ends the move. doc3 is the source entry's own parent, whose
             // URI moveDocument needs as the source parent.
             val sourceDoc : DocumentFile = sourceDir.findFile(file.getName()) ?: return false
             val doc3 : DocumentFile? = sourceDoc.parentFile
             if (doc3 == null) {
                 StringDecoder.decode("Ext(Fil)eHe*lpe+r")
                 file.toString()
                 StringDecoder.decode(" re(nam)eTo* ")
                 file2.toString()
                 RuntimeException(StringDecoder.decode("sou(rce) Pa*ren+t f,ile- is. nu/ll"))
                 return false
             }
             // An existing entry with the target name stops the move instead of overwriting it.
             val doc2Target : DocumentFile? = targetDir.findFile(file2.getName())
             if (doc2Target != null) {
                 StringDecoder.decode("Ext(Fil)eHe*lpe+r")
                 StringDecoder.decode("ren(ame)To *fai+l d,est- ex.ist")
                 return false
             }
             // moveDocument keeps the source name, so a different target name is applied
             // afterwards with renameDocument on the returned URI. A null URI from the move falls
             // through to the copy path below.
             val newUri = DocumentsContract.moveDocument(context!!.getContentResolver(), sourceDoc.uri, doc3.uri, targetDir.uri)
             if (newUri != null && file.getName() != file2.getName()) {
                 // A FileNotFoundException from the rename returns false at once, with the
                 // document already moved under its old name.
                 val renamedUri = try {
                     DocumentsContract.renameDocument(context.getContentResolver(), newUri, file2.getName())
                 } catch (e: FileNotFoundException) {
                     val messageTemplate = DocumentFile.fromSingleUri(context, newUri)
                     StringDecoder.decode("Ext(Fil)eHe*lpe+r")
                     file.toString()
                     StringDecoder.decode(" re(nam)eTo* ")
                     file2.toString()
                     StringDecoder.decode(" fa(il,) de*st +exi,t=")
                     messageTemplate?.exists()
                     return false
                 }
                 if (renamedUri != null) {
                     StringDecoder.decode("Ext(Fil)eHe*lpe+r")
                     StringDecoder.decode("ren(ame)To *suc+ces,s")
                     return true
                 }
             } else if (newUri != null) {
                 StringDecoder.decode("Ext(Fil)eHe*lpe+r")
                 StringDecoder.decode("ren(ame)To *suc+ces,s")
                 return true
             }
         }
         // Copy fallback: a direct channel copy when FileUtils3.isWritable allows writing file2,
         // otherwise a write through a new document created in the target parent.
         val copyTargetDir: DocumentFile? = targetParent.value
         var bufferedIStream: FileInputStream? = null
         var output: OutputStream? = null
         var fin: FileChannel? = null
         var fout: FileChannel? = null
         var copied = false
         try {
             val input = FileInputStream(file)
             bufferedIStream = input
             if (FileUtils3.isWritable(file2)) {
                 val fileOutput = FileOutputStream(file2)
                 output = fileOutput
                 val inChannel = input.getChannel()
                 fin = inChannel
                 val outChannel = fileOutput.getChannel()
                 fout = outChannel
                 // transferTo may copy fewer bytes than asked, so the count is compared with the
                 // channel size and a short copy leaves copied false rather than being retried.
                 copied = inChannel.transferTo(0L, inChannel.size(), outChannel) == inChannel.size()
                 FileUtils3.closeQuietly(input)
                 FileUtils3.closeQuietly(fileOutput)
                 FileUtils3.closeQuietly(inChannel)
                 FileUtils3.closeQuietly(outChannel)
             } else {
                 // A null target parent or a failed createFile leaves copied false; the MIME type
                 // argument comes from StringDecoder.
                 val doc3: DocumentFile? = copyTargetDir?.createFile(StringDecoder.decode(""), file2.getName())
                 val docOutput = if (doc3 != null) context!!.getContentResolver().openOutputStream(doc3.uri) else null
                 output = docOutput
                 if (doc3 == null || docOutput == null) {
                     FileUtils3.closeQuietly(input)
                     copied = false
                 } else {
                     // Copies in 4096-byte chunks until read returns -1. The created document's
                     // name can differ from the requested one, so a differing name is renamed to
                     // file2's name, and that rename decides the result.
                     val buffer = ByteArray(4096)
                     while (true) {
                         val read = input.read(buffer)
                         if (read == -1) {
                             break
                         }
                         docOutput.write(buffer, 0, read)
                     }
                     copied = if (doc3.name == file2.getName()) true else doc3.renameTo(file2.getName())
                     FileUtils3.closeQuietly(input)
                     FileUtils3.closeQuietly(docOutput)
                 }
             }
         } catch (e: Exception) {
             StringDecoder.decode("Ext(Fil)eHe*lpe+r")
             StringDecoder.decode("cop(y f)ile* er+ror, so-urc.eFi/le 0= ")
             file.toString()
             StringDecoder.decode("  t(arg)etF*ile+ = ")
             file2.toString()
             StringDecoder.decode(" --( ")
             e.toString()
             // Any Exception closes whatever was opened and removes a partial target through
             // FileUtils3.deleteFileOrEntry before returning false.
             FileUtils3.closeQuietly(bufferedIStream)
             FileUtils3.closeQuietly(output)
             FileUtils3.closeQuietly(fin)
             FileUtils3.closeQuietly(fout)
             FileUtils3.deleteFileOrEntry(file2, targetParent.value)
             StringDecoder.decode("Ext(Fil)eHe*lpe+r")
             StringDecoder.decode("ren(ame)To *cop+y f,ail")
             return false
         } catch (e: Throwable) {
             // Other throwables get the same closing but no target cleanup, and are rethrown to
             // the caller.
             FileUtils3.closeQuietly(bufferedIStream)
             FileUtils3.closeQuietly(output)
             FileUtils3.closeQuietly(fin)
             FileUtils3.closeQuietly(fout)
             throw e
         }
         // A failed or short copy removes the partial target so no half-written file2 remains.
         if (!copied) {
             FileUtils3.deleteFileOrEntry(file2, targetParent.value)
             StringDecoder.decode("Ext(Fil)eHe*lpe+r")
             StringDecoder.decode("ren(ame)To *cop+y f,ail")
             return false
         }
         // The source is deleted only after a full copy. If that delete fails, the new copy is
         // removed again, so a false result leaves the data at the source as far as that removal
         // succeeds.
         if (!FileUtils3.deleteFileOrEntry(file, sourceParent.value)) {
             FileUtils3.deleteFileOrEntry(file2, targetParent.value)
             StringDecoder.decode("Ext(Fil)eHe*lpe+r")
             StringDecoder.decode("ren(ame)To *del+ so,urc-e f.ail")
             return false
         }
         return true
     }

     /**
      * Rounds to the nearest whole millisecond: 2.5 s gives 2500 ms, and 0.0004 s gives round(0.4)
      * = 0 ms.
      */
     @JvmStatic
     fun secondsToMillis(seconds: Double): Long {
         return Math.round(seconds * 1000.0)
     }

     fun isAccessAllowed(): Boolean {
        // Result is (needsOverlayPermission and isNoOverlayPermissionNeeded), or either Ignored
        // flag. When shouldShowSettings is false, the flag depends on the stored timestamp. For
        // example, a stamp saved earlier the same day makes isSameDayOrFuture true, the flag false
        // and, with both Ignored flags still false, the whole result false.
        val permissionGranted: Boolean = PermissionDialogs.shouldShowSettings()
        var ignoredBackgroundRestriction: Boolean = false
        var ignoredOverlay: Boolean = false
        var isNoOverlayPermissionNeeded: Boolean = false
        if (permissionGranted) {
            // The two Ignored checks run only in this branch and only when DeviceInfo2's device
            // check passes; either one alone makes the result true.
            ignoredBackgroundRestriction = if (DeviceInfo2.isXiaomi() && AppRuntimeUtils.getBackgroundRestriction() == RoomRewardFragment.Ignored) true else false
            ignoredOverlay = if (DeviceInfo2.isXiaomi() && OverlayState.getOverlayPermissionState() == RoomRewardFragment.Ignored) true else false
            isNoOverlayPermissionNeeded = true
        } else {
            // The default of 0 makes isSameDayOrFuture false, so a missing stamp sets
            // isNoOverlayPermissionNeeded to true.
            val storedDate = AppSettings.getPrefs().getLong(StringDecoder.decode("ove(rla)y_t*ime"), 0L)
            isNoOverlayPermissionNeeded = !isSameDayOrFuture(storedDate)
        }
         return (OverlayPermission.needsOverlayPermission() && isNoOverlayPermissionNeeded || ignoredBackgroundRestriction || ignoredOverlay)
    }

    /**
     * Loads the whole file into memory with the charset named by StringDecoder. A missing file and
     * any read error both return the same decoded string, and errors are logged. Closing the
     * reader also closes the wrapped FileInputStream.
     */
    fun readFileText(path: String): String {
        val file = File(path)
        if (!file.exists()) return StringDecoder.decode("")
        var reader: InputStreamReader? = null
        return try {
            val fis = FileInputStream(file)
            reader = InputStreamReader(fis, StringDecoder.decode("UTF(-8"))
            reader.readText()
        } catch (e: java.lang.Exception) {
            LogFacade.e("6c6f2", "b0aac2ee" + file.absoluteFile, e)
            StringDecoder.decode("")
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: java.lang.Exception) {
                    LogFacade.e("6c6f2", "5d39dca6f10", e)
                }
            }
        }
    }

    /**
     * Null or blank paths become null in toFileOrNull, which deleteFile treats as nothing to
     * delete; the Boolean result is dropped.
     */
    fun deletePath(path: String?) {
        deleteFile(toFileOrNull(path))
    }

    /**
     * Directories go to deleteRecursively, and a path that does not exist counts as deleted.
     * Something that exists but is neither a plain file nor a directory returns false without any
     * delete.
     */
    fun deleteFile(`file`: File?): Boolean {
        return if (file == null) false else if (file.isDirectory) deleteRecursively(file) else !file.exists() || file.isFile && file.delete()
    }

    /**
     * Exceptions from the existence check, such as a SecurityException, read as false.
     */
    fun fileExists(path: String): Boolean {
        return try {
            File(path).exists()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Public mutable state on the singleton; no method in this object reads or writes it.
     */
    var lastState: Int = -1
    var pendingCount : Int = 0

     /**
      * Refuses a destination inside the source by comparing paths with a trailing separator.
      * Source /a/b with destination /a/b/c gives "/a/b/c/".startsWith("/a/b/") true, so false.
      * Destination /a/bc is allowed because "/a/bc/" does not start with "/a/b/". The same path is
      * refused too.
      */
     fun copyDirectory(`srcFile`: File, `destFile`: File?): Boolean {
         if (destFile == null) {
             return false
         } else {
             val srcPath = srcFile.path + File.separator
             val destPath = destFile.path + File.separator
             if (destPath.startsWith(srcPath, false)) {
                 return false
             } else if (srcFile.exists() && srcFile.isDirectory) {
                 // An existing destination directory is merged into; an existing non-directory at
                 // that path fails.
                 if (!mkdirsIfMissing(destFile)) {
                     return false
                 } else {
                     // Stops at the first failing child and returns false, leaving what was
                     // already copied in place. A null or empty listing still yields true once the
                     // destination directory exists.
                     val files = srcFile.listFiles()
                     if (files != null && files.isNotEmpty()) {
                         for (`file` in files) {
                             val target = File("$destPath${`file`.getName()}")
                             if (`file`.isFile()) {
                                 if (!copyFile(`file`, target)) {
                                     return false
                                 }
                             } else if (`file`.isDirectory() && !copyDirectory(`file`, target)) {
                                 return false
                             }
                         }
                     }
                     return true
                 }
             } else {
                 return false
             }
         }
     }

     /**
      * Refuses a null destination, a destination equal to the source by path, and a missing or
      * non-file source. An existing destination is deleted first and fails the call if it cannot
      * be, so the copy replaces it rather than appending.
      */
     fun copyFile(`srcFile`: File, `destFile`: File?): Boolean {
         if (destFile == null) {
             return false
         } else if (srcFile == destFile) {
             return false
         } else if (srcFile.exists() && srcFile.isFile()) {
             if (destFile.exists() && !destFile.delete()) {
                 return false
             } else {
                 val destParent = destFile.parentFile
                 return if (!mkdirsIfMissing(destParent)) {
                     false
                 } else {
                     try {
                         // copyStreamToFile takes over the opened stream and closes it on every
                         // path; FileNotFoundException covers opening the source.
                         return copyStreamToFile(FileInputStream(srcFile), destFile.absolutePath)
                     } catch (e: FileNotFoundException) {
                         e.printStackTrace()
                         return false
                     }
                 }
             }
         } else {
             return false
         }
     }

     /**
      * Creates the target if missing, then truncates it (append false) and writes through a 512
      * KiB BufferedOutputStream with a 512 KiB read buffer. A null or blank path, a failed create
      * or an IOException returns false. The input stream is closed in every case.
      */
     fun copyStreamToFile(input: FileInputStream, path: String?): Boolean {
         val file: File? = toFileOrNull(path)
         if (!createFileIfMissing(file)) {
             try {
                 input.close()
             } catch (e: IOException) {
                 e.printStackTrace()
             }
             Log.e(StringDecoder.decode("Fil(eIO)Uti*ls"),
                 StringDecoder.decode("cre(ate) fi*le +<") + file + StringDecoder.decode("> f(ail)ed."))
             return false
         } else {
             var output: OutputStream? = null

             try {
                 val fos = FileOutputStream(file, false)
                 output = BufferedOutputStream(fos, 512 * 1024)
                 val buff = ByteArray(512 * 1024)
                 var len = 0
                 // also stores the read count before the -1 test, so only the bytes actually read
                 // are written.
                 while (input.read(buff).also { len = it } != -1) {
                     output.write(buff, 0, len)
                 }
                 output.flush()
                 return true
             } catch (e: IOException) {
                 e.printStackTrace()
                 return false
             } finally {
                 try {
                     input.close()
                 } catch (e: IOException) {
                     e.printStackTrace()
                 }
                 if (output != null) {
                     try {
                         output.close()
                     } catch (e: IOException) {
                         e.printStackTrace()
                     }
                 }
             }
         }
     }

     /**
      * A missing path counts as deleted, while a plain file returns false, so file paths must go
      * through deleteFile instead. It stops at the first child that cannot be deleted and keeps
      * the deletions already made.
      */
     fun deleteRecursively(`file`: File): Boolean {
         if (!file.exists()) {
             return true
         } else if (!file.isDirectory) {
             return false
         } else {
             val files = file.listFiles()
             if (files != null && files.isNotEmpty()) {
                 for (f in files) {
                     if (f.isFile) {
                         if (!f.delete()) {
                             return false
                         }
                     } else if (f.isDirectory && !deleteRecursively(f)) {
                         return false
                     }
                 }
             }
             return file.delete()
         }
     }

    /**
     * Creates the file and its parents first and ignores that result, then overwrites the file
     * from the start with the StringDecoder charset. Failures are only logged, so callers get no
     * signal.
     */
    fun writeStringToFile(text: String, path: String) {
        val file = File(path)
        createFileIfMissing(file)
        var writer: OutputStreamWriter? = null
        try {
            val fos = FileOutputStream(file)
            writer = OutputStreamWriter(fos, StringDecoder.decode("UTF(-8"))
            writer.write(text)
        } catch (e: java.lang.Exception) {
            LogFacade.e("6c6f2", "f3cee16" + file.absoluteFile, e)
        } finally {
            if (writer != null) {
                try {
                    writer.close()
                } catch (e: java.lang.Exception) {
                    LogFacade.e("6c6f2", "5d39dca6f10", e)
                }
            }
        }
    }

    /**
     * With doFcShare true the path comes back unchanged. Otherwise the extension
     * CommonUtils.getFileExtension derives from strUrl is appended, with a decoded marker placed
     * before it for videos. The non-video branch throws if that extension is null.
     */
    fun appendSuffix(
        strPath: String,
        strUrl: String,
        doFcShare: Boolean,
        isVideo: Boolean
    ): String {
        var strPath = strPath
        if (!doFcShare) {
            strPath = if (isVideo) {
                 strPath + StringDecoder.decode("_tm(p") + CommonUtils.getFileExtension(strUrl)
            } else {
                 strPath + CommonUtils.getFileExtension(strUrl)!!
            }
        }
        return strPath
    }

    /**
     * Reads a public static field through getField, which also finds inherited public fields, by
     * passing null as the receiver. Any Throwable, including a missing or instance field, yields
     * null, the same as a field that holds null.
     */
    @JvmStatic
    fun getStaticField(clazz: Class<*>, name: String): Any? {
        try {
            val field = clazz.getField(name)
            return field[null]
        } catch (e: Throwable) {
        }
        return null
    }

    /**
     * True when millis lies in the future, or when DateFormats.dateFormat renders it and the
     * current time to the same string. Values of zero or below are always false.
     */
    fun isSameDayOrFuture(millis: Long): Boolean {
        var result = false
        if (millis > 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            if (DateFormats.dateFormat.format(Date(currentTimeMillis)) == DateFormats.dateFormat.format(Date(millis)) || currentTimeMillis <= millis) {
                result = true
            }
        }
        return result
    }

    /**
     * Infers an open soft keyboard from the gap between the decor view's height and the bottom of
     * the visible display frame. Height 2000 with frame bottom 1200 gives 800, so it returns true;
     * only a zero gap reads as hidden.
     */
    @JvmStatic
    fun isKeyboardVisible(activity: Activity): Boolean {
        val height = activity.window.decorView.height
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return height - rect.bottom != 0
    }

    override fun onStart() { throw NullPointerException() }
    override fun onStop() { throw NullPointerException() }

    /** Deletes a cached file the way [deleteFileOrDocument] does; the cache and download code call it statically. */
    @JvmStatic
    fun clearCachedFile(context: Context, `file`: File) {
        deleteFileOrDocument(context, file)
    }

    // Falls back to the document tree when the file cannot be deleted directly
    fun deleteFileOrDocument(context: Context, `file`: File) {
        // A file already absent, or removed by File.delete, never reaches the document lookup. A
        // null lookup result ends the call silently.
        if (file.exists() && (!file.delete() || file.exists())) {
            val document: DocumentFile? = FileUtils3.findDocumentFile(file, context, false)
            document?.delete()
        }
    }

    /**
     * URLDecoder turns '+' into a space and %XX sequences into bytes decoded with the charset from
     * StringDecoder. An unsupported charset is rethrown as an unchecked RuntimeException, and
     * malformed escapes throw IllegalArgumentException.
     */
    fun urlDecode(value: String): String {
        try {
            return URLDecoder.decode(value, StringDecoder.decode("utf(-8"))
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(StringDecoder.decode("Err(or )dec*odi+ng ,url"), e)
        }
    }

    /**
     * Builds a new SimpleDateFormat per call with Locale.US and UTC, so the output ignores the
     * device locale and zone. No formatter is shared between threads.
     */
    fun formatDate(date: Date): String {
        val locale = Locale.US
        val pattern = StringDecoder.decode("yyy(y-M)M-d*d'T+'HH,:mm-:ss..SS/S'Z0'")
        val format: DateFormat = SimpleDateFormat(pattern, locale)
        format.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("UTC")))
        return format.format(date)
    }

    /**
     * Unlike formatDate, uses the default locale and time zone; an invalid pattern throws
     * IllegalArgumentException from SimpleDateFormat.
     */
    @JvmStatic
    fun formatTime(millis: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    fun makeDirectory(context: Context, `file`: File) {
        FileUtils3.ensureDirectory(context, file)
    }

    /**
     * Passes false to the Config constructor, lets block configure that instance, then returns the
     * same instance.
     */
    fun buildConfig(block: (Config) -> Unit): Config {
        val config = Config(false)
        block(config)
        return config
    }

    /**
     * Clamps the fraction to 0..1 and scales it to 0..255 with rounding. 0.5 gives round(127.5) =
     * 128, -1 gives 0 and 2 gives 255. NaN leaves the paint's alpha unchanged.
     */
    fun setPaintAlpha(paint: TextPaint, alpha: Float) {
        var fraction = alpha
        if (!fraction.isNaN()) {
            if (fraction < 0.0f) {
                fraction = 0.0f
            }
            paint.setAlpha(Math.round((if (fraction > 1.0f) 1.0f else fraction) * 255))
        }
    }

    // Seconds elapsed since the given time, rounded to four decimals
    fun elapsedSeconds(startMillis: Long): Double {
        // Example: 1234567 ms elapsed gives 1234.567, and a start time in the future gives a
        // negative value.
        return Math.round((System.currentTimeMillis() - startMillis) / 1000.0 * 10000.0) / 10000.0
    }

    /**
     * Null, empty and whitespace-only paths give null, which the create, delete and copy helpers
     * here treat as failure or nothing to do.
     */
    @JvmStatic
    fun toFileOrNull(path: String?): File? {
        return if (path != null && !path.isBlank()) File(path) else null
    }

    /**
     * Targets editText, or the activity's focused view when editText is null. With no view at all,
     * it falls back to toggleSoftInput. It returns quietly when the activity or the input method
     * service is null.
     */
    fun showKeyboard(activity: FragmentActivity?, editText: EditText?) {
        var view: View? = editText
        if (activity == null) {
            return
        }
        val inputMethodManager = activity.getSystemService(StringDecoder.decode("inp(ut_)met*hod")) as InputMethodManager?
            ?: return
        if (editText == null) {
            view = activity.currentFocus
        }
        if (view != null) {
            inputMethodManager.showSoftInput(view, 0)
        } else {
            inputMethodManager.toggleSoftInput(2, 0)
        }
    }

    /**
     * Does nothing unless a view has focus and isKeyboardVisible reports a gap; hiding uses that
     * view's window token.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val currentFocus = activity.currentFocus
        if (currentFocus != null && isKeyboardVisible(activity)) {
            (activity.getSystemService(StringDecoder.decode("inp(ut_)met*hod")) as InputMethodManager)
                .hideSoftInputFromWindow(currentFocus.windowToken, 2)
        }
    }

    /**
     * Looks up Looper.getMainLooper by reflection, so a missing class or method yields false
     * instead of a linkage error. True only when the call returns non-null.
     */
    fun hasMainLooper(): Boolean {
        var result = false
        try {
            if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
                result = true
            }
        } catch (e: ClassNotFoundException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
        return result
    }

    /**
     * Any Throwable from Class.forName, including LinkageError, returns false. forName also
     * initializes the class, so its static initializer runs on the first successful check.
     */
    fun classExists(className: String): Boolean {
        val empty: Boolean
        try {
            empty = Class.forName(className).name.isEmpty()
        } catch (e: Throwable) {
            return false
        }
        return !empty
    }

    /**
     * Waits for the jobs one after another. join does not rethrow a job's failure, and cancelling
     * the calling coroutine ends the wait with CancellationException.
     */
    suspend fun joinAll(jobs: List<Job>) {
        for (job in jobs) {
            job.join()
        }
    }

    /**
     * Skips null views and null or empty URLs. The placeholder resource shows while loading and on
     * error. Exceptions thrown while setting up the Glide request are printed and dropped.
     */
    @JvmStatic
    fun loadImage(placeholder: Int, view: ImageView?, url: String?) {
        try {
            if (view != null && !TextUtils.isEmpty(url)) {
                val options: RequestOptions = RequestOptions().placeholder(placeholder).error(placeholder)
                Glide.with(view.context).load(url).apply(options).listener(null).into(view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied
    fun checkPermission(context: Context, permission: String): Int {
        // context.checkPermission returning -1 means denied and returns -1. Any other value goes
        // on to the app-op check, and a permission with no app op counts as granted (0).
        val myPid = android.os.Process.myPid()
        val myUid = android.os.Process.myUid()
        var packageName: String? = context.getPackageName()
        val checkPermission = context.checkPermission(permission, myPid, myUid)
        var result = -1
        if (checkPermission != -1) {
            val op: String? = AppOpsManager.permissionToOp(permission)
            if (op != null) {
                // A null package name falls back to the first package registered for this uid; if
                // there is none, the result is -1.
                if (packageName == null) {
                    val packagesForUid = context.getPackageManager().getPackagesForUid(myUid)
                    if (packagesForUid == null || packagesForUid.size <= 0) {
                        return result
                    }
                    packageName = packagesForUid[0]
                }
                val currentUid = android.os.Process.myUid()
                val currentPackageName = context.getPackageName()
                var opResult: Int
                // Both values are read again from the same sources, so this branch is taken unless
                // the package name came from the uid lookup.
                if (currentUid == myUid && currentPackageName == packageName) {
                    // From API 29 the op is checked for Binder.getCallingUid(), which is this
                    // process's uid outside a binder call, and, if allowed, again for this uid
                    // with opPackageName. Older versions use noteProxyOpNoThrow, which also
                    // records the access.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val manager: AppOpsManager = context.getSystemService(AppOpsManager::class.java)!!
                        opResult = manager.checkOpNoThrow(op, Binder.getCallingUid(), packageName)
                        if (opResult == 0) {
                            opResult = manager.checkOpNoThrow(op, myUid, context.opPackageName)
                        }
                    } else {
                        opResult = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                    }
                } else {
                    opResult = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                }
                // Any op mode other than AppOpsManager.MODE_ALLOWED (0) returns -2.
                if (opResult != 0) {
                    return -2
                }
            }
            result = 0
        }
        return result
    }

    /**
     * Null streams are ignored and an IOException from close is swallowed, so cleanup code can
     * call this without its own try.
     */
    fun closeStream(stream: InputStream?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (e: IOException) {
                StringDecoder.decode("Err(or )clo*sin+g r,eso-urc.e")
            }
        }
    }

    /**
     * Chooses the exception class by the runtime type of exception. A
     * CreatePublicKeyCredentialDomException instance yields a new Create exception, and anything
     * else yields a Get exception, both built from type and message.
     */
    fun createDomException(type: DomError, message: String?, exception: GetPublicKeyCredentialDomException): Exception {
        return if ((exception as Any) is CreatePublicKeyCredentialDomException)
            CreatePublicKeyCredentialDomException(type, message) else GetPublicKeyCredentialDomException(type, message)
    }

    /**
     * True only when the path ends up as a directory. An existing directory passes, an existing
     * file fails, a missing path is created with its parents, and null is false.
     */
    fun mkdirsIfMissing(`file`: File?): Boolean {
        return file != null && (if (file.exists()) file.isDirectory else file.mkdirs())
    }

    /**
     * An existing path succeeds only if it is a plain file, so an existing directory returns
     * false. Otherwise the parents are created and createNewFile decides; an IOException is
     * printed and yields false.
     */
    fun createFileIfMissing(`file`: File?): Boolean {
        var created = false
        if (file == null) {
            return false
        }
        if (file.exists()) {
            return file.isFile
        }
        if (mkdirsIfMissing(file.parentFile)) {
            try {
                created = file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return created
    }

    /**
     * Parses with Locale.US in the default time zone and returns epoch seconds, with integer
     * division dropping the milliseconds. Any parse failure is printed and yields 0.
     */
    fun parseDateToSeconds(value: String): Long {
        var seconds: Long
        try {
            seconds = SimpleDateFormat(StringDecoder.decode("yyy(y-M)M-d*d"), Locale.US).parse(value).time / 1000
        } catch (e: Exception) {
            e.printStackTrace()
            seconds = 0L
        }
        return seconds
    }
}
