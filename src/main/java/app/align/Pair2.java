package app.align;

import Async.NetCall;

/**
 * Both fields are final; first is always a NetCall, second is generic.
 */
public final class Pair2<SecondType>{

    public final NetCall first;

    public final SecondType second;

    public Pair2(NetCall first, SecondType second)
    {
        this.first = first;
        this.second = second;
    }
}
