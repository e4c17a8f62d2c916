/*
 * File helpers, including helpers for removable volumes reached through Storage Access Framework
 * tree URIs. findExternalMediaRoot works out the storage roots from the app's media directories
 * and caches them. findDocumentFile takes such a root, reads the tree URI stored in the default
 * SharedPreferences under that root's path, and walks or creates the rest of the path as
 * DocumentFiles. deleteFileOrEntry and ensureDirectory try java.io first and fall back to
 * DocumentFile only after that fails.
 */
package app.file3

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile as DocFile
import app.text.removeMarkers
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

/**
 * @describe 文件帮助类
 */
object FileUtils {

    // 外部媒体目录所在的存储根路径，首次查找时计算并缓存
    var externalMediaRoots: ArrayList<String>? = null

    // MARK: - 公共方法

    // 关闭数据流
    fun closeQuietly(closeable: Closeable?) {
        // Null is ignored and only IOException is swallowed; any other exception still propagates.
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ignored: IOException) {
            }
        }
    }

    // 查找文档文件
    @JvmStatic
    fun findDocumentFile(file: File, context: Context, directories: Boolean): DocFile? {
        val externalMediaRoot = findExternalMediaRoot(context, file)
        if (externalMediaRoot != null) {
            // The tree URI is looked up with the root path string as the key; if nothing is
            // stored, the result is null.
            val treeUriString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(externalMediaRoot, null)
            val treeUri = treeUriString?.let(Uri::parse)

            if (treeUri != null) {
                val filePath = file.canonicalPath
                val dirId = DocumentsContract.getTreeDocumentId(treeUri)
                val rootId =
                    if (DocumentsContract.isDocumentUri(context, treeUri)) {
                        DocumentsContract.getDocumentId(treeUri)
                    } else {
                        dirId
                    }

                // DocumentFile.fromTreeUri opens the same document (rootId) under the tree.
                var documentFile: DocFile = DocFile.fromTreeUri(context, treeUri) ?: return null
                // Returns the tree itself for the root path, which also keeps the substring below
                // from running past the end of the path.
                if (filePath == externalMediaRoot) {
                    return documentFile
                }

                // The +1 drops the separator after the root; for example, root /storage/ABCD-1234
                // and file /storage/ABCD-1234/Movies/a.mp4 give Movies/a.mp4.
                val dirPath = filePath.substring(externalMediaRoot.length + 1)
                val pathSegment =
                    dirPath.split(removeMarkers("/")).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                for (i in pathSegment.indices) {
                    val newDoc =
                        documentFile.findFile(pathSegment[i]) ?: if (i >= pathSegment.size - 1 && !directories) {
                            documentFile.createFile(removeMarkers(""), pathSegment[i])
                        } else {
                            documentFile.createDirectory(pathSegment[i])
                        }

                    if (newDoc != null) {
                        documentFile = newDoc
                    } else {
                        return null
                    }
                }
                return documentFile
            }
        }
        return null
    }

    // 删除文件
    fun deleteFileOrEntry(targetFile: File, documentFile: DocFile?): Boolean {
        if (!targetFile.exists()) {
            return true
        } else if (targetFile.delete() && !targetFile.exists()) {
            //如果正常删除，返回true
            return true
        }
        // The DocumentFile is searched for a child named like targetFile, so it has to be the
        // containing directory; without one, an undeletable file yields false.
        if (documentFile != null) {
            //如果删除失败，再尝试使用DocFile删除，
            documentFile.findFile(targetFile.name)?.let {
                return it.delete()
            }
            //不存在，也就不需要删除了，返回true
            return true
        }
        //无法被删除，返回false
        return false
    }

    // 查找外部媒体根路径
    @JvmStatic
    fun findExternalMediaRoot(context: Context, file: File): String? {
        val cachedRoots = externalMediaRoots
        val roots: List<String>
        if (cachedRoots != null) {
            roots = cachedRoots.toList()
        } else {
            val rootPaths = ArrayList<String>()
            val mediaDirPaths = ArrayList<String>()
            // Keeps only media directories outside primary external storage, so the roots found
            // belong to other volumes.
            for (mediaDir in context.externalMediaDirs) {
                if (mediaDir != null && !mediaDir.absolutePath
                        .startsWith(Environment.getExternalStorageDirectory().absolutePath)
                ) {
                    mediaDirPaths.add(mediaDir.absolutePath)
                }
            }
            for (mediaDirPath in mediaDirPaths) {
                val mediaDir = File(mediaDirPath)
                // The root is the part of the path before the media subdirectory; directories
                // without that part are skipped.
                val index = mediaDir.absolutePath.indexOf(removeMarkers("/An(dro)id/*med+ia"))
                if (index < 0) {
                    continue
                }
                var rootPath = mediaDir.absolutePath.substring(0, index)
                try {
                    rootPath = File(rootPath).canonicalPath
                } catch (ignored: IOException) {
                    // 规范化失败时保留原路径
                }
                rootPaths.add(rootPath)
            }
            // Cached even when empty, so later calls in this process never scan again.
            externalMediaRoots = rootPaths
            roots = rootPaths.toList()
        }
        try {
            for (externalMediaRoot in roots) {
                // Plain prefix match on the canonical path; a failure to canonicalize yields null.
                if (file.canonicalPath.startsWith(externalMediaRoot)) {
                    return externalMediaRoot
                }
            }
        } catch (e: IOException) {
            return null
        }
        return null
    }

    fun md5(file: File): String? {
        if (!file.isFile) return null
        var digest: MessageDigest? = null
        var fileInputStream: FileInputStream? = null
        val buffer = ByteArray(1024)
        var len: Int
        try {
            digest = MessageDigest.getInstance(removeMarkers("MD5"))
            fileInputStream = FileInputStream(file)
            val md5File = 1024 * 1024.toLong()
            // The counter starts at 1048576 / 1024 = 1024 and drops by one after each read. The
            // loop stops once it falls below 0, so at most 1025 reads of up to 1024 bytes are
            // hashed, and a large file is hashed only over its beginning. Non-files and any
            // exception give null.
            var md5Folder = md5File / buffer.size
            while (fileInputStream.read(buffer, 0, 1024)
                    .also { len = it } != -1
            ) {
                digest.update(buffer, 0, len)
                md5Folder--
                if (md5Folder < 0) {
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            closeQuietly(fileInputStream)
        }
        // digest cannot be null here because every failure path returned above; with leading zeros
        // dropped, the result can be shorter than 32 characters.
        val bigInt = BigInteger(1, digest!!.digest())
        // BigInteger返回没有前导0，无符号的十六进制表示
        return bigInt.toString(16)
    }

    fun isWritable(path: File): Boolean {
        // A directory that reports canWrite returns at once. Otherwise a probe file inside the
        // directory, or the path itself, is opened for append, which creates it if it is missing.
        if (path.isDirectory && path.canWrite()) return true
        val checkFile: File = if (path.isDirectory) File(path, removeMarkers("___(_te)mp")) else path
        val exist = checkFile.exists()
        try {
            val fos = FileOutputStream(checkFile, true)
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // Failing to open means not writable; other IOExceptions are ignored, and canWrite
            // decides the result.
            return false
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val canWrite = checkFile.canWrite()
        // The probe is deleted only when this call created it, so an existing file is left intact.
        if (!exist) {
            checkFile.delete()
        }
        return canWrite
    }

    /**
     * 确定[dir]文件夹存在，不存在则创建，返回是否确定存在[dir]文件夹。
     */
    fun ensureDirectory(context: Context, dir: File): Boolean {
        // An existing non-directory at dir counts as failure.
        if (dir.exists()) {
            return dir.isDirectory
        }
        if (dir.mkdirs()) {
            return true
        }
        // When mkdirs fails on a removable volume, the directories are created through the stored
        // tree URI instead, and the result must also be writable.
        val externalMediaRoot = findExternalMediaRoot(context, dir)
        if (externalMediaRoot != null) {
            val documentFile = findDocumentFile(dir, context, true)
            return documentFile != null && documentFile.canWrite()
        }
        return false
    }
}
