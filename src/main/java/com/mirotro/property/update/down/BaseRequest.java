/*
 * Holds one URL and opens a GET connection to it with a 15 s connect and 30 s read timeout.
 */
package com.mirotro.property.update.down;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET of one URL.
 */
public class BaseRequest {

    private String url;

    public BaseRequest(String url) {
        this.url = url;
    }

    /**
     * The request is only sent when the caller reads the response code.
     */
    HttpURLConnection open() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }
}
