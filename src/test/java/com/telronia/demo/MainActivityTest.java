/*
 * Robolectric tests that drive MainActivity through its views: the type and charset spinners, the
 * text field, the generate, decode and scan buttons, and the image view. Generated images are
 * checked by decoding them again with SDKImageDecode. The scan test launches CaptureActivity from
 * the intent MainActivity starts and feeds it fake NV21 frames through the shadow camera. It then
 * hands CaptureActivity's result back to MainActivity. The helpers at the end find the views by
 * id.
 */
package com.telronia.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.*;
import android.widget.*;

import cn.org.idcode.sdk.init.SDKImageDecode;

import com.google.zxing.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit creates a new test instance for each method, so every test gets its own created,
     * started and resumed activity.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void startListsCodeTypesAndCharsets() {
        // Later tests depend on these positions: type 5 is Code 39, and charset 2 is expected to
        // arrive as ISO-8859-1.
        assertEquals("Code 39", spinner(R.id.main_sp_type).getItemAtPosition(5));
        assertEquals("GBK", spinner(R.id.main_charset_type).getItemAtPosition(1));
    }

    @Test
    public void generateDrawsCodeOfChosenType() throws Exception {
        // The dialog must exist, so it was shown during generation, and it must be closed again by
        // the time generation is done.
        generate(3, "你好");
        assertEquals("你好", new SDKImageDecode(activity).decodeImage(image()).getText());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        generate(5, "ABC123");
        // Spinner position 5 comes back as type 6, so the decoded type number is not the same as
        // the spinner position.
        assertEquals(6, new SDKImageDecode(activity).decodeImage(image()).getType());
    }

    @Test
    public void generateRejectsBlankAndUnencodableText() {
        // Input made only of spaces counts as blank: a toast appears and no dialog is ever
        // created.
        generate(0, "   ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        generate(0, "first");
        Bitmap previous = image();
        generate(4, "你好");// Code 128
        // Content that the chosen type cannot encode leaves the very same Bitmap object in place,
        // and the dialog is still closed.
        assertSame(previous, image());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void decodeButtonShowsBundledImageText() {
        activity.findViewById(R.id.btn_image_decode).performClick();
        // The expected text is whatever the bundled image asset holds.
        assertEquals("Hello from the bundled qr.png", text().getText().toString());
    }

    /**
     * A plain Application replaces the app's own, so the SDK is never initialised and decoding
     * ends in the failure toast.
     */
    @Test
    @Config(application = Application.class)
    public void decodeWithoutInitialisationFailsAuthorisation() {
        activity.findViewById(R.id.btn_image_decode).performClick();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanGoesOnPastFrameWithoutCodeAndReturnsCode() throws Exception {
        // Charset position 2 must reach CaptureActivity as the "charset" extra ISO-8859-1.
        spinner(R.id.main_charset_type).setSelection(2);
        activity.findViewById(R.id.main_btn_scan).performClick();
        // The permission is granted before CaptureActivity is built, so its onCreate sets up the
        // preview directly instead of requesting permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        var started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("ISO-8859-1", started.intent.getStringExtra("charset"));
        // setup() runs create, start and resume, so the SurfaceView is already the content view's
        // first child.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        var holder = shadowOf((SurfaceView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0))
                .getFakeSurfaceHolder();
        // The fake holder's callbacks are driven by hand here, which makes CaptureActivity open
        // the shadow camera and register for frames.
        holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
        // The field is private and is read by its name, so renaming camera breaks this test.
        ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(capture, "camera"));

        // The buffer holds 640*480 luma bytes plus half as many chroma bytes, 460800 in all. Its
        // size must match the preview size that CaptureActivity reads from the camera parameters.
        // A buffer of all zeros is a black frame that holds no code.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        camera.invokePreviewCallback(nv21);
        // The frame held no code, so the activity keeps running and waits for the next frame.
        assertFalse(capture.isFinishing());

        var code = new MultiFormatWriter().encode("SCAN 39", BarcodeFormat.CODE_39, 640, 480);
        for (int i = 0; i < 640 * 480; i++) {
            // Only the luma plane is filled. Byte i is the pixel at column i % 640 and row i /
            // 640, so i=1281 is (1, 2). Set modules become 0, which is black, and the rest become
            // 255.
            nv21[i] = (byte) (code.get(i % 640, i / 640) ? 0 : 255);
        }
        camera.invokePreviewCallback(nv21);
        var result = shadowOf(capture);
        // CaptureActivity's result code and intent are passed back as though it had returned, so
        // MainActivity fills the text field and the type spinner.
        shadowOf(activity).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        assertEquals("SCAN 39", text().getText().toString());
        // The returned type must map back to spinner position 5, which the first test showed is
        // Code 39.
        assertEquals(5, spinner(R.id.main_sp_type).getSelectedItemPosition());
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    private EditText text() {
        return activity.findViewById(R.id.main_et_result);
    }

    private Bitmap image() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.main_iv_img)).getDrawable()).getBitmap();
    }

    /**
     * The steps run in order (select, set the text, then click) because the click reads both the
     * selection and the text.
     */
    private void generate(int typePosition, String input) {
        spinner(R.id.main_sp_type).setSelection(typePosition);
        text().setText(input);
        activity.findViewById(R.id.main_btn_generate).performClick();
    }
}
