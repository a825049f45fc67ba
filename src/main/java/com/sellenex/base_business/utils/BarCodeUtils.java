package com.sellenex.base_business.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

public class BarCodeUtils {

    /**
     * Draws content as a CODE_128 barcode the size the view is declared with (it may not be laid
     * out yet): a width that is not fixed takes the screen width, a height that is not fixed a
     * third of the width. The bitmap is shown in the view and returned.
     */
    public static Bitmap createPicByIv(String content, ImageView iv) {
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        int width = lp.width > 0 ? lp.width : iv.getResources().getDisplayMetrics().widthPixels;
        int height = lp.height > 0 ? lp.height : width / 3;
        Bitmap bitmap = toBitmap(new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height));
        iv.setImageBitmap(bitmap);
        return bitmap;
    }

    static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
