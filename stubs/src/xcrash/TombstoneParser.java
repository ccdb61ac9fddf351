// Stands in for the crash-capture library's log parser (the vendor's build of xCrash): a log's
// sections are lines "name: value", or a line "name:" whose value is the lines after it up to a
// blank line; the emergency text, when given, is kept under "emergency".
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
                String section = null;
                StringBuilder value = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    if (section != null) {
                        if (!line.isEmpty()) {
                            value.append(line).append('\n');
                            continue;
                        }
                        map.put(section, value.toString());
                        section = null;
                    }
                    int colon = line.indexOf(": ");
                    if (colon > 0) map.put(line.substring(0, colon).trim(), line.substring(colon + 2).trim());
                    else if (line.endsWith(":")) {
                        section = line.substring(0, line.length() - 1).trim();
                        value.setLength(0);
                    }
                }
                if (section != null) map.put(section, value.toString());
            }
        }
        if (emergency != null) map.put("emergency", emergency);
        return map;
    }
}
