// Stand-in for SmartMediaPicker (me.bzcoder.mediapicker), which Maven Central does not serve: opens
// the system picker (or camera) for a result and turns that result into file paths.
package me.bzcoder.mediapicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.engine.ImageEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.config.MediaPickerEnum;

public class SmartMediaPicker {
    /** The request code of every picker started here; getResultData answers only to it. */
    public static final int REQUEST_CODE = 1201;

    /** Limit of the picker shown last, applied to its result. */
    private static int lastMaxSelectable;
    /** File the camera was asked to write to, until its result comes back. */
    private static String pendingCameraPath;

    private final Builder builder;

    private SmartMediaPicker(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    public void show() {
        Activity activity = builder.activity;
        lastMaxSelectable = Math.max(0, builder.maxImageSelectable) + Math.max(0, builder.maxVideoSelectable);
        pendingCameraPath = null;
        Intent intent;
        if (builder.mediaPickerType == MediaPickerEnum.CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
            File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            pendingCameraPath = out.getAbsolutePath();
            try {
                // The app's FileProvider (authority <package>.FileProvider) shares the cache dirs.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", out);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (RuntimeException e) {
                // Without a provider the camera returns a small bitmap in the result instead.
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (builder.maxImageSelectable > 0 && builder.maxVideoSelectable > 0) {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            } else if (builder.maxVideoSelectable > 0) {
                intent.setType("video/*");
            } else {
                intent.setType("image/*");
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, lastMaxSelectable > 1);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            pendingCameraPath = null;
            Toast.makeText(activity, builder.mediaPickerType == MediaPickerEnum.CAMERA ? "没有可用的相机" : "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The picked files' paths for a result of show(), at most as many as the picker allowed; null
     * for another request, a cancelled pick or an empty result.
     */
    public static List<String> getResultData(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return null;
        String cameraPath = pendingCameraPath;
        pendingCameraPath = null;
        if (resultCode != Activity.RESULT_OK) return null;
        List<String> paths = new ArrayList<>();
        if (cameraPath != null) {
            File file = new File(cameraPath);
            if (file.length() == 0 && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (file.length() > 0) paths.add(file.getAbsolutePath());
        } else if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null) paths.add(toPath(context, uri));
                }
            } else if (data.getData() != null) {
                paths.add(toPath(context, data.getData()));
            }
        }
        while (lastMaxSelectable > 0 && paths.size() > lastMaxSelectable) paths.remove(paths.size() - 1);
        return paths.isEmpty() ? null : paths;
    }

    /**
     * A content uri is resolved through the MediaStore DATA column, else its path is used.
     */
    @SuppressWarnings("deprecation")
    private static String toPath(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && cursor.getString(index) != null) return cursor.getString(index);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return uri.getPath();
    }

    public static class Builder {
        private final Activity activity;
        private int maxImageSelectable = 1;
        private int maxVideoSelectable;
        private boolean countable;
        private int maxVideoLength;
        private int maxVideoSize;
        private int maxHeight;
        private int maxWidth;
        private int maxImageSize;
        private ImageEngine imageEngine;
        private boolean isMirror;
        private MediaPickerEnum mediaPickerType = MediaPickerEnum.PHOTO_PICKER;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withMaxImageSelectable(int maxImageSelectable) {
            this.maxImageSelectable = maxImageSelectable;
            return this;
        }

        public Builder withMaxVideoSelectable(int maxVideoSelectable) {
            this.maxVideoSelectable = maxVideoSelectable;
            return this;
        }

        public Builder withCountable(boolean countable) {
            this.countable = countable;
            return this;
        }

        /** milliseconds */
        public Builder withMaxVideoLength(int maxVideoLength) {
            this.maxVideoLength = maxVideoLength;
            return this;
        }

        /** MB */
        public Builder withMaxVideoSize(int maxVideoSize) {
            this.maxVideoSize = maxVideoSize;
            return this;
        }

        public Builder withMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder withMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** MB */
        public Builder withMaxImageSize(int maxImageSize) {
            this.maxImageSize = maxImageSize;
            return this;
        }

        public Builder withImageEngine(ImageEngine imageEngine) {
            this.imageEngine = imageEngine;
            return this;
        }

        public Builder withIsMirror(boolean isMirror) {
            this.isMirror = isMirror;
            return this;
        }

        public Builder withMediaPickerType(MediaPickerEnum mediaPickerType) {
            this.mediaPickerType = mediaPickerType;
            return this;
        }

        public SmartMediaPicker build() {
            return new SmartMediaPicker(this);
        }
    }
}
