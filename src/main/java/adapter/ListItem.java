package adapter;

/**
 * A list row that says which of a multi-type adapter's layouts shows it.
 */
public interface ListItem {
    int getItemType();
}
