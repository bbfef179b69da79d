package in.peldatra.pgdca;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks off the main thread whether a URL answers with a success status; the course screens wait
 * on get() before a download. Any failure gives false.
 */
public class UrlCanBeOpened extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // 10 s each for connect and read, so a caller blocked on get() can wait about 20 s.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            connection.disconnect();
            // 2xx only. An unfollowed redirect or any 4xx or 5xx status gives false.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        }
    }
}
