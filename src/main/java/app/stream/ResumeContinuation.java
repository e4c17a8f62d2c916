package app.stream;

import app.svga.SvgaHolder;

public final class ResumeContinuation<T> extends gYv.iq {
    public int label;
    public final SvgaHolder<Object> owner;
    public Object result;

    public ResumeContinuation(SvgaHolder<Object> owner, gSL.is_2<? super ResumeContinuation> continuation) {
        super((gSL.is_2) continuation);
        this.owner = owner;
    }

    /**
     * Stores the result and sets the sign bit of label before calling owner.sendMessage again with
     * this continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendMessage(0L, null, this);
    }
}
