/*
 * Drives the scan screen end to end under Robolectric against the stub server. setUp reaches
 * QRCodeActivity the way the home tab does: it clicks the scan entry and relaunches the intent
 * that click started. The picture tests render a code to a PNG with ZXing, hand its Uri back as
 * the album chooser's result, and poll until the progress dialog closes. They then check which
 * screen was started, or which toast appeared. The camera test fires the preview surface's
 * callbacks so a camera preview starts, then pushes hand-built NV21 frames through the shadow
 * camera's preview callback.
 */
package com.eldero.android.product.components.base.googleQRCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.OpenableColumns;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.googleQRCode.camera.CameraManager;
import com.eldero.android.product.components.shandong.MainTabActivity;
import com.eldero.android.product.components.shandong.hometab.activity.ScanResultStringActivity;
import com.eldero.android.product.components.shandong.hometab.activity.ServiceLinkContentActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Native graphics make Bitmap hold real pixels and let PNG compression write a real image, which
 * the picked-picture decoding reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeActivityTest {

    /**
     * Rebuilt by setUp for every test, so each test starts with its own progress dialog,
     * started-activity queue and camera preview.
     */
    private QRCodeActivity activity;

    @Before
    public void setUp() throws Exception {
        // The beep's sound file is a device resource: the media player shadow plays any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Started before the home tab is built, since the activities created below may send
        // requests as soon as they exist.
        StubServer.startInThisJvm();
        // opened from the home tab's scan button
        MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
        main.findViewById(R.id.rl_sys).performClick();
        // Pops the intent the scan button started; Robolectric records it but never launches it.
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), scan.getComponent().getClassName());
        // Building from the captured intent gives the scan screen the same extras a real launch
        // from the home tab would.
        activity = Robolectric.buildActivity(QRCodeActivity.class, scan).setup().get();
    }

    /**
     * Returns a size-by-size module matrix; the UTF-8 hint is needed so the Chinese payloads used
     * here round-trip through the decoder.
     */
    static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    /** A PNG file of the code (or a blank white image when text is null). */
    static File png(String text) throws Exception {
        int size = 300;
        // With null text there is no matrix, and every pixel falls through to white, giving an
        // image with no code to find.
        BitMatrix matrix = text == null ? null : qr(text, size);
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            // Pixels are row-major, so index i maps to x = i % size and y = i / size; for example
            // i = 301 is (1, 1). Set modules become opaque black and everything else opaque white.
            pixels[i] = matrix != null && matrix.get(i % size, i / size) ? 0xFF000000 : 0xFFFFFFFF;
        }
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect; the file holds exactly these
            // pixels.
            Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A documents provider: its rows name the picture but give no file path. */
    public static class DocumentsProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{"qrcode.png", 1024});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private Intent pick(File file) throws Exception {
        return pick(Uri.fromFile(file));
    }

    /** Picks the image in the album as the user does, then waits for the decoding thread. */
    private Intent pick(Uri image) throws Exception {
        // The function button opens the album through a chooser started for a result.
        activity.findViewById(R.id.button_function).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // startActivityForResult also records the chooser in the plain started queue. Popping it
        // here means the final getNextStartedActivity sees only what the decode starts.
        shadow.getNextStartedActivity();
        // Delivers the picture Uri to the scan screen's onActivityResult, as a real pick from the
        // album would.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        // Waits at most 100 rounds of 50 ms, about 5 s, while decoding runs off the main thread.
        // Idling the main looper each round lets the decoder's posted result run and dismiss the
        // dialog.
        for (int i = 0; i < 100 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Null when decoding started nothing, which is how the failure tests recognise a failed
        // decode.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void imageWithLinkOpensWebPage() throws Exception {
        // A payload that is a web link is expected to open the link screen with the link, a title,
        // and the scan screen finishing.
        Intent next = pick(png("https://www.example.org/banshi?id=7"));
        assertEquals(ServiceLinkContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.example.org/banshi?id=7", next.getStringExtra("webapplyurl"));
        assertEquals("扫描结果", next.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageWithTextShowsText() throws Exception {
        // Plain text goes to the text result screen unchanged.
        Intent next = pick(png("办件编号 HZ20261101001"));
        assertEquals(ScanResultStringActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("办件编号 HZ20261101001", next.getStringExtra("content"));
    }

    @Test
    public void imageWithoutCodeGivesFailureMessage() throws Exception {
        // The blank image holds no code, so nothing may be started and the QR_error toast is the
        // only outcome.
        assertNull(pick(png(null)));
        assertEquals(activity.getString(R.string.QR_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageFromADocumentsProviderGivesFailureMessage() throws Exception {
        Robolectric.setupContentProvider(DocumentsProvider.class, "com.example.documents");
        // The document id is percent-encoded as documents Uris usually are; the provider
        // registered above answers for this authority.
        assertNull(pick(Uri.parse("content://com.example.documents/document/image%3A12")));
        assertEquals(activity.getString(R.string.QR_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraFrameIsDecodedWithBeepAndVibration() throws Exception {
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so each registered callback is told the surface
        // exists; this is what opens the camera and starts the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reads the private camera field of the CameraManager singleton so its shadow can be
        // driven directly.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        ShadowCamera shadowCamera = shadowOf(camera);
        assertTrue(shadowCamera.isPreviewing());

        // An NV21 preview frame (640x480, the shadow's preview size): a code on a white field.
        int width = 640, height = 480;
        // An NV21 frame is a full-size Y plane followed by interleaved V/U at half resolution in
        // each direction: 640·480·3/2 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, so the frame carries no colour.
        Arrays.fill(frame, (byte) 128);
        // The first width·height bytes are the Y plane; 235 is video-range white.
        Arrays.fill(frame, 0, width * height, (byte) 235);
        BitMatrix matrix = qr("扫码办事", 400);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                if (matrix.get(x, y)) {
                    // Dark modules get luma 16, video-range black. The 400-pixel code is centred:
                    // (640 − 400) / 2 = 120 across and (480 − 400) / 2 = 40 down.
                    frame[(y + 40) * width + x + 120] = 16;
                }
            }
        }
        // An empty frame first: nothing found, the next frame is asked for.
        byte[] blank = new byte[frame.length];
        // Uniform luma 200 with no dark modules, so this frame holds no code to find.
        Arrays.fill(blank, (byte) 200);
        shadowCamera.invokePreviewCallback(blank);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // The coded frame is sent only after a few rounds, about 250 ms. By then the blank
            // frame's failed decode has come back and the next frame has been asked for.
            if (i == 5) {
                shadowCamera.invokePreviewCallback(frame);
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ScanResultStringActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("扫码办事", next.getStringExtra("content"));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // A decoded frame is expected to vibrate for 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        // beepPlayer is private, so it is read by reflection; its shadow reports STARTED once the
        // beep has played.
        ShadowMediaPlayer beep = Shadow.extract(ReflectionHelpers.getField(activity, "beepPlayer"));
        assertEquals(ShadowMediaPlayer.State.STARTED, beep.getState());
    }
}
