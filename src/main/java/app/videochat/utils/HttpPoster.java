/*
 * Sends a string body in an HTTP POST over HttpURLConnection. It returns the response lines joined
 * into one string, or for postVideo optionally four response header values. Both methods set
 * 60-second timeouts, write the body, then read the response. They always close the streams and
 * disconnect in finally. Failures are printed and rethrown unchanged to the caller.
 */
package app.videochat.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPoster {
    
    //http 请求上传文件
    public static String postVideo(String url, String param, boolean returnHeader) throws Exception{
        // readLine strips line terminators and the lines are joined with no separator, so a body
        // "a\nb" becomes "ab".
        String result = "";
        URL url1 = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) url1.openConnection();

        PrintWriter out = null;
        BufferedReader in = null;
        try {
            // Both timeouts are in milliseconds; a stalled connect or read throws
            // SocketTimeoutException into the catch below.
            int connectTimeout = 60000;
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(60000);
            //设置是否向httpURLConnection输出
            connection.setDoOutput(true);
            //设置是否从httpURLConnection读入
            connection.setDoInput(true);
            // The body is param written as text through PrintWriter, encoded with the default
            // charset.
            connection.setRequestProperty("Content-Type", "video/mp4");
            //发送请求参数
            out = new PrintWriter(connection.getOutputStream());
            out.print(param);
            // The flush pushes the buffered text into the connection's output stream before the
            // response is requested.
            out.flush();

            // Requesting the input stream completes the request; a status of 400 or above throws
            // here and goes to the catch.
            connection.getInputStream();
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            // Read after the response has arrived; any header the server did not send comes back
            // as null.
            String location = connection.getHeaderField("Location");
            String uploadId = connection.getHeaderField("uploadId");
            String complete = connection.getHeaderField("complete");
            String merge = connection.getHeaderField("merge");

            String line;
            while((line = in.readLine()) != null){
                result += line;
            }
            if (returnHeader) {
                // Replaces the body with the comma-joined headers; a missing one shows as the text
                // null, e.g. "loc,null,true,null".
                result = location+","+uploadId+","+complete+","+merge;
            }
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！"+e);
            e.printStackTrace();
            // Rethrowing the same exception keeps its type for the caller; the finally block still
            // runs first.
            throw e;

        } finally {
            // A close failure is only printed, so it cannot replace the result or the exception
            // being thrown.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Runs on success and failure alike, releasing the connection.
            connection.disconnect();
        }

        return result;
    }

    /**
     * Same flow as postVideo, but it sets no Content-Type and extracts no headers; the joined body
     * is returned as is.
     */
    public static String post(String url, String param) throws Exception{
        String result = "";
        URL url1 = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) url1.openConnection();

        PrintWriter out = null;
        BufferedReader in = null;
        try {
            int connectTimeout = 60000;
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(60000);
            //设置是否向httpURLConnection输出
            connection.setDoOutput(true);
            //设置是否从httpURLConnection读入
            connection.setDoInput(true);
            //发送请求参数
            out = new PrintWriter(connection.getOutputStream());
            out.print(param);
            out.flush();

            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            String line;
            while((line = in.readLine()) != null){
                result += line;
            }
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！"+e);
            e.printStackTrace();
            throw e;

        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            connection.disconnect();
        }

        return result;
    }


}
