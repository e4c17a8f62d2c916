package app.bridge3;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import app.jsbridge.command.MediaSaver;
import app.text.StringDecoder;
import java.io.File;
import java.util.Map;

/**
 * 将下载好的图片保存到相册，删除缓存文件，并以结果映射恢复调用方。
 */
public final class SaveToGalleryContinuation extends gYv.Fv implements hiw.Wt_2 {
    /**
     * Holds the caller's continuation across the gallery save, so the label 1 branch knows whom to
     * resume.
     */
    public hWJ.EW savedContinuation;
    public int label;
    public final hWJ.EW<Map<?, ?>> continuation;
    public final SaveImageCommand command;
    public final File file;

    public SaveToGalleryContinuation(hWJ.EW<? super Map<?, ?>> continuation, SaveImageCommand saveImageCommand, File file, gSL.is_2<? super SaveToGalleryContinuation> completion) {
        super(2, (gSL.is_2) completion);
        this.continuation = (hWJ.EW<Map<?, ?>>) (hWJ.EW) continuation;
        this.command = saveImageCommand;
        this.file = file;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new SaveToGalleryContinuation(continuation, command, file, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveToGalleryContinuation) (Object) create(obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        final gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        final int label = this.label;
        final File file = this.file;
        gSL.is_2 target;
        Object obj;
        // Label 1 means the gallery save finished and $result holds its outcome.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            target = this.savedContinuation;
            gFD.Kw.iZ($result);
            obj = $result;
        } else {
            gFD.Kw.iZ($result);
            hWJ.EW saved = this.savedContinuation = continuation;
            // Set before suspending so the resume takes the label 1 branch.
            this.label = 1;
            SaveImageCommand imageCommand = command;
            Context context = imageCommand.context;
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = MediaSaver.saveFile(context, file.getName(), file);
            hWJ.EY_2 cancellable = new hWJ.EY_2<>(1, FDt.iZ.VU(this));
            cancellable.ab1();
            hWJ.wb.c3(hWJ.aUw_2.iZ(hWJ.bDy_2.c3), null, null, new SaveFileToGallery(uri, contentResolver, imageCommand, file, cancellable, null), 3);
            obj = cancellable.getResult();
            if (obj == suspended) {
                return suspended;
            }
            target = saved;
        }
        // A null or non-Boolean result throws here. The cached file is deleted on both outcomes
        // before the caller is resumed.
        boolean isSucc = (Boolean) obj;
        file.delete();
        // On success the code is 1 and data carries the saved file name. On failure the code is
        // 20002 and data has no file name.
        Map<String, Object> data = gEW.aUw_2.dba(
                new gFD.K3[]{
                        new gFD.K3(StringDecoder.AppHelper.removeMarkers("cod(e"), isSucc ? 1 : 20002),
                        new gFD.K3(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                        new gFD.K3(StringDecoder.AppHelper.removeMarkers("msg"), isSucc ? StringDecoder.AppHelper.removeMarkers("Suc(ces)s t*o s+ave, to- ga.lle/ry.") : StringDecoder.AppHelper.removeMarkers("Fai(led) to* sa+ve ,to -gal.ler/y.")),
                        new gFD.K3(StringDecoder.AppHelper.removeMarkers("dat(a"), isSucc ? gEW.aUu.c59(new gFD.K3(StringDecoder.AppHelper.removeMarkers("img(Fil)eNa*me"), file.getName())) : gEW.axY.INSTANCE)
                }
        );

        target.resumeWith(data);
        return gFD.ahz.iZ;
    }
}
