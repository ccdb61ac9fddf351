// Stands in for the crash-capture library's log-file manager (the vendor's build of xCrash): the
// crash logs are the files in the library's log folder, named *.java.xcrash, *.native.xcrash and
// *.anr.xcrash.
package xcrash;

import java.io.File;

public class TombstoneManager {
    private static final String JAVA = ".java.xcrash";
    private static final String NATIVE = ".native.xcrash";
    private static final String ANR = ".anr.xcrash";

    public static boolean isJavaCrash(File file) {
        return file.getName().endsWith(JAVA);
    }

    public static boolean isNativeCrash(File file) {
        return file.getName().endsWith(NATIVE);
    }

    public static boolean isAnr(File file) {
        return file.getName().endsWith(ANR);
    }

    public static File[] getAllTombstones() {
        String dir = XCrash.getLogDir();
        if (dir == null) return new File[0];
        File[] files = new File(dir).listFiles(
            f -> f.isFile() && (isJavaCrash(f) || isNativeCrash(f) || isAnr(f)));
        return files == null ? new File[0] : files;
    }

    public static boolean deleteTombstone(File file) {
        return file != null && file.delete();
    }

    public static boolean deleteTombstone(String path) {
        return path != null && new File(path).delete();
    }

    /** Appends each entry as a line "name: value" to the log at [logPath]. */
    public static boolean appendSection(String logPath, java.util.Map<String, String> sections) {
        if (logPath == null || sections == null) return false;
        try (java.io.FileWriter writer = new java.io.FileWriter(logPath, true)) {
            for (java.util.Map.Entry<String, String> entry : sections.entrySet()) {
                writer.write(entry.getKey() + ": " + entry.getValue() + "\n");
            }
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public static boolean clearAllTombstones() {
        boolean all = true;
        for (File file : getAllTombstones()) all &= file.delete();
        return all;
    }
}
