package app.viewmodel;

import text.StringDecoder;
import app.audio2.ResourceUtils;

/**
 * Ticks once per second for as many ticks as task.count held at start. For example, with count 3
 * it posts 2, 1 and 0 and sets state TRUE at 0.
 */
public final class CountdownCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public CountdownTask task;
    public int label;
    public int total;
    public int index;
    public final CountdownTask taskRef;

    public CountdownCoroutine(CountdownTask countdownTask, gSL.is_2<? super CountdownCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        taskRef = countdownTask;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new CountdownCoroutine(taskRef, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CountdownCoroutine) (Object) create((hWJ.aUu) obj, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CountdownTask countdownTask;
        int index;
        int total;
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            index = this.index;
            total = this.total;
            countdownTask = this.task;
            gFD.Kw.iZ(obj);
        } else {
            gFD.Kw.iZ(obj);
            countdownTask = taskRef;
            total = countdownTask.count;
            index = 0;
            // A count of zero or less finishes at once, with no delay and no post.
            if (index >= total) {
                return gFD.ahz.iZ;
            }
            // Locals are saved to fields before each suspension so that label 1 can restore them
            // on resume.
            this.task = countdownTask;
            this.total = total;
            this.index = index;
            this.label = 1;
            if (hWJ.br8.c1(1000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        do {
            // The count is pre-decremented, so the posted text shows the new value. The number of
            // ticks follows total, not later changes to count.
            String text = ResourceUtils.getFormattedString(com.alnera.video.vibe.R.string.fxv, --countdownTask.count);
            countdownTask.log.zo(text);
            if (countdownTask.count == 0) {
                countdownTask.state.zo(Boolean.TRUE);
            }
            int next = index + 1;
            if (next >= total) {
                return gFD.ahz.iZ;
            }
            this.task = countdownTask;
            this.total = total;
            this.index = next;
            this.label = 1;
            index = next;
        } while (hWJ.br8.c1(1000L, this) != coroutineSingletons);
        return coroutineSingletons;
    }
}
