// Stand-in for the missing code SDK: reads a code from a bitmap with ZXing.
package cn.org.idcode.sdk.init;

import android.content.Context;
import android.graphics.Bitmap;

import cn.org.idcode.sdk.scan.core.Result;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class SDKImageDecode {

    private final Context context;

    public SDKImageDecode(Context context) {
        this.context = context;
    }

    public Result decodeImage(Bitmap bitmap) throws AuthException {
        return decodeImage(bitmap, null);
    }

    // null when the bitmap holds no code
    public Result decodeImage(Bitmap bitmap, String charset) throws AuthException {
        TelroNiaInitializer.checkAuthorized(context);
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, CreateCodeImage.FORMATS);
        if (charset != null) {
            hints.put(DecodeHintType.CHARACTER_SET, charset);
        }
        try {
            com.google.zxing.Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return new Result(result.getText(), CreateCodeImage.FORMATS.indexOf(result.getBarcodeFormat()));
        } catch (NotFoundException e) {
            return null;
        }
    }
}
