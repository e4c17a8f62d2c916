package app.align;

import kotlinx.coroutines.Job;

/**
 * Both fields are final; first is always a Job, second is generic.
 */
public final class Pair2<SecondType>{

    public final Job first;

    public final SecondType second;

    public Pair2(Job first, SecondType second)
    {
        this.first = first;
        this.second = second;
    }
}
