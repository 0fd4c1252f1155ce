/*
 * Measures, formats and deletes the contents of a folder, such as a cache directory. Measuring and
 * deleting both walk subfolders by recursion.
 */
package com.obmevia.smartpark.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存文件夹的大小与清理
 */
public class FileUtil {

    /**
     * 文件夹内所有文件的字节数；文件夹不存在时为 0
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // listFiles gives null when the File is not a directory or cannot be read, so a plain file
        // passed here counts as 0 rather than its own length.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /**
     * 字节数显示为 KB、MB、GB，两位小数；不足 1KB 显示 0K
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        // Each step divides by 1024, so anything below 1024 bytes is 0K, 1536 bytes gives 1.50KB
        // and 1048576 bytes gives 1.00MB.
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // BigDecimal with HALF_UP keeps exactly two decimals, and toPlainString keeps the text
            // out of exponent form.
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }

    /**
     * 删除文件夹里的所有内容；deleteThisPath 为 true 时连文件夹本身一起删除
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Each child is removed together with its own subfolders, and before its parent,
                // because a directory that still has entries cannot be deleted.
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
