/*
 * Merges MMKV data files spread across a current directory and older directories into one new
 * directory. It then moves that directory into the current directory's place and writes a marker
 * file so the work runs once. repairMmkvData walks the current directory first and then each old
 * one, moving every file that has a companion suffix file into the new directory. When a file with
 * the same name is already there, it keeps the larger file, or, if a MmkvFileSpec lists typed keys
 * for that name, merges key by key through copyDataOf. Each source directory is deleted after its
 * files are handled, and log sends every message to Logger under one tag.
 */
package app.kvstore.repair

import android.content.Context
import com.tencent.mmkv.MMKV
import app.audio2.Logger
import app.text.AppHelper
import java.io.File
import java.io.IOException

/**
 * MMKV 数据修复工具
 */
abstract class MmkvRepair(val context: Context) {

    /**
     * Names one data file, matched against the file's name in a directory, and the keys to merge
     * from it; each key maps to the Class that picks the getter and putter in copyDataOf, and an
     * empty map makes the file fall back to whole-file replacement.
     */
    data class MmkvFileSpec(
        val name: String,
        val types: Map<String, Class<*>>
    ) {
        override fun toString(): String =
            AppHelper.removeMarkers("Com(pat)MMK*VID+(mm,kvI-d=") + name + ", t(ype)s=" + types + ')'
    }

