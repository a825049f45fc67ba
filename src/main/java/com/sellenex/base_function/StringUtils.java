/*
 * Holds string helpers: removing whitespace, turning an image file into Base64 JPEG text, and
 * building random letter-and-digit strings from LETTERS_AND_FIGURES.
 */
package com.sellenex.base_function;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Random;

public class StringUtils {
    private static final String LETTERS_AND_FIGURES = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 去掉所有空白字符（空格、制表符、回车、换行）
     */
    public static String deleteBlank(String str) {
        // \s covers space, tab, newline, carriage return, form feed and vertical tab. A null input
        // yields an empty string instead of failing.
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    /**
     * 图片文件转为Base64字符串（JPEG），无法解析时返回null
     */
    public static String bitmapToString(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 80 whatever the file's format, so a PNG loses transparency
        // and some detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the Base64 text on one line without line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 随机生成指定长度的字母、数字组合
     */
    public static String randomLetterOrFigure(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // Picks each character uniformly from 62 choices. A length of zero or less skips the loop
        // and returns "".
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS_AND_FIGURES.charAt(random.nextInt(LETTERS_AND_FIGURES.length())));
        }
        return sb.toString();
    }
}
