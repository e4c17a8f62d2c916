package app.audience;

import app.text.AppHelper;
import app.audio2.Logger;

/**
 * Suspendable loop driven by step. Step 1 resumes after the first wait, 2 after the first
 * animation, and 3 and 4 inside the repeating cycle.
 */
public final class RoomPollCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int step;
    public final ChatFragment owner;

    public RoomPollCoroutine(ChatFragment owner, gSL.is_2<? super RoomPollCoroutine> completion) {
        super(2, (gSL.is_2) completion);
        this.owner = owner;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new RoomPollCoroutine(this.owner, (gSL.is_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int resumeAt = this.step;
        // Only steps 0 to 4 are valid resume points. Any other value throws.
        if (resumeAt < 0 || resumeAt > 4) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        gFD.Kw.iZ($result);

        // Waits five seconds before the first run, then repeats every ten minutes.
        if (resumeAt == 0) {
            this.step = 1;
            if (hWJ.br8.c1(5000L, this) == suspended) {
                return suspended;
            }
        }
        // The <= chain lets a resume at step N run every later block in order.
        if (resumeAt <= 1) {
            this.step = 2;
            if (ChatFragment.playEntranceAnimation(this.owner, this) == suspended) {
                return suspended;
            }
        }
        if (resumeAt <= 2) {
            this.step = 3;
            if (hWJ.br8.c1(600000L, this) == suspended) {
                return suspended;
            }
        }
        if (resumeAt <= 3) {
            this.step = 4;
            if (ChatFragment.playEntranceAnimation(this.owner, this) == suspended) {
                return suspended;
            }
        }

        // Each pass logs, waits 600000 ms (ten minutes), then runs the animation. The loop never
        // exits normally and ends only through cancellation.
        while (true) {
            Logger.INSTANCE.debug(this.owner.chatTag, AppHelper.removeMarkers("sho(wVi)ew"));
            this.step = 3;
            if (hWJ.br8.c1(600000L, this) == suspended) {
                return suspended;
            }

            this.step = 4;
            if (ChatFragment.playEntranceAnimation(this.owner, this) == suspended) {
                return suspended;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A fresh instance is built on each invoke, so every launch starts at step 0.
        return ((RoomPollCoroutine) (Object) this.create(p1, (gSL.is_2) p2)).invokeSuspend(gFD.ahz.iZ);
    }
}
