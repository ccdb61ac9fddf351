// Stands in for the crash-capture library's log parser (the vendor's build of xCrash): a log's
// sections are lines "name: value"; the emergency text, when given, is kept under "emergency".
package xcrash;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TombstoneParser {
    public static Map<String, String> parse(String logPath, String emergency) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (logPath != null) {
            try (BufferedReader reader = new BufferedReader(new FileReader(logPath))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int colon = line.indexOf(": ");
                    if (colon > 0) map.put(line.substring(0, colon).trim(), line.substring(colon + 2).trim());
                }
            }
        }
        if (emergency != null) map.put("emergency", emergency);
        return map;
    }
}
