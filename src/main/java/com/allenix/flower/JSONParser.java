/*
 * Turns a name/value list into a form-encoded string, sends it, and returns the server's JSON
 * answer as a JSONObject.
 */
package com.allenix.flower;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

    // Sends params form-encoded (query for GET, body for POST) and parses the JSON answer;
    // a failed request or a bad answer gives an empty object, so reading a field ends in JSONException.
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            // Pairs are joined with &, and each name and value is URL-encoded as UTF-8. For
            // example, name "a b" with value "x&y" gives a+b=x%26y. A null name or value makes the
            // encoder throw, which ends in the empty object.
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // Any method string other than exactly "POST" is sent as a GET. With no params, the
            // GET URL ends in a bare "?".
            boolean post = method.equals("POST");
            HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }
            // HttpURLConnection throws here instead of returning the body when the status is an
            // error, so error answers also give the empty object.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The whole body must be one JSON object; an array or plain text throws
                // JSONException and falls into the catch.
                return new JSONObject(bytes.toString("UTF-8"));
            }
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
