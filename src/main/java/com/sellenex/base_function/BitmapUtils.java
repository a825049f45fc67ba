/*
 * Draws a captcha image for a given code onto a new white bitmap. Each character is centred in an
 * equal slot of the width, in a random dark colour, and three random lines are drawn over it. An
 * empty code divides by zero in float, which yields no exception, so only the lines are drawn.
 */
package com.sellenex.base_function;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class BitmapUtils {

    /**
     * 生成图形验证码: each character in a random dark colour, spread evenly over the width, with
     * a few noise lines.
     */
    public static Bitmap createCaptchaCodeBitmap(Context context, String code, int width, int height, int textSize) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Random random = new Random();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
        // Gives each character an equal slot: width 200 and a 4-character code give step 50.
        float step = (float) width / code.length();
        // Roughly centres the text vertically: height 80 and textSize 40 give (80 + 40) / 2 - 5 =
        // 55.
        float baseline = (height + textSize) / 2f - textSize / 8f;
        for (int i = 0; i < code.length(); i++) {
            // Each channel stays below 150 so the text stays dark and readable on white.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            String c = String.valueOf(code.charAt(i));
            // Centres the glyph in its slot: with step 50 and a glyph 20 px wide, character i
            // starts at 50 * i + 15.
            float x = step * i + (step - paint.measureText(c)) / 2;
            canvas.drawText(c, x, baseline, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            // Noise lines use the full colour range, and each end is a random point inside the
            // bitmap.
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }
}
