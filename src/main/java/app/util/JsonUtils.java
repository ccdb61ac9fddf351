/*
 * Gson helpers that turn objects into JSON text and JSON text back into objects, lists and maps.
 * Every method except parseList uses the static gson built once in the static block. Each method
 * except fromJson first asks the RuntimeDirector in m__m, using this class's key string and the
 * method's own index from 0 to 4, whether to redirect. On a redirect the method returns
 * invocationDispatch's result cast to its own type and skips its body. All methods except
 * parseListOfMaps return a fallback ("", null or an empty list) instead of throwing.
 */
package app.util;

import app.log.SoraLog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    /**
     * Public and mutable; the helpers read it at call time, and if it is null they return ""
     * (toJson) or null (the other Gson-based parsers) without parsing.
     */
    public static Gson gson;
    public static RuntimeDirector m__m;

    static {
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    public static String toJson(Object obj) {
        String res;
        String ret = "";
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect("7899dae6", 0)) {
            try {
                if (gson != null) {
                    // Gson writes a null obj as the text "null", so "" comes only from a null gson
                    // or from the catch below.
                    res = gson.toJson(obj);
                } else {
                    res = "";
                }
                if (res != null) {
                    ret = res;
                }
                return ret;
            } catch (Exception e) {
                return ret;
            }
        } else {
            return (String) runtimeDirector.invocationDispatch("7899dae6", 0, null, obj);
        }
    }

    /** The same as {@link #fromJson2}, under the name most callers use. */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return fromJson2(json, classOfT);
    }

    public static <T> T fromJson2(String json, Class<T> classOfT) {
        RuntimeDirector runtimeDirector = m__m;
        T res = null;
        if (runtimeDirector == null || !runtimeDirector.isRedirect("7899dae6", 1)) {
            // The whole input goes to the debug log before parsing, whether parsing then succeeds
            // or fails.
            SoraLog.INSTANCE.debug("开始解析json " + json);
            try {
                if (gson != null) {
                    // Null or empty json gives null without an exception. Malformed text or a type
                    // mismatch throws JsonSyntaxException, which the catch logs and turns into
                    // null, so a null result cannot tell bad input from empty input.
                    res = gson.fromJson(json, classOfT);
                }
                return res;
            } catch (Exception e) {
                SoraLog.INSTANCE.debug("解析json出错:" + e.getMessage());
                return null;
            }
        } else {
            return (T) runtimeDirector.invocationDispatch("7899dae6", 1, null, json, classOfT);
        }
    }

    public static <T> List<T> parseList(String json, Class<T> classOfT) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect("7899dae6", 2)) {
            List<T> list = new ArrayList<>();
            try {
                JsonParser parser = new JsonParser();
                // Input that is not a JSON array makes getAsJsonArray throw, and the catch then
                // returns the empty list.
                JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                for (JsonElement jsonElement : jsonArray) {
                    // Each element is parsed with a new default Gson, not the shared one. If
                    // element 3 of 5 fails, the catch keeps elements 1 and 2 and drops the rest,
                    // so a short list can mean a partial parse.
                    list.add(new Gson().fromJson(jsonElement, classOfT));
                }
            } catch (Exception e) {
            }
            return list;
        }
        return (List) runtimeDirector.invocationDispatch("7899dae6", 2, null, json, classOfT);
    }


    public static <T> List<Map<String, T>> parseListOfMaps(String json) {
        List<Map<String, T>> res;
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect("7899dae6", 3)) {
            // The element type is fixed at Map<String, Object> whatever T is, so Gson chooses the
            // value types: a number comes back as a Double (1 becomes 1.0) and a nested object as
            // a map. T must fit those types, or the caller gets a ClassCastException when it uses
            // a value.
            TypeToken<?> token = TypeToken.getParameterized(List.class,
                    TypeToken.getParameterized(Map.class, String.class, Object.class).getType());
            res = null;
            if (gson != null) {
                // There is no catch here, so malformed JSON throws JsonSyntaxException to the
                // caller.
                res = gson.fromJson(json, token.getType());
            }
            return res;
        }
        return (List) runtimeDirector.invocationDispatch("7899dae6", 3, null, json);
    }


    public static <T> Map<String, T> parseMap(String json) {
        Map<String, T> res;
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7899dae6", 4)) {
            return (Map) runtimeDirector.invocationDispatch("7899dae6", 4, null, json);
        }
        try {
            res = null;
            if (gson != null) {
                // Values are typed the same way as in parseListOfMaps. Malformed input, or a top
                // level that is not an object such as "[1]", is caught and gives null.
                res = gson.fromJson(json, TypeToken.getParameterized(Map.class, String.class, Object.class).getType());
            }
            return res;
        } catch (Exception e) {
            return null;
        }
    }
}
