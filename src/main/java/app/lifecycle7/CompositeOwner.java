/*
 * Derives one on/off state from several observable sources. The constructor registers this owner
 * as an observer of each source, and every time a source turns on or off the predicate runs over
 * the whole source queue. This owner then activates or deactivates to match, and the base class
 * passes any real change on to this owner's own observers. A composite owner cannot be given as a
 * source.
 */
package app.lifecycle7;

import app.text.AppHelper;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;
import kotlin.jvm.functions.Function1;

public class CompositeOwner extends LifecycleOwnerBase implements LifecycleObserver {
    public final Function1<Collection<? extends Activatable>, Boolean> predicate;

    public final ConcurrentLinkedQueue<Observable2> sources;

    public CompositeOwner(Function1<? super Collection<? extends Activatable>, Boolean> predicate, Observable2... observable2Arr) {
        super(true);
        this.predicate = (Function1<Collection<? extends Activatable>, Boolean>) (Function1) predicate;
        this.sources = new ConcurrentLinkedQueue<>();
        for (Observable2 c : observable2Arr) {
            // Passing a CompositeOwner as a source throws and stops the loop, so any sources after
            // it are never registered; the message is passed through removeMarkers first.
            if (!(c instanceof CompositeOwner)) {
                this.sources.add(c);
                c.addObserver(this);
            } else {
                throw new IllegalArgumentException(AppHelper.removeMarkers("NOT( al)low* to+ ad,d M-ult.iSo/urc0eSt1ate2ful3Own4er 5as 6sou7rce8, c9ons:ide;r t<o a=dd >its? sh@adoAw oBwneCr"));
            }
        }
    }

    @Override
    public final void onActive() {
        dispatchState();
    }

    /** Switches this owner on or off depending on what the predicate says about the sources. */
    public final void dispatchState() {
        Function1<Collection<? extends Activatable>, Boolean> predicate2 = this.predicate;
        ConcurrentLinkedQueue<Observable2> sources2 = this.sources;
        if (predicate2.invoke(sources2).booleanValue()) {
            activate();
        } else {
            deactivate();
        }
    }

    /**
     * With no sources this falls back to the stored state; otherwise it evaluates the predicate
     * again and stores the result as well, so a plain query can switch the state and notify
     * observers.
     */
    @Override
    public final boolean isActive() {
        if (this.sources.isEmpty()) {
            return super.isActive();
        }
        boolean active = this.predicate.invoke(this.sources).booleanValue();
        if (active) {
            activate();
        } else {
            deactivate();
        }
        return active;
    }

    @Override
    public final void onInactive() {
        dispatchState();
    }
}
