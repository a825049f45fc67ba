/*
 * Encodes text as a square QR code of SIZE by SIZE pixels. The bit matrix is turned into black and
 * white pixels through BarCodeUtils.toBitmap.
 */
package com.sellenex.base_business.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

public class QRCodeUtils {
    private static final int SIZE = 500;

    /**
     * 创建二维码图片, 500x500 px; null if it cannot be encoded.
     */
    public static Bitmap createQRCode(String content) {
        HashMap<EncodeHintType, Object> hints = new HashMap<>();
        // Without UTF-8, text outside ZXing's default character set, such as Chinese, would not
        // encode as written.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Keeps one module of quiet zone around the code instead of ZXing's default of four, so
        // the symbol fills more of the 500 px.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            return BarCodeUtils.toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints));
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
