/*
 * Deferred lookup that, when invoked, resolves the DocumentFile of file's parent directory and
 * creates any missing directories.
 */
package app.file3

import android.content.Context
import androidx.documentfile.provider.DocumentFile as DocFile
import java.io.File

internal class ParentDirLookup(val context: Context, val file: File) : () -> DocFile? {
    override fun invoke(): DocFile? {
        return FileUtils.findDocumentFile(file.parentFile, context, true) //获取父目录
    }
}
