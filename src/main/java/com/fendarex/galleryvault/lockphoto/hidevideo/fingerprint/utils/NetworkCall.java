/*
 * Performs blocking HTTP GET requests through one lazily created shared instance and returns the
 * body as a single string, or null on any failure. httpGet opens the connection, records the
 * status code on the instance and hands the stream to readIt, which joins its lines.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkCall {
    /**
     * Status of the latest request made through this instance, overwritten on each call.
     */
    public int responseCode;

    public static NetworkCall sInstance;
    public static NetworkCall getInstance() {
        if (sInstance == null)
            sInstance = new NetworkCall();
        return sInstance;
    }

    public String httpGet(String path) {
        String result = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            // Set before the body is read, so it keeps the status even when getInputStream then
            // throws, as HttpURLConnection does for error statuses.
            this.responseCode = conn.getResponseCode();
            is = conn.getInputStream();
            result = readIt(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Disconnects whenever a connection was opened.
                if (conn != null) {
                    conn.disconnect();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Concatenates the lines without their terminators, so a body with lines "a" and "b" becomes
     * "ab". Decoding uses the platform default charset.
     */
    public final String readIt(InputStream is) {
        BufferedReader reader = null;
        StringBuilder sb = null;
        try {
            // available() only sets the starting capacity of the buffer.
            sb = new StringBuilder(is.available());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
