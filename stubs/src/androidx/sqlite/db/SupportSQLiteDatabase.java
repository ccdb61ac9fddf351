// Stand-in for androidx.sqlite:sqlite (not served by this build's registries): only what the app calls (the type).
package androidx.sqlite.db;

import java.io.Closeable;

public interface SupportSQLiteDatabase extends Closeable {
}
