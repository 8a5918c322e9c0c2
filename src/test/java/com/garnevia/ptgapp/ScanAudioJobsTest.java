/*
 * Robolectric tests for the home tab's JavaScript bridge and for the screens it opens. homeTab
 * finds the object that the web view exposes as "android", and call invokes one of its no-argument
 * methods by reflection, then returns whatever the main screen started. scanned draws a QR code
 * with ZXing into a PNG and hands it to ScannerView as the camera's picture; the scanner then
 * finishes and starts the next screen. The player tests register durations, exceptions or
 * preparation delays with ShadowMediaPlayer, then advance the main looper to move playback
 * forward.
 */
package com.garnevia.ptgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.garnevia.ptgapp.Scan.GuideAudioPlayActivity;
import com.garnevia.ptgapp.Scan.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.result.URIResult;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Scan to audio guide, the audio guide's player, shake and AR: the home tab bridge's scan(), shake() and TakeAShot(). */
@RunWith(RobolectricTestRunner.class)
public class ScanAudioJobsTest {
    /**
     * The URI encoded in the scanned codes. It is registered with ShadowMediaPlayer as a 125 s
     * stream.
     */
    private static final String AUDIO = "http://www.app-server.example/audio/guide1.mp3";

    /**
     * JUnit gives each test a fresh folder for the PNG files and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity main;
    private Object bridge;

    /** The main screen's home tab, and the object its web view's page knows as "android". */
    private void homeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The looper is idled so the page setup runs before the bridge is looked up.
        ShadowLooper.idleMainLooper();
        com.tencent.smtt.sdk.WebView x5 = main.findViewById(R.id.mWebView);
        // The SDK's web view holds an android.webkit.WebView as its first child, and that child's
        // shadow records the objects added through addJavascriptInterface.
        bridge = shadowOf((android.webkit.WebView) x5.getChildAt(0)).getJavascriptInterface("android");
    }

    /** The page calls the bridge's method; the activity that the main screen then starts, if any. */
    private Intent call(String method) throws Exception {
        // getMethod finds only public methods with this exact name and no parameters. Any other
        // name throws NoSuchMethodException.
        bridge.getClass().getMethod(method).invoke(bridge);
        // Returns null if the method started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Without the camera permission the bridge's method asks for it (request 60); then it is granted. */
    private void askedForCamera(String method) throws Exception {
        // Without the permission, the first call starts the platform's permission request with
        // request code 60. The permission is granted afterwards, so the next call goes ahead.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, call(method).getAction());
        assertEquals(60, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The scanner's camera sees a QR code of the text; what the scanner starts then. */
    private Intent scanned(Intent scan, String text) throws Exception {
        Activity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        // The matrix is 240×240; set modules are painted black (0) and the rest white.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File png = tmp.newFile();
        ImageIO.write(image, "png", png);
        // The assertion right after this line shows that the decode and the scanner's finish
        // happen inside this call.
        ScannerView.setCameraPicture(png);
        assertTrue(scanner.isFinishing());
        // Returns null when the scanner starts nothing, as it does for a code without a URI.
        return shadowOf(scanner).getNextStartedActivity();
    }

    private Intent scanned(String text) throws Exception {
        // For tests that do not come through the bridge, the scanner is started with a plain
        // intent.
        return scanned(new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class), text);
    }

    @Test
    public void scanAsksForTheCameraThenOpensTheGuideOfTheCode() throws Exception {
        homeTab();
        askedForCamera("scan");
        Intent scan = call("scan");
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        // openScan with an empty string also opens the scanner.
        bridge.getClass().getMethod("openScan", String.class).invoke(bridge, "");
        assertEquals(ScannerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Intent guide = scanned(scan, AUDIO);
        assertEquals(GuideAudioPlayActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(AUDIO, ((URIResult) guide.getSerializableExtra("SCAN_RESULT")).getUri());
    }

    @Test
    public void audioGuideStreamsPausesResumesAndRestarts() throws Exception {
        // 125000 ms is 2 minutes 5 seconds, which is where the "/2:05" in the time text comes
        // from.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new MediaInfo(125000, 0));
        Activity guide = Robolectric.buildActivity(GuideAudioPlayActivity.class, scanned(AUDIO)).setup().get();
        assertEquals(guide.getResources().getStringArray(R.array.AudioTitle)[0],
                ((TextView) guide.findViewById(R.id.Title)).getText().toString());
        assertEquals(guide.getResources().getStringArray(R.array.AudioText)[0],
                ((TextView) guide.findViewById(R.id.Describe)).getText().toString());
        assertEquals("播放成功", ShadowToast.getTextOfLatestToast());
        ImageView status = guide.findViewById(R.id.AudioStatus);
        SeekBar bar = guide.findViewById(R.id.AudioBar);
        TextView time = guide.findViewById(R.id.AudioTime);
        ShadowLooper.idleMainLooper();
        assertTrue(status.isSelected());
        assertEquals(125000, bar.getMax());
        // the 500 ms tick keeps moving the bar and the time
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        int played = bar.getProgress();
        assertTrue(played >= 1500);
        assertEquals(String.format("0:%02d/2:05", played / 1000), time.getText().toString());
        status.performClick();
        assertFalse(status.isSelected());
        // While paused, idling 2 s leaves the progress exactly where it was.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(played, bar.getProgress());
        status.performClick();
        assertTrue(status.isSelected());
        // After resuming, 3 s of ticks move the bar by at least 2500 ms.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(bar.getProgress() >= played + 2500);
        // the stream ends: the player stops, and the button starts it again
        ShadowLooper.idleMainLooper(125, TimeUnit.SECONDS);
        assertFalse(status.isSelected());
        assertFalse(bar.isEnabled());
        status.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(status.isSelected());
        assertTrue(bar.isEnabled());
    }

    @Test
    public void refusedCodesAndStreams() throws Exception {
        // a code without a URI
        assertNull(scanned("no uri here"));
        assertEquals("该二维码无效", ShadowToast.getTextOfLatestToast());
        // a stream the player can't open
        String broken = "http://www.app-server.example/audio/none.mp3";
        // setDataSource for this source throws an IOException, so the player shows the failure
        // toast and the button stays unselected.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("no stream"));
        Activity guide = Robolectric.buildActivity(GuideAudioPlayActivity.class, scanned(broken)).setup().get();
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.findViewById(R.id.AudioStatus).isSelected());
        // a tap while the stream buffers
        String slow = "http://www.app-server.example/audio/slow.mp3";
        // MediaInfo(60000, 3000) means a 60 s stream with a 3 s preparation delay. A tap before
        // the looper advances lands while the stream is still preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(slow), new MediaInfo(60000, 3000));
        guide = Robolectric.buildActivity(GuideAudioPlayActivity.class, scanned(slow)).setup().get();
        guide.findViewById(R.id.AudioStatus).performClick();
        assertEquals("缓冲音频中！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shakeScreenAnswersAShakeOfTheDevice() throws Exception {
        homeTab();
        // shake needs no camera permission, so the first call already opens the screen.
        Intent open = call("shake");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the shake screen is built, so the screen finds it when
        // it registers its listener.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity shake = Robolectric.buildActivity(Shake.class, open).setup().get();
        TextView text = shake.findViewById(R.id.shake_text);
        String still = text.getText().toString();
        // A reading near 1 g along z only, like a device at rest, leaves the text unchanged.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0.3f, 0.2f, 9.8f}).build());
        assertEquals(still, text.getText().toString());
        // An x reading of 28 counts as the first shake.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {28f, 6f, 9.8f}).build());
        assertEquals("摇到了！第1次", text.getText().toString());
    }

    @Test
    public void arScreenShowsTheCameraAfterThePermission() throws Exception {
        homeTab();
        askedForCamera("TakeAShot");
        Intent open = call("TakeAShot");
        Activity ar = Robolectric.buildActivity(ArActivity.class, open).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) ar.findViewById(R.id.ar_preview)).getFakeSurfaceHolder();
        // The fake holder creates no surface itself, so the test calls every callback's
        // surfaceCreated by hand to start the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The screen's private camera field is read by reflection so its shadow can report the
        // preview state and the display it uses.
        Camera camera = ReflectionHelpers.getField(ar, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
    }
}
