/*
 * Static helpers shared across screens: input checks, number parsing and formatting, screen sizes,
 * the clipboard, WeChat checks, window dimming, and writing images or downloaded videos into
 * DCIM/Camera. Both file writers use galleryDir and then ask the media scanner to index the new
 * file so that it appears in the gallery. getFileFromServer blocks on the network, so it has to
 * run off the main thread.
 */
package com.eldabex.xiangcheng;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.grass.report.MonitoringProgress;
import com.eldabex.xiangcheng.utils.ManagerUtils;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共静态工具方法
 */
public final class Utils {

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private Utils() {
    }

    /**
     * Also true for blank text and for "null", which callers get from "" + a missing value.
     */
    public static boolean isEmpty(String s) {
        // Only the blank test trims, so " null " with spaces around it is not treated as empty.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static boolean isPhoneNumber(String s) {
        // Input is trimmed before matching, so " 13800138000 " passes. The second digit must be 3
        // to 9, so "12345678901" fails.
        return s != null && PHONE_PATTERN.matcher(s.trim()).matches();
    }

    /**
     * The Retrofit envelope succeeds on code 1, the same rule BaseActivity.request applies.
     */
    public static boolean isSuccess(ResponseBody responseBody) {
        return responseBody != null && responseBody.getCode() == 1;
    }

    /**
     * versionCode of the installed app, sent as the Api-AppVersion header. 0 when unknown.
     */
    public static int getVersionCode(Context context) {
        // A null context falls back to the application singleton. If that is not set yet, the call
        // below throws NullPointerException, which the catch turns into 0.
        if (context == null) {
            context = XiangChengApplication.instance;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Parses a price or amount; text that is not a number gives the default.
     */
    public static float convertToFloat(String number, float defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            // Trimming accepts padded input such as " 9.9 ". Input such as "1,000" throws and
            // yields the default.
            return Float.parseFloat(number.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Two decimals, trailing zeros dropped: 12.50 → "12.5", 3.00 → "3".
     */
    public static String floatFormat(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds half up to 2.68.
        // toPlainString prints 10.00 as "10" instead of the "1E+1" that stripTrailingZeros would
        // otherwise show.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, which is 5 px.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreanWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreanHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = ManagerUtils.getClipboardManager(context);
        // When no clipboard manager is available, nothing is copied and no error is reported.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument. The whole encoded image is held in
        // memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static boolean isWXInstalled(Context context) {
        XiangChengApplication application = (XiangChengApplication) context.getApplicationContext();
        // Also false when the WeChat handle has not been created yet.
        return application.iwxapi != null && application.iwxapi.isWXAppInstalled();
    }

    /**
     * 打开微信（复制微信号之后去粘贴）
     */
    public static void syartWixi() {
        XiangChengApplication application = XiangChengApplication.getInstance();
        // openWXApp returning false shows the same toast as a missing handle.
        if (application.iwxapi == null || !application.iwxapi.openWXApp()) {
            ToastUtils.showToast(application, "请安装微信客户端！");
        }
    }

    /**
     * 设置添加屏幕的背景透明度, 1.0f 为不透明
     */
    public static void setBackgroundAlpha(float bgAlpha, Context context) {
        // An Activity is needed to reach its window; any other context leaves the screen
        // unchanged.
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        // Only exactly 1f clears the dim flag; any other value, even 0.99f, turns dimming on.
        if (bgAlpha == 1f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    /**
     * Saves the bitmap as a JPEG under DCIM/Camera and announces it to the gallery. False when the
     * file cannot be written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File appDir = galleryDir();
        // The name is the current time in milliseconds, for example 1589000000000.jpg.
        File file = new File(appDir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The result of compress is returned only after the scanner broadcast. A failed encode
            // is still announced but reported as false.
            boolean done = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return done;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 下载视频到相册. Runs on the calling thread (callers use the shared pool) and reports the
     * outcome to the listener.
     */
    public static void getFileFromServer(String url, MonitoringProgress monitoringProgress) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new com.eldabex.xiangcheng.common.request.HostInterceptor())
                .build();
        // The name is the last path segment with any query removed: ".../v/a1.mp4?t=5" gives
        // "a1.mp4". A URL ending in '/' gives an empty name, which falls back to a timestamped
        // .mp4.
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.contains("?")) {
            name = name.substring(0, name.indexOf('?'));
        }
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + ".mp4";
        }
        // FileOutputStream without append overwrites any existing file with the same name.
        File file = new File(galleryDir(), name);
        try {
            Response response = client.newCall(new Request.Builder().url(url).get().build()).execute();
            // A non-2xx status or a missing body is reported through onErry before anything is
            // written.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                monitoringProgress.onErry();
                return;
            }
            InputStream is = response.body().byteStream();
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks, so the video is never held in memory all at once.
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
                os.close();
                // Nulling os after a normal close tells the finally block not to close it again.
                os = null;
            } catch (Exception e) {
                // A partly written file is deleted before the exception is rethrown to the outer
                // catch, which reports onErry.
                file.delete();
                throw e;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception ignored) {
                    }
                }
                response.close();
                is.close();
            }
            // Success is reported only after the whole stream is written and the scanner has been
            // asked to index the file.
            XiangChengApplication.getInstance().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            monitoringProgress.Success();
        } catch (Exception e) {
            e.printStackTrace();
            monitoringProgress.onErry();
        }
    }

    private static File galleryDir() {
        // The path is built from the shared external storage root. The result of mkdirs is not
        // checked, so a folder that cannot be created shows up as an exception when the callers
        // open the file.
        File appDir = new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir;
    }
}
