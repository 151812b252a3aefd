/*
 * Downloads one URL into a directory and resumes an interrupted transfer. The saved file is named
 * by Md5Utils.md5 of the given name. Bytes go into a ".tmp" file through a RandomAccessFile, and a
 * ".cfg" sidecar holds the total and downloaded lengths as two little-endian longs. start
 * validates its arguments, loads the sidecar and runs download on the calling thread. download
 * requests the remaining range, checks the server's length against the saved state, copies the
 * data and renames the temp file when done; retryDownload re-enters download after a pause until
 * the retry budget runs out.
 */
package app.videochat.utils;

import android.text.TextUtils;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class ResumableDownloader {
    // Listener
    public interface DownloadListener {
        // 下载开始
        public void onStart(int status, String url, String name, String directory, String fileName);

        // 下载完成
        public void onFinish(int status, String url, String name, String directory, String fileName);

        // 下载失败
        public void onError(String url, String name, String directory, String fileName, int errorCode);

        // 下载更新状态
        public void onProgress(String url, String name, String directory, String fileName, long totalLength, long downloadLength);
    }

    // Md5工具
    public static class Md5Utils {
        private static final char[] HEX_DIGITS = {};

        /**
         * Writes two characters per byte, high nibble first, each used as an index into
         * HEX_DIGITS.
         */
        private static String toHex(final byte[] buffer) {
            final StringBuilder sb = new StringBuilder(buffer.length * 2);
            for (final byte b : buffer) {
                sb.append(HEX_DIGITS[(b & 0xf0) >>> 4]);
                sb.append(HEX_DIGITS[b & 0x0f]);
            }
            return sb.toString();
        }

        /**
         * Takes the string's bytes in the platform default charset; any exception is printed and
         * an empty string is returned instead of a digest.
         */
        public static String md5(final String str) {
            try {
                final byte[] bytes = str.getBytes();
                final MessageDigest algorithm = MessageDigest.getInstance("");
                algorithm.reset();
                algorithm.update(bytes, 0, bytes.length);
                return toHex(algorithm.digest());
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            return "";
        }
    }

    /**
     * State of the current transfer, set by start and read by every helper below; one instance
     * tracks one download at a time.
     */
    private String url;
    private String directory;
    private String name;
    private String fileName;
    /**
     * totalLength is the full size expected for the file and downloadedLength the bytes already in
     * the temp file. Both are stored in the .cfg sidecar and also stay in these fields between
     * start calls on this instance.
     */
    private long totalLength;
    private long downloadedLength;
    /**
     * Retries left; retryDownload decrements it before each new attempt.
     */
    private int retryCount;
    private DownloadListener listener;

    // 开始下载
    public int start(String url, String directory, String name) {
        return start(url, directory, name, null);
    }

    // 开始下载并保存监听器
    public int start(String url, String directory, String name, DownloadListener listener) {
        // Defaults to three retries, so download can run up to four times.
        return start(url, directory, name, listener, 3);
    }

    // 执行下载
    public int start(String url, String directory, String name, DownloadListener listener, int retryCount) {
        // A null listener keeps the previously stored one instead of clearing it, so the shorter
        // start overloads reuse a listener from an earlier call.
        if (listener != null)
            this.listener = listener;
        // Validation failures return -1, -2 or -3 for a missing URL, directory or name and report
        // the same code to the listener passed in. These callbacks carry md5 of the URL as the
        // file name, while all later callbacks carry md5 of the name.
        if (TextUtils.isEmpty(url)) {
            if (listener != null)
                listener.onError(url, name, directory, Md5Utils.md5(url), -1);
            return -1;
        }
        if (TextUtils.isEmpty(directory)) {
            if (listener != null)
                listener.onError(url, name, directory, Md5Utils.md5(url), -2);
            return -2;
        }
        if (TextUtils.isEmpty(name)) {
            if (listener != null)
                listener.onError(url, name, directory, Md5Utils.md5(url), -3);
            return -3;
        }

        this.url = url;
        this.directory = directory;
        this.name = name;
        this.retryCount = retryCount;
        // The saved file, temp file and sidecar all derive from this hash of the name, so the same
        // name maps to the same files across runs and resumes.
        this.fileName = Md5Utils.md5(name);

        // 保证文件夹存在
        File dir = new File(this.directory);
        if (!dir.exists()) dir.mkdirs();

        // Sidecar values must be loaded before download builds its Range header from
        // downloadedLength. When no sidecar exists the fields keep whatever they already hold,
        // which is zero on a new instance.
        loadConfig();

        download();

        // Reached after download returns, whatever its outcome; success or failure is reported
        // only through the listener.
        return 0;
    }

    /**
     * Least significant byte first. Each write keeps the low eight bits, so the cast does not
     * change the output.
     */
    static void writeLong(OutputStream os, long n) throws IOException {
        os.write((byte) ((n >>> 0) & 0xFF));
        os.write((byte) ((n >>> 8) & 0xFF));
        os.write((byte) ((n >>> 16) & 0xFF));
        os.write((byte) ((n >>> 24) & 0xFF));
        os.write((byte) ((n >>> 32) & 0xFF));
        os.write((byte) ((n >>> 40) & 0xFF));
        os.write((byte) ((n >>> 48) & 0xFF));
        os.write((byte) ((n >>> 56) & 0xFF));
    }

    static long readLong(InputStream is) throws IOException {
        long byte7 = readUnsignedByte(is);
        long byte6 = readUnsignedByte(is);
        long byte5 = readUnsignedByte(is);
        long byte4 = readUnsignedByte(is);
        long byte3 = readUnsignedByte(is);
        long byte2 = readUnsignedByte(is);
        long byte1 = readUnsignedByte(is);
        long byte0 = readUnsignedByte(is);
        // The first byte read lands in the lowest position, matching writeLong. For 300 the stream
        // holds 0x2C, then 0x01, then six zeros, and 0x2C | 0x01 << 8 gives 300.
        return ((byte7 << 0) | (byte6 << 8) | (byte5 << 16) | (byte4 << 24) | (byte3 << 32) | (byte2 << 40) | (byte1 << 48) | (byte0 << 56));
    }

    private static int readUnsignedByte(InputStream is) throws IOException {
        int value = is.read();
        if (value == -1) {
            // Signals a truncated sidecar, which loadConfig catches.
            throw new EOFException();
        }
        return value;
    }

    // 加载配置信息
    private void loadConfig() {
        File file = new File(directory, fileName + ".cfg");
        if (file.exists() && file.isFile()) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
                // If the file ends early, only the values read before that point are replaced.
                this.totalLength = readLong(is);
                this.downloadedLength = readLong(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != is)
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    // 保存配置信息
    private void saveConfig() {
        File file = new File(directory, fileName + ".cfg");
        FileOutputStream os = null;
        try {
            // Truncates and rewrites the whole sidecar on each call, 16 bytes in total.
            os = new FileOutputStream(file);
            writeLong(os, this.totalLength);
            writeLong(os, this.downloadedLength);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != os)
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    // 打开连接
    private HttpURLConnection openConnection2() {
        HttpURLConnection connection = null;
        try {
            URL urlObj = new URL(this.url);
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(true);

            // A resume asks only for bytes from downloadedLength onward, e.g. "bytes=400-" after
            // 400 bytes; a fresh download sends no Range header.
            if (downloadedLength > 0)
                connection.setRequestProperty("RANGE", "bytes=" + downloadedLength + "-");
            connection.setRequestProperty("User-Agent", "AnyDownloader");
            connection.setReadTimeout(30 * 1000);
            connection.setUseCaches(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the URL is malformed or opening fails; download treats that as a failure it
        // can retry.
        return connection;
    }

    // 开始
    private void notifyStart(int status) {
        // onStart status is 1 for a fresh transfer and 2 for a resumed one.
        if (listener != null)
            listener.onStart(status, url, name, directory, fileName);
    }

    // 完成
    private void finishDownload(int status) {
        // Completion removes the sidecar, so a later start with the same name begins without stale
        // lengths.
        File file = new File(directory, fileName + ".cfg");
        if (file.exists())
            file.delete();
        if (listener != null)
            listener.onFinish(status, url, name, directory, fileName);
    }

    // 错误
    private void notifyError(int errorCode) {
        if (listener != null)
            listener.onError(url, name, directory, fileName, errorCode);
    }

    // 进度
    private void notifyProgress() {
        if (listener != null)
            listener.onProgress(url, name, directory, fileName, totalLength, downloadedLength);
    }

    // 错误重试
    private void retryDownload() {
        try {
            // The 500 ms pause runs before the budget check, so the final failure is also reported
            // after a pause. Each retry calls download again, so the call depth grows with the
            // number of retries.
            Thread.sleep(500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        if (retryCount > 0) {
            --retryCount;
            download();
            return;
        } else {
            // Running out of retries reports -1, the same code as a failed rename.
            notifyError(-1);
        }
    }

    // 下载
    private void download() {
        HttpURLConnection connection = openConnection2();
        if (connection != null) {
            // 服务端响应码
            int responseCode = 0;
            try {
                // If the status cannot be read, responseCode stays 0 and the attempt counts as a
                // failed connection.
                responseCode = connection.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Any 2xx or 3xx status is accepted.
            boolean isConnectionOk = (responseCode >= 200) && (responseCode < 400);
            if (!isConnectionOk) {
                connection.disconnect();
                retryDownload();
                return;
            } else {
                // 文件长度
                int contentLength = connection.getContentLength();
                // contentLength is -1 when the server sends no length. On a resumed request it
                // counts only the remaining bytes, not the whole file.
                File saveFile = new File(directory, fileName);
                File saveTempFile = new File(directory, fileName + ".tmp");
                // A finished file whose size equals the reported length ends the run as already
                // complete. Any other size deletes it with the temp file, clears the sidecar and
                // spends a retry to start over.
                if (saveFile.exists()) {
                    if (saveFile.length() == contentLength) {
                        connection.disconnect();
                        // onFinish status is 3 here, for a file already on disk, and 4 when this
                        // run completes it.
                        finishDownload(3);
                        return;
                    } else {
                        saveFile.delete();
                        if (saveTempFile.exists())
                            saveTempFile.delete();
                        connection.disconnect();
                        downloadedLength = 0;
                        totalLength = 0;
                        saveConfig();
                        retryDownload();
                        return;
                    }
                } else {
                    // A fresh transfer adopts the reported length as the total. When resuming, the
                    // server must send exactly what is missing: with a total of 1000 and 400
                    // downloaded it must report 600. A full 1000-byte reply gives 1400, which
                    // forces a reset to zero and a retry.
                    if (downloadedLength == 0 || totalLength == 0)
                        totalLength = contentLength;
                    else {
                        if (contentLength + downloadedLength != totalLength) {
                            downloadedLength = 0;
                            totalLength = 0;
                            saveConfig();
                            if (saveTempFile.exists())
                                saveTempFile.delete();
                            connection.disconnect();
                            retryDownload();
                            return;
                        }
                    }
                }

                // 等待输入
                InputStream inputStream = null;
                try {
                    inputStream = connection.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (inputStream == null) {
                    connection.disconnect();
                    retryDownload();
                    return;
                }

                // 随机读写流
                RandomAccessFile randomAccessFile = null;
                try {
                    randomAccessFile = new RandomAccessFile(saveTempFile, "");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Failing to open the temp file is reported as -2 without a retry.
                if (randomAccessFile == null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    connection.disconnect();
                    notifyError(-2);
                    return;
                }

                // 拿到文件长度
                long fileLength = 0;
                try {
                    fileLength = randomAccessFile.length();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A sidecar that claims more bytes than the temp file holds cannot be resumed, so
                // the state and the temp file are discarded and a retry starts from zero.
                if (downloadedLength > fileLength) {
                    downloadedLength = 0;
                    totalLength = 0;
                    saveConfig();
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    connection.disconnect();
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (saveTempFile.exists())
                        saveTempFile.delete();
                    retryDownload();
                    return;
                }

                // 准备下载
                byte[] buffer = new byte[8192];

                int length = -1;

                try {
                    // Writing resumes at the recorded offset and overwrites any bytes past it left
                    // in the temp file.
                    randomAccessFile.seek(downloadedLength);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                // 开始准备下载
                if (downloadedLength == 0)
                    notifyStart(1);
                else
                    notifyStart(2);

                // 拷贝数据
                try {
                    // The sidecar is rewritten after every chunk of up to 8192 bytes, so an
                    // interrupted run resumes from the last written chunk; progress is reported
                    // once per chunk.
                    while ((length = inputStream.read(buffer)) != -1) {
                        randomAccessFile.write(buffer, 0, length);
                        downloadedLength += length;
                        saveConfig();
                        notifyProgress();
                    }
                    inputStream.close();
                    randomAccessFile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                // 下载完成

                if (downloadedLength != totalLength && totalLength >= 0) {
                    // A short transfer reports -100 and keeps the sidecar and temp file for a
                    // later resume. With an unknown length totalLength is -1, so the check is
                    // skipped and the temp file is renamed whatever its size.
                    notifyError(-100);
                } else {
                    // Renaming the temp file to the final name marks success with status 4; a
                    // failed rename reports -1.
                    if (saveTempFile.renameTo(new File(directory, fileName)))
                        finishDownload(4);
                    else
                        notifyError(-1);
                }

                connection.disconnect();
            }

        } else {
            // No connection object could be created, which counts as a failure that can be
            // retried, like a bad status.
            retryDownload();
            return;
        }
    }
}
