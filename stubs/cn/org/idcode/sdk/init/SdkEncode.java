// Stand-in for the missing code SDK: draws a code with ZXing.
package cn.org.idcode.sdk.init;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.*;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class SdkEncode {

    private final EncodeCallback callback;

    public SdkEncode(Context context, EncodeCallback callback) {
        this.callback = callback;
    }

    // null when the format cannot hold the content
    public void encodeImage(String content, int width, int height, int type, boolean gs1, String charset) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.GS1_FORMAT, gs1);
        Bitmap bitmap = null;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, CreateCodeImage.FORMATS.get(type), width, height, hints);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? Color.BLACK : Color.WHITE;
            }
            bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
        }
        callback.generateBitmap(bitmap);
    }
}
