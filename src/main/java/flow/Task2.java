/*
 * A named Runnable that also exposes a result of type T.
 */
package flow;

public interface Task2<T> extends Runnable {
    T getResult();

    String getName();
}
