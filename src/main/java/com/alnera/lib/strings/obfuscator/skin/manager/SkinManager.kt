/*
 * Holds process-wide skin state as a singleton Observable. init stores the Application and font
 * settings, and registers a SkinLifecycleCallback for activity events. It then points AppResources
 * at the app's own resources and copies the first matching asset file into skinOutDir under a name
 * built from the version code. The copied file goes to loadSkin, which builds a Resources object
 * over it, or clears it for an empty path, stores it in AppResources and notifies observers.
 * registerViewWrapperCallback reaches the inflaters kept by that callback, so it only succeeds
 * after init.
 */
package com.alnera.lib.strings.obfuscator.skin.manager

import lifecycle.SkinLifecycleCallback
import app.skin.inflater.SkinLayoutInflater
import app.text.AppHelper
import app.util2.AppUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import resources.AppResources
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Observable

object SkinManager : Observable() {
    private val TAG = AppHelper.obfuscate("Ski(nMa)nag*er")

    /**
     * Holds the Application, not an Activity; loadSkin throws while this is null, so init must run
     * before any skin is loaded.
     */
    @SuppressLint("StaticFieldLeak")
    var mApp: Application? = null
    /**
     * Created and registered by init; registerViewWrapperCallback returns false while it is null.
     */
    var skinActLifeCallback: SkinLifecycleCallback? = null

    var defaultFontPath = AppHelper.obfuscate("")
    var fontAttrId = 0

