/*
 * Builds and sends POST requests with HttpURLConnection. open sets the method, timeouts and
 * Content-Type; one of the two post methods writes the body; readResponse turns a 2xx answer into
 * trimmed UTF-8 text or throws. Each post catches IOException, returns "" and always disconnects,
 * so callers only ever see text or the empty string. copy is the shared stream pump, also used by
 * the download and file helpers.
 */
package app.videochat.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Plain HTTP POSTs to the file server: multipart form upload and raw-body upload.
 */
public class HttpUtils {

    /**
     * multipart/form-data POST: params as text parts, files as file parts (part name -> local
     * path). fileType is the content type of the file parts ("" for application/octet-stream).
     * Returns the response text, "" on failure.
     */
    public static String post(String url, Map<String, String> params, Map<String, String> files, String fileType) {
        // A random UUID makes it practically impossible for the boundary to appear inside file
        // contents, where it would end a part early.
        String boundary = "----" + UUID.randomUUID().toString();
        String contentType = (fileType == null || fileType.length() == 0) ? "application/octet-stream" : fileType;
        HttpURLConnection connection = null;
        try {
            connection = open(url, "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each part opens with --boundary, its headers and a blank line; the value
                // follows, and a CRLF ends it before the next delimiter.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
                out.write(entry.getValue().getBytes("UTF-8"));
                out.write("\r\n".getBytes("UTF-8"));
            }
            for (Map.Entry<String, String> entry : files.entrySet()) {
                File file = new File(entry.getValue());
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8"));
                // A missing file throws FileNotFoundException here, which ends the request and
                // makes the method return "".
                copy(new FileInputStream(file), out);
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The trailing -- marks the final boundary; without it the server sees an incomplete
            // form.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            return readResponse(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** POSTs body as the raw request body; returns the response text, "" on failure. */
    static String post(String url, byte[] body, String contentType) {
        HttpURLConnection connection = null;
        try {
            connection = open(url, contentType);
            // Fixed-length mode sends Content-Length up front and streams the body without the
            // connection buffering it again.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            return readResponse(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        return connection;
    }

    private static String readResponse(HttpURLConnection connection) throws IOException {
        // Example: a 404 gives 404 / 100 = 4, so an IOException is thrown and the caller's catch
        // returns "" instead of the text of an error page.
        if (connection.getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + connection.getResponseCode() + " from " + connection.getURL());
        }
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        copy(connection.getInputStream(), result);
        // trim removes surrounding whitespace and newlines, so callers can use the answer, such as
        // a URL, directly.
        return result.toString("UTF-8").trim();
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Only the input is closed. The output belongs to the caller, which may still write
            // more to it, as the multipart loop does.
            in.close();
        }
    }
}
