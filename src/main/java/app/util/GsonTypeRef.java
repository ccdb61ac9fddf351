/*
 * An open, empty subclass of Gson's TypeToken.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

public class GsonTypeRef<T> extends TypeToken<T> {
}
