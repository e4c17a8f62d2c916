package app.batch2;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;
import hWJ.bm7;
import hWJ.wb;

import hiw.EY_2;
import hiw.Wt_2;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Starts one child coroutine per item, all before any is awaited, so the actions run concurrently.
 * Completes when every child has completed.
 */
public final class ParallelForEach extends Fv implements Wt_2 {
    private Object stored;
    public int state;

    public ParallelForEach(List<Object> items, EY_2<Object, ahz> action, is_2<? super ParallelForEach> completion) {
        super(2, (is_2) completion);
        this.items = items;
        this.action = action;
    }

    @Override
    public final is_2<ahz> create(Object value, is_2<?> completion) {
        ParallelForEach copy = new ParallelForEach(items, action, (is_2) completion);
        copy.stored = value;
        return (is_2<ahz>) (is_2) copy;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ParallelForEach) create((aUu) p1, (is_2) p2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object suspended = gVS.iZ.COROUTINE_SUSPENDED;
        Iterator<bm7> iterator;
        switch (this.state) {
            case 0: {
                Kw.iZ(value);
                // On the first run, stored holds the scope given to create. Afterwards it holds
                // the iterator of pending children.
                aUu scope = (aUu) this.stored;
                Iterable<Object> src = this.items;
                Collection collection = new ArrayList(gEW.ahz.aZ4(src));
                for (Object item : src) {
                    // Every child is launched before the loop below awaits any of them. Awaiting
                    // inside this loop would run the items one at a time.
                    collection.add(wb.iZ(scope, null, new InvokeItemAction(action, item, null), 3));
                }

                iterator = ((List) collection).iterator();
                break;
            }
            case 1: {
                iterator = (Iterator<bm7>) this.stored;
                Kw.iZ(value);
                break;
            }
            default: {
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        }
        while (iterator.hasNext()) {
            bm7 deferred = iterator.next();
            // Saved before awaiting so a resume in state 1 continues with the next child. An empty
            // list skips the loop and finishes at once.
            this.stored = iterator;
            this.state = 1;
            if (deferred.c3(this) == suspended) return suspended;
        }
        return ahz.iZ;
    }

    public final List<Object> items;
    public final EY_2<Object, ahz> action;
}
