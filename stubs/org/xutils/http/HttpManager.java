// Stand-in for xUtils 3 (not served): downloads the address to the save path on a worker thread and
// reports onStarted, onLoading, then onSuccess with the saved file or onError, then onFinished, on
// the main thread. With auto-rename, an existing file is kept and the download gets a new name.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The response is always written to saveFilePath, and the File goes to onSuccess whatever the
     * callback's result type. No handle for cancelling is returned. xUtils instead converts the
     * result to the callback's type and returns a Cancelable.
     */
    public <T> void get(final RequestParams params, final Callback.CommonCallback<T> callback) {
        final Callback.ProgressCallback<T> progress =
                callback instanceof Callback.ProgressCallback ? (Callback.ProgressCallback<T>) callback : null;
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (progress != null) {
                    main.post(progress::onStarted);
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(params.uri).openConnection();
                    // Any status but 200 fails here, including the other 2xx codes, while xUtils
                    // treats only codes from 300 up as errors.
                    if (connection.getResponseCode() != 200) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    final long total = connection.getContentLengthLong();
                    final File file = target(params);
                    file.getParentFile().mkdirs();
                    long current = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            final long done = current;
                            if (progress != null) {
                                main.post(() -> progress.onLoading(total, done, true));
                            }
                        }
                    }
                    main.post(() -> {
                        callback.onSuccess((T) file);
                        callback.onFinished();
                    });
                } catch (final Exception e) {
                    main.post(() -> {
                        callback.onError(e, false);
                        callback.onFinished();
                    });
                }
            }
        }).start();
    }

    private static File target(RequestParams params) {
        File file = new File(params.saveFilePath);
        if (params.autoRename) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String base = dot < 0 ? name : name.substring(0, dot);
            String suffix = dot < 0 ? "" : name.substring(dot);
            for (int i = 1; file.exists(); i++) {
                file = new File(file.getParentFile(), base + "(" + i + ")" + suffix);
            }
        }
        return file;
    }
}
