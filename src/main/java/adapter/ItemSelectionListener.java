/*
 * Callback that receives a selected item and its index.
 */
package adapter;

public interface ItemSelectionListener<T> {
    void onItemSelected(T item, int index);
}
