package app.audio2;

import app.socket.MessageLogFilter;
import app.text.AppHelper;
import app.textformat.FieldAppender;

/**
 * Coroutine body that logs a result's status, content and name, then forwards all three to the
 * callback.
 */
public final class ResultLogTask extends gYv.Fv implements hiw.Wt_2 {
    public final String content;
    public final int statusCode;
    public final CheckState state;

    public final String name;

    /**
     * str is the content and str2 the name; create passes them back in this same order.
     */
    public ResultLogTask(int statusCode, CheckState state, String str, String str2, gSL.is_2 continuation2) {
        super(2, continuation2);
        this.statusCode = statusCode;
        this.content = str;
        this.name = str2;
        this.state = state;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation2) {
        int i = this.statusCode;
        String str = this.content;
        String str2 = this.name;
        // Each launch gets a fresh instance with copied status, content and name; the scope
        // argument is not used.
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ResultLogTask(i, state, str, str2, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ResultLogTask) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("Net(wor)kPi*ng");
        // The log text is built before the callback check, so it is produced even when no callback
        // is set.
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("onR(esu)lt *sta+tus,:"));
        androidx.appcompat.app.EW.Fv(sb, this.statusCode, ", c(ont)ent*:");
        MessageLogFilter.appendTexts(sb, this.content, ", a(vg:");
        FieldAppender.appendTexts(sb, this.name, removeMarkers);
        CheckCallback checkCallback = this.state.callback;
        // Without a callback the task returns null instead of the completion value.
        if (checkCallback == null) {
            return null;
        }
        checkCallback.onResult(this.statusCode, this.content, this.name);
        return gFD.ahz.iZ;
    }
}
