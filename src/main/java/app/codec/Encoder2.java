/*
 * Contract for writing data of type T into a file under the given Options, returning a boolean.
 */
package app.codec;

import androidx.annotation.NonNull;

import java.io.File;

public interface Encoder2<T> {
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
