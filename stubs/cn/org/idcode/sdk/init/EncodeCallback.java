// Stand-in for the missing code SDK: receives SdkEncode's image, or null.
package cn.org.idcode.sdk.init;

import android.graphics.Bitmap;

public interface EncodeCallback {
    void generateBitmap(Bitmap bitmap);
}
