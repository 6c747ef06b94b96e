/*
 * Sends one form-encoded POST over HttpURLConnection and returns the reply as one string, or an
 * empty string after any IOException.
 */
package com.web.miota.browser.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking HTTP helper; call it off the main thread.
 */
public class Connection {

    /**
     * Posts params form-encoded to url and returns the reply body, or "" when the request fails,
     * since callers parse the result at once.
     */
    public String ServerData(String url, HashMap<String, String> params) {
        StringBuilder response = new StringBuilder();
        try {
            // Pairs are joined with '&' in HashMap order, which is not fixed, so {a="x y", b="&"}
            // may give a=x+y&b=%26; an empty map sends an empty body.
            StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (postData.length() > 0) {
                    postData.append('&');
                }
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(postData.toString().getBytes("UTF-8"));
            os.close();
            // getInputStream throws IOException for an error status such as 404 or 500, so those
            // replies also end in the catch below.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            // readLine drops the line breaks, so a reply of "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return response.toString();
    }
}
