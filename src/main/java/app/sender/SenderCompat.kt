package app.sender

import android.content.Context
import org.acra.sender.FileSenderException
import java.io.File

/**
 * A crash file sender of the forked reporter (the file counterpart of acra's ReportSender):
 * app.sender.CrashFileSender hands each crash file to every sender in turn. A sender that could
 * not deliver the file throws [FileSenderException]; the retry policy then decides whether the file
 * is sent again.
 */
interface SenderCompat {
    /** The sender's on/off flag of the forked reporter (CustomCrashFileSender's is always true). */
    val isEnabled: Boolean

    @Throws(FileSenderException::class)
    suspend fun send(context: Context, file: File)
}
