package adapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A provider interface for managing item view types and their callbacks
 */
public interface ItemViewTypeProvider<T> {

    // Sentinel value for indicating no view type
    int NO_VIEW_TYPE = -1;

    // Shared instance of the holder class below
    @NotNull
    Sentinel SENTINEL = Sentinel.INSTANCE;

    // Retrieves the item callback for the given index
    @Nullable
    ItemSelectionListener<?> getItemCallback(int index);

    // Retrieves the view type based on the provided value
    int getViewType(T value);

    // Sentinel class to represent no view type selection
    final class Sentinel {
        // Constant value representing no view type
        public static final int NO_VIEW_TYPE = -1;

        // Singleton instance of the Sentinel
        public static final Sentinel INSTANCE = new Sentinel();
    }
}
