/*
 * Opens the camera once camera permission is granted, shows its preview full screen and tries to
 * read a code from every preview frame. Control runs from onCreate, through a permission request
 * when needed, to showPreview, then surfaceCreated, which opens the camera and registers this
 * activity for frames; surfaceDestroyed stops and releases it. Each frame becomes a greyscale
 * bitmap passed to SDKImageDecode with the launching intent's "charset" extra. The first frame
 * that gives a result ends the activity, returning the text, the type and a PNG of the frame.
 */
package com.telronia.demo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import cn.org.idcode.sdk.init.AuthException;
import cn.org.idcode.sdk.init.SDKImageDecode;
import cn.org.idcode.sdk.scan.core.Result;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Opened in surfaceCreated and released in surfaceDestroyed; null until the surface exists.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            showPreview();
        } else {
            // onRequestPermissionsResult does not check this request code 0; it looks only at the
            // first grant, which is the camera's.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPreview();
        }
    }

    private void showPreview() {
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        // The camera is opened later, in surfaceCreated, because setPreviewDisplay needs a holder
        // that already contains a surface.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            // From here onPreviewFrame runs for every preview frame until the preview stops.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException e) {
            // If the display cannot be set, the activity closes without setting a result.
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {  }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.stopPreview();
        camera.release();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int[] pixels = new int[size.width * size.height];
        for (int i = 0; i < pixels.length; i++) {
            // Only the first width*height bytes are read, so the chroma bytes that follow are
            // ignored. Masking keeps each byte in 0..255, and multiplying by 0x010101 copies it
            // into red, green and blue. For example, 0x80 becomes 0x808080, and with full alpha
            // the pixel is 0xff808080.
            pixels[i] = 0xff000000 | (data[i] & 0xff) * 0x010101;// NV21 starts with the grey image
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888);
        try {
            // A new decoder is built for each frame, and getStringExtra gives null when the
            // launcher set no charset.
            Result result = new SDKImageDecode(this).decodeImage(bitmap, getIntent().getStringExtra("charset"));
            // No code in this frame, so the method returns without finish(), and the next preview
            // frame is tried.
            if (result == null) {
                return;
            }
            ByteArrayOutputStream bmp = new ByteArrayOutputStream();
            // PNG is lossless, so the quality 100 has no effect; the bytes go back under "bmp".
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bmp);
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText())
                    .putExtra("result_type", result.getType()).putExtra("bmp", bmp.toByteArray()));
        } catch (AuthException e) {
            // The activity still finishes below but sets no result, so the caller receives
            // RESULT_CANCELED.
            Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
