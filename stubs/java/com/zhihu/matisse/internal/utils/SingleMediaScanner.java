// Stand-in for Matisse (com.zhihu.matisse), which Maven Central does not serve: asks the platform
// media scanner to index one file, so that a saved picture shows in the gallery.
package com.zhihu.matisse.internal.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class SingleMediaScanner {

    public interface ScanListener {
        void onScanFinish();
    }

    public SingleMediaScanner(Context context, String path, final ScanListener listener) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, (scannedPath, uri) -> {
            if (listener != null) listener.onScanFinish();
        });
    }
}