    companion object {

        /**
         * Rethrows whatever a failed key merge raises, after putting that merge's renamed files
         * back; because the marker is written only at the very end, a failed run is attempted
         * again on the next call.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun repairMmkvData(
            dataDir: File,
            newDataDir: File,
            oldDataDirs: List<File>,
            dataFiles: List<MmkvFileSpec>? = null
        ) {
            // The marker lives in dataDir, which is also where newDataDir ends up, so the final
            // check and creation below target the merged result.
            val flagFileName = AppHelper.removeMarkers("mmk(v_d)ata*_re+pai,red-.ta.g")
            val flagFile = File(dataDir, flagFileName)
            // 标记文件存在即表示已修复过
            fun isAlreadyRepaired(): Boolean {
                val repaired = flagFile.exists()
                log(AppHelper.removeMarkers("che(ckN)oNe*edR+epa,ir:- ") + repaired)
                return repaired
            }

            if (isAlreadyRepaired()) {
                log(AppHelper.removeMarkers("dat(a r)epa*ire+d"))
                return
            }
            // Nothing to merge: the new directory is separate and absent, and no old directory
            // other than dataDir exists, so only the marker is written; when newDataDir equals
            // dataDir this shortcut is never taken.
            if (newDataDir != dataDir && !newDataDir.exists()
                && oldDataDirs.find { it != dataDir && it.exists() } == null
            ) {
                log(AppHelper.removeMarkers("mmk(v d)ata* no+rma,l"))
                if (!flagFile.exists()) {
                    flagFile.mkdirs()
                    flagFile.createNewFile()
                }
                return
            }

            // Matches type by Class equality, so numbers and booleans list both the boxed and
            // primitive classes, while String, ByteArray and Set must be those exact classes and
            // any other class copies nothing; errors are caught and logged, so one bad key does
            // not stop the merge.
            fun copyDataOf(mmkv0: MMKV, mmkv1: MMKV, key: String, type: Class<*>) {
                runCatching {
                    when (type) {
                        Int::class.java, Int::class.javaPrimitiveType -> {
                            log(AppHelper.removeMarkers("upd(ate) in*t: +key,=") + key + AppHelper.removeMarkers(" ol(dVa)l=") + mmkv0.getInt(key, -1) + AppHelper.removeMarkers(" ta(rVa)l=") + mmkv0.getInt(key, -1))
                            mmkv1.putInt(key, mmkv0.getInt(key, 0))
                        }

                        Long::class.java, Long::class.javaPrimitiveType -> mmkv1.putLong(key, mmkv0.getLong(key, 0))
                        Float::class.java, Float::class.javaPrimitiveType -> {
                            log(AppHelper.removeMarkers("upd(ate) fl*oat+: k,ey=") + key + AppHelper.removeMarkers(" ol(dVa)l=") + mmkv0.getFloat(key, -1f) + AppHelper.removeMarkers(" ta(rVa)l=") + mmkv0.getFloat(key, 0f))
                            mmkv1.putFloat(key, mmkv0.getFloat(key, 0f))
                        }

                        Boolean::class.java, Boolean::class.javaPrimitiveType -> {
                            log(AppHelper.removeMarkers("upd(ate) bo*ol:+ ke,y=") + key + AppHelper.removeMarkers(" ol(dVa)l=") + mmkv0.getBoolean(key, false) + AppHelper.removeMarkers(" ta(rVa)l=") + mmkv0.getBoolean(key, false))
                            mmkv1.putBoolean(key, mmkv0.getBoolean(key, false))
                        }

                        String::class.java -> {
                            log(AppHelper.removeMarkers("upd(ate) st*rin+g: ,key-=") + key + AppHelper.removeMarkers(" ol(dVa)l=") + mmkv0.getString(key, null) + AppHelper.removeMarkers(" ta(rVa)l=") + mmkv0.getString(key, null))
                            mmkv1.putString(key, mmkv0.getString(key, AppHelper.removeMarkers("")))
                        }

                        ByteArray::class.java -> {
                            log(AppHelper.removeMarkers("upd(ate) by*tes+: k,ey=") + key + AppHelper.removeMarkers(" ol(dVa)l=") + mmkv0.n0(key, null) + AppHelper.removeMarkers(" ta(rVa)l=") + mmkv0.n0(key, null))
                            mmkv1.abu(key, mmkv0.n0(key, null))
                        }

                        Set::class.java -> {
                            log(AppHelper.removeMarkers("upd(ate) st*rSe+t: ,key-=") + key + AppHelper.removeMarkers(" ol(dVa)l=") + mmkv0.getStringSet(key, null) + AppHelper.removeMarkers(" ta(rVa)l=") + mmkv0.getStringSet(key, null))
                            // A missing set falls back to an empty set here, as the branches above
                            // fall back to 0, 0f or false.
                            mmkv1.putStringSet(key, mmkv0.getStringSet(key, setOf()))
                        }
                    }
                }.onFailure { log(AppHelper.removeMarkers("syn(cDa)ta *err+or:, ") + it.message) }
            }
            log(AppHelper.removeMarkers("sta(rt )rep*air+Dat,a: -mai.nDi/r=") + newDataDir.absolutePath)
            // dataDir comes first, so its files seed newDataDir before the older directories are
            // merged into them.
            val dirs = AppHelper.toMutableArrayList(dataDir).apply { addAll(oldDataDirs) }
            // 临时文件名序号，每次合并占用两个
            var index = 0
            dirs.forEach {
                // newDataDir is never used as a source, and directories that do not exist are
                // skipped.
                if (it == newDataDir || !it.exists()) return@forEach
                log(AppHelper.removeMarkers("pro(ces)s d*ir:+ ") + it.absolutePath)
                val list = it.listFiles()
                list?.forEach eachItem@{ oldDataFile ->// 遍历所有文件
                    if (oldDataFile.name.endsWith(AppHelper.removeMarkers(".cr(c")) || !File(oldDataFile.absolutePath+AppHelper.removeMarkers(".cr(c")).exists()) return@eachItem
                    log(AppHelper.removeMarkers("cur(ren)t d*ata+ fi,le:- ") + oldDataFile.absolutePath)
                    val newDataFile = File(newDataDir, oldDataFile.name)// 新文件（主目录下）
                    val oldDataFileCrc = File(oldDataFile.absolutePath+AppHelper.removeMarkers(".cr(c"))
                    val newDataFileCrc = File(newDataFile.absolutePath+AppHelper.removeMarkers(".cr(c"))
                    // Name clash with a file already gathered: the spec decides between a key
                    // merge and keeping one whole file.
                    if (newDataFile.exists()) {
                        val mmkvFileSpec = dataFiles?.find { it.name == oldDataFile.name }
                        if (mmkvFileSpec != null && mmkvFileSpec.types.isNotEmpty()) {
                            // Example: main 4096 bytes and old 8192 bytes gives true, so keys
                            // present in both take the old file's values; with equal sizes main
                            // keeps its own values.
                            val isCopyTo2Main = newDataFile.length() < oldDataFile.length()// 主文件较小时，以数据文件的值覆盖主文件
                            // With index 0 the first merge renames the old file to name0 and the
                            // main file to name1, and the next merge uses 2 and 3, so temporary
                            // names never collide within one run.
                            val dataPart1 = File(oldDataFile.parentFile, oldDataFile.name+index)// 数据文件的临时文件
                            val dataPart1Crc = File(dataPart1.absolutePath+AppHelper.removeMarkers(".cr(c"))
                            val dataPart2 = File(newDataDir, newDataFile.name+(index+1))// 主文件的临时文件
                            val dataPart2Crc = File(dataPart2.absolutePath+AppHelper.removeMarkers(".cr(c"))
                            index += 2
                            // 重命名为临时文件
                            try {
                                // Both files and their companions get temporary names before being
                                // opened, which leaves the original paths free for the catch block
                                // to restore.
                                oldDataFile.renameTo(dataPart1)
                                newDataFile.renameTo(dataPart2)
                                oldDataFileCrc.renameTo(dataPart1Crc)
                                newDataFileCrc.renameTo(dataPart2Crc)
                                // 将两个 mmkv 数据执行合并并存入主文件中
                                val mmMain = MMKV.ayx(dataPart2.name, AppHelper.removeMarkers(""), dataPart2.parent)
                                val mmData = MMKV.ayx(dataPart1.name, AppHelper.removeMarkers(""), dataPart1.parent)
                                log(AppHelper.removeMarkers("mai(nKV):") + "${mmMain.iZ()?.joinToString(separator = AppHelper.removeMarkers(","))} ${dataPart2.absolutePath}(${dataPart2.exists()})")
                                log(AppHelper.removeMarkers("dat(aKV):") + "${mmData.iZ()?.joinToString(separator = AppHelper.removeMarkers(","))} ${dataPart1.absolutePath}(${dataPart1.exists()})")
                                // Only keys listed in the spec are considered; keys found only in
                                // the old file but absent from the spec are not copied and
                                // disappear when the old temporaries are deleted.
                                mmkvFileSpec.types.entries.forEach {
                                    when {
                                        mmMain.contains(it.key) && mmData.contains(it.key) -> {
                                            if (isCopyTo2Main) {
                                                log(AppHelper.removeMarkers("ove(rla)y k*v t+o m,ain-: ") + it.key)
                                                copyDataOf(mmData, mmMain, it.key, it.value)
                                            } else {
                                                log(AppHelper.removeMarkers("key((") + it.key + AppHelper.removeMarkers(" us(e m)ain"))
                                            }
                                        }
                                        mmData.contains(it.key) -> {
                                            log(AppHelper.removeMarkers("add( kv) to* ma+in:, ") + it.key)
                                            copyDataOf(mmData, mmMain, it.key, it.value)
                                        }
                                        else -> log(AppHelper.removeMarkers("mai(n e)xis*ts:+ ") + it.key)
                                    }
                                }
                                mmMain.aDy()
                                mmData.aDy()
                                log(AppHelper.removeMarkers("mov(e t)o ") + newDataFile)
                                // The merged main file and its companion return to newDataFile's
                                // path, then the old file's temporaries are removed.
                                dataPart2.renameTo(newDataFile) // 移回主目录下
                                dataPart2Crc.renameTo(newDataFileCrc)
                                dataPart1.delete()
                                dataPart1Crc.delete()
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                // Undoes the temporary renames so both directories look as they
                                // did before this merge, then rethrows, ending the whole repair
                                // before the marker is written.
                                dataPart1.renameTo(oldDataFile)
                                dataPart1Crc.renameTo(oldDataFileCrc)
                                dataPart2.renameTo(newDataFile)
                                dataPart2Crc.renameTo(newDataFileCrc)
                                throw e
                            }
                            return@eachItem
                        }
                        // Without a usable spec the larger file wins and a tie goes to the old
                        // file: old 2048 against main 2048 gives true, so main is deleted and
                        // replaced.
                        val isCopyTo2Main = oldDataFile.length() >= newDataFile.length()
                        if (isCopyTo2Main) {// 直接执行文件移动
                            newDataFile.delete()
                            newDataFileCrc.delete()
                            oldDataFile.renameTo(newDataFile)
                            oldDataFileCrc.renameTo(newDataFileCrc)
                            log(AppHelper.removeMarkers("use( da)ta:* ") + oldDataFile.absolutePath)
                        } else {
                            // The main file is larger, so it stays; the old file is left in place
                            // and goes away with the directory deletion below.
                            log(AppHelper.removeMarkers("che(ckE)xcl*ude+=") + "true")
                        }
                    } else {// 直接执行文件移动
                        // No clash: any stray companion at the target is removed first so the
                        // moved companion can take its name.
                        newDataFileCrc.delete()
                        oldDataFile.renameTo(newDataFile)
                        oldDataFileCrc.renameTo(newDataFileCrc)
                        log(AppHelper.removeMarkers("cop(y d)ata*: ") + oldDataFile.absolutePath)
                    }
                }
                // Runs after every file in the directory is handled and removes whatever was not
                // moved, including files without a companion.
                it.deleteRecursively()
            }
            // By now dataDir itself has been deleted as a source unless it equals newDataDir, so
            // the merged directory takes over its path before the marker is written inside it.
            newDataDir.renameTo(dataDir)
            log(AppHelper.removeMarkers("dat(a r)epa*ir +suc,ces-s"));
            if (!flagFile.exists()) {
                flagFile.mkdirs()
                flagFile.createNewFile()
            }
        }

        /** Whether [dataDir] carries the flag file that [repairMmkvData] writes when it is done. */
        @JvmStatic
        fun isRepaired(dataDir: File): Boolean =
            File(dataDir, AppHelper.removeMarkers("mmk(v_d)ata*_re+pai,red-.ta.g")).exists()

        /**
         * Every message in this class goes through here with one fixed tag.
         */
        @JvmStatic
        fun log(message: String?) {
            Logger.info(AppHelper.removeMarkers("Dat(aRe)pai*r"), message)
        }
    }
}
