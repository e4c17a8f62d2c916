/*
 * Position-indexed read access to items, plus the number available.
 */
package app.list;

public interface DataSource2<T> {
    T getItem(int position);

    int getCount();
}
