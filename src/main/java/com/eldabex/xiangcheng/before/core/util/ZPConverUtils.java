/*
 * Reads a whole file into memory in 8 KB chunks.
 */
package com.eldabex.xiangcheng.before.core.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 文件转字节
 */
public class ZPConverUtils {

    /**
     * The whole file; null when it cannot be read.
     */
    public static byte[] File2Bytes(File file) {
        if (file == null) {
            return null;
        }
        // try-with-resources closes both streams. Any failure, including a missing or unreadable
        // file, is logged and turned into null.
        try (FileInputStream fis = new FileInputStream(file);
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = fis.read(buffer)) != -1) {
                // Only the n bytes read this round are copied, since the last chunk is usually
                // shorter than the buffer.
                bos.write(buffer, 0, n);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