    /**
     * @param defaultFontPath 设置字体的资源路径
     * @param fontAttrId      字体名称对应的的资源attr标记
     */
    fun init(
        application: Application,
        skinResDirInAssets: String,
        skinOutDir: File?,
        defaultFontPath: String = AppHelper.obfuscate(""),
        fontAttrId: Int = 0
    ) {
        this.mApp = application
        this.defaultFontPath = defaultFontPath
        this.fontAttrId = fontAttrId

        val lifecycleCallback = SkinLifecycleCallback()
        skinActLifeCallback = lifecycleCallback

        application.registerActivityLifecycleCallbacks(lifecycleCallback)

        AppResources.enabled
        AppResources.primaryResources = application.resources

        val pm = application.packageManager
        // Stays 0 if the package lookup fails, so the copied file's name then carries 0 instead of
        // the real version code.
        var versionCode = 0
        try {
            versionCode = pm.getPackageInfo(application.packageName, 0).versionCode
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(AppHelper.obfuscate(""), AppHelper.obfuscate(""), e)
        }

        val assetManager = application.assets

        // 尝试将assets中的资源包拷贝到私有目录，拷贝成功后得到资源文件
        val skinFile: File? = run {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                val resFiles = assetManager.list(skinResDirInAssets)
                // The !! throws when list returns null, and the catch below turns that into a null
                // skinFile; only the first matching name, in the order list returns, is used.
                val resName = resFiles!!.firstOrNull {
                    it.endsWith(AppHelper.obfuscate(".re(s"))
                }
                if (resName == null) {
                    return@run null
                }

                // 确定版本号：
                val verTargetRes = File(
                    skinOutDir,
                    AppHelper.obfuscate("/te(mp_)tar*get+_") + versionCode + AppHelper.obfuscate("_") + resName
                )
                // A file already named with this version code is reused without copying, so each
                // new version code gets a fresh copy; e.g. versionCode 12 with resName a.res
                // yields a name holding both 12 and a.res.
                if (verTargetRes.exists()) {
                    return@run verTargetRes
                }

                // The copy is written under a separate temporary name and renamed only after the
                // full copy, so a partly written file never sits under the name the exists() check
                // accepts.
                val targetRes = File(
                    skinOutDir,
                    AppHelper.obfuscate("/te(mp_") + versionCode + AppHelper.obfuscate("_") + resName
                )
                // Creates skinOutDir and any missing parents before the output stream is opened.
                if (!targetRes.parentFile.exists()) {
                    targetRes.parentFile.mkdirs()
                }

                outputStream = FileOutputStream(targetRes)

                // An empty asset directory means the file sits at the assets root, so no directory
                // prefix is added.
                inputStream = if (!TextUtils.isEmpty(skinResDirInAssets)) {
                    AppUtils.openAssetStream(assetManager, skinResDirInAssets + AppHelper.obfuscate("/") + resName)
                } else {
                    AppUtils.openAssetStream(assetManager, resName)
                }

                // Copies in chunks of 5120 bytes; read returns -1 at end of stream, and each write
                // uses only readLen bytes, so a short last chunk is written exactly.
                val buf = ByteArray(5 * 1024)
                var readLen = -1
                while ((inputStream!!.read(buf).also { readLen = it }) != -1) {
                    outputStream.write(buf, 0, readLen)
                }

                // rename:
                val result = targetRes.renameTo(verTargetRes)
                // The rename result is only logged; verTargetRes is returned whatever it is.
                Log.i(AppHelper.obfuscate("Ass(ets)Res*our+ces"), AppHelper.obfuscate("Zip( fi)le ") + verTargetRes.name + AppHelper.obfuscate(
                    " re(nam)e s*tat+us ,: "
                ) + result)
                // Closing here releases the file before it is returned; the finally block closes
                // again and also covers the error path.
                inputStream!!.close()
                outputStream.close()

                verTargetRes
            } catch (e: Exception) {
                // Any failure while listing, opening or copying yields null, so init skips
                // loadSkin.
                e.printStackTrace()
                null
            } finally {
                try {
                    inputStream?.close()
                    outputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (skinFile != null) {
            val skinPkgPath = skinFile.absolutePath
            if (!TextUtils.isEmpty(skinPkgPath)) {
                SkinManager.loadSkin(skinPkgPath)
            }
        }
    }

    /**
     * An empty path clears fallbackResources. Any other path gets a fresh AssetManager with that
     * path added through reflection, wrapped in Resources and stored as
     * AppResources.fallbackResources. Observers are notified whenever the method does not throw,
     * even after a failure caught inside.
     */
    fun loadSkin(skinPackagePath: String) {
        val context = mApp
        if (context == null) {
            throw Exception(AppHelper.obfuscate("ple(ase) ca*ll +Ski,nMa-nag.er./ini0t(a1ppC2ont3ext4) f5irs6t"))
        }

        if (TextUtils.isEmpty(skinPackagePath)) { //需要换回默认皮肤
            AppResources.fallbackResources = null
            //If the skin package path is empty, then switch to default skin.
            AppHelper.obfuscate("")
            AppResources.enabled = true
        } else {
            try {
                val mAppRes = context.resources
                // The AssetManager is built and fed the path through reflection by method name, so
                // a missing method ends in the catch below and leaves AppResources unchanged.
                val assetManager = AssetManager::class.java.newInstance()
                val addAssetPath =
                    assetManager.javaClass.getMethod(AppHelper.obfuscate("add(Ass)etP*ath"), String::class.java)
                addAssetPath.invoke(assetManager, skinPackagePath)
                // Reusing the app's display metrics and configuration makes skin resources resolve
                // for the same density and configuration as the app's own.
                val superRes = Resources(assetManager, mAppRes.displayMetrics, mAppRes.configuration)

                // get skin package info:
                val archiveInfo = context.packageManager.getPackageArchiveInfo(skinPackagePath, PackageManager.GET_ACTIVITIES)
                val packageName = if (archiveInfo != null) archiveInfo.packageName else null
                if (TextUtils.isEmpty(packageName)) {
                    Log.i(
                        TAG,
                        AppHelper.obfuscate("loa(dSk)in *err+or ,-------.---/---0---1---2---3---4---5---6---7> \n8ski9n p:ack;age<Nam=e i>s n?ull@.ArAe yBou CsurDe tEherFe iGs aHn aIvaiJlabKle LskiMn pNackOageP APQK fRileS\nthTe pUathV isW ") + skinPackagePath
                    )
                }
                AppResources.fallbackResources = superRes
                AppResources.enabled = TextUtils.isEmpty(packageName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // inform observers:
        setChanged()
        notifyObservers(null)
    }

    /**
     * Returns false when init has not run or no inflater is stored for this activity; otherwise it
     * replaces that inflater's host and returns true.
     */
    fun registerViewWrapperCallback(ownAct: Activity, skinViewWrapper: SkinLayoutInflater.SkinHost): Boolean {
        val skinActLifeCallback = skinActLifeCallback
        if (skinActLifeCallback == null) {
            return false
        } else {
            val layoutInflater = skinActLifeCallback.inflaters[ownAct]
            if (layoutInflater == null) {
                return false
            } else {
                layoutInflater.host = skinViewWrapper
                return true
            }
        }
    }
}
