package com.aldalia.cric.live.score.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain GET requests over HttpURLConnection, used as sendGetRequest, then readMultipleLinesRespone,
 * then disconnect, by background tasks that run one at a time.
 */
public class HttpUtility {

    private static final int TIMEOUT = 15000;
    private static HttpURLConnection httpConn;

    /**
     * Opens a GET connection to the URL. On failure no connection is kept, so the following read
     * throws an IOException too.
     */
    public static HttpURLConnection sendGetRequest(String requestURL) throws IOException {
        disconnect();
        URL url = new URL(requestURL);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod("GET");
        httpConn = connection;
        return connection;
    }

    /**
     * Returns the body of the open connection, line by line. Throws an IOException when there is
     * no connection, when it fails, or when the status is not 200.
     */
    public static String[] readMultipleLinesRespone() throws IOException {
        if (httpConn == null) {
            throw new IOException("Connection is not established.");
        }
        int code = httpConn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("Server returned HTTP " + code);
        }
        List<String> response = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
        } finally {
            reader.close();
        }
        return response.toArray(new String[0]);
    }

    /** Closes the connection, if any. */
    public static void disconnect() {
        if (httpConn != null) {
            httpConn.disconnect();
            httpConn = null;
        }
    }
}
