/*
 * Builds HTTP request strings from string maps and sends them with HttpURLConnection.
 * toQueryString and toJsonString turn a map into URL-encoded pairs or JSON object text, and
 * appendQueryParams adds encoded pairs to an address. The get and post wrappers all go through
 * request, which picks GET or POST and the Content-Type from two flags. Every request path returns
 * the response body only for HTTP 200 and null otherwise, logging exceptions rather than throwing
 * them.
 */
package network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public final class NetworkUtil2 {

    // 装换为Query参数
    public static String toQueryString(Map<String, String> params) {
        // A null map yields null, while an empty map yields the empty string, because the
        // trailing-ampersand trim below runs only when something was appended.
        if(params == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for(String key : params.keySet()) {
            String value = params.get(key);
            // Entries with a null value are dropped entirely, key included.
            if(value == null) {
                continue;
            }
            sb.append(key).append("=");
            try {
                // Only values are percent-encoded with UTF-8 and keys are appended as given; for
                // example {q: "a b"} gives "q=a+b".
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this branch is not
                // expected; if it ran, the pair would be left as "key=" with no value.
                Logger.log("NetworkUtil", e.getMessage());
            }
            sb.append("&");
        }
        // 去掉末尾的"&"
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    // 装换为Json参数
    public static String toJsonString(Map<String, String> params) {
        // An empty map also returns null here, so postJson then sends a POST with no body.
        if(params == null || params.size() == 0) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for(String key : params.keySet()) {
                String value = params.get(key);
                if(value == null) {
                    continue;
                }
                // Values are stored as JSON strings; any exception from put is swallowed and the
                // object built so far is returned.
                jsonObject.put(key, params.get(key));
            }
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    // 将参数追加到请求链接后面
    public static String appendQueryParams(String address, Map<String, String> params) {
        if(params == null) {
            return address;
        }
        StringBuilder url = new StringBuilder(address);
        if(address.contains("?")) {
            url.append("&");
        } else {
            url.append("?");
        }
        for(String key : params.keySet()) {
            String val = params.get(key);
            if(val == null) {
                continue;
            }
            url.append(key).append("=");
            try {
                url.append(URLEncoder.encode(val, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Logger.log("NetworkUtil", e.getMessage());
            }
            url.append("&");
        }
        // Removes the last appended character, which is the trailing "&" after the final pair, or
        // the lone "?" or "&" when no pair was added, so {} leaves the address unchanged.
        url.deleteCharAt(url.length() - 1);
        return url.toString();
    }

    // Get 请求
    public static String get(String address, Map<String, String> params, Map<String, String> headers) {
        // GET sends no body, so params travel only in the URL.
        return request(address, params, null, true, false, headers);
    }

    // Post 请求，json
    public static String post(String address, Map<String, String> queryParams, String jsonBody, Map<String, String> headers) {
        // Query pairs go in the URL and the caller's prebuilt JSON text is sent as the body.
        return request(address, queryParams, jsonBody, false, false, headers);
    }

    // Post 请求，json
    public static String postJson(String address, Map<String, String> jsonParams, Map<String, String> headers) {
        return request(address, null, NetworkUtil2.toJsonString(jsonParams), false, false, headers);
    }

    // Post 请求，form
    public static String postForm(String address, Map<String, String> formParams, Map<String, String> headers) {
        // form=true makes request label the URL-encoded body as application/x-www-form-urlencoded.
        return request(address, null, toQueryString(formParams), false, true, headers);
    }

    // 用HttpURLConnection请求
    public static String request(String address, Map<String, String> queryParams, String bodyParams, boolean get, boolean form, Map<String, String> headers) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            // Query params are merged before parsing, so a malformed final address is caught as
            // MalformedURLException.
            URL url = new URL(appendQueryParams(address, queryParams));
            connection = (HttpURLConnection) url.openConnection();

            // Read timeout is 5 s and connect timeout is 10 s.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);

            // Caller headers are set first, so for POST the Content-Type set below replaces any
            // caller-supplied Content-Type.
            if(headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            if(!get) {
                if(!form) {
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // With doOutput set, opening the output stream starts the request; a null body
                // still sends an empty POST.
                OutputStream os = connection.getOutputStream();
                if (bodyParams != null) {
                    os.write(bodyParams.getBytes());
                }
                os.flush();
                os.close();
            } else {
                connection.setRequestMethod("GET");
            }
            // Only 200 counts as success; any other status, including other 2xx codes, falls
            // through to return null without reading the body.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer response = new StringBuffer();
                String line;
                // readLine strips line terminators, so a multi-line body is returned joined
                // without newlines.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                return response.toString();
            }
        } catch (MalformedURLException e) {
            Logger.log("NetworkUtil", e.getMessage());
        } catch (IOException e) {
            Logger.log("NetworkUtil", e.getMessage());
        } catch (Exception e) {
            Logger.log("NetworkUtil", e.getMessage());
        } catch (Throwable e) {
            Logger.log("NetworkUtil", e.getMessage());
        } finally {
            // This block also runs after a successful return, closing the reader and disconnecting
            // once the result string has been built.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.log("NetworkUtil", e.getMessage());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
