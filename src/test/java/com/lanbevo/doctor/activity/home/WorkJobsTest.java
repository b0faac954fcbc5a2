package com.lanbevo.doctor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanbevo.doctor.App;
import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.base.OutLinkWebViewActivity;
import com.lanrelor.rubik.doctor.R;
import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import uk.co.senab.bitmapcache.CacheableBitmapDrawable;

/** The work tab, the image viewer and the scanner screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkJobsTest {

    @Rule
    public App.Server server = new App.Server();

    @Test
    public void workTabListsFunctionsAndOpensTheirPages() throws Exception {
        HomeActivity home = App.next(App.login("zhangwei", "abc123"), HomeActivity.class);
        home.findViewById(R.id.activity_3).performClick();
        // Running the pending transaction at once makes the work fragment's view exist before its
        // list is looked up.
        home.getSupportFragmentManager().executePendingTransactions();
        final ListView list = (ListView) home.getSupportFragmentManager().findFragmentByTag("WorkingFragment")
                .getView().findViewById(R.id.lv);
        // Icons load asynchronously, so the wait needs both three rows and a bitmap in the first
        // row's icon.
        App.until(() -> list.getChildCount() == 3
                && ((ImageView) list.getChildAt(0).findViewById(R.id.iv)).getDrawable() instanceof BitmapDrawable);
        View row = list.getChildAt(0);
        // The first row's background must be a plain colour of exactly 0xff43a047.
        assertEquals(0xff43a047, ((ColorDrawable) row.getBackground()).getColor());

        // The first row starts the web page screen with the schedule page's address as its url
        // extra.
        list.performItemClick(row, 0, 0);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(OutLinkWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/files/schedule.html", page.getStringExtra("url"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("功能开发中，敬请期待！", ShadowToast.getTextOfLatestToast());
        // The third row must do nothing: no activity is started and the toast count stays the
        // same.
        int toasts = ShadowToast.shownToastCount();
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void imageViewerSwipesAndSavesTheShownPicture() throws Exception {
        String[] urls = {"http://127.0.0.1:8765/files/func_records.png", "http://127.0.0.1:8765/files/func_teach.png"};
        ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class,
                new Intent().putExtra("urls", urls).putExtra("position", 1)).setup().get();
        TextView title = images.findViewById(R.id.tv_header_title);
        assertEquals("2/2", title.getText().toString());
        ((ViewPager) images.findViewById(R.id.hvpg)).setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());

        File saved = new File(AppConfig.IMAGE_DIR, "func_records.png");
        // Removing any earlier copy ensures the size compared below comes from this save.
        saved.delete();
        images.findViewById(R.id.btn_save).performClick();
        App.until(() -> "图片已保存".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must be exactly as long as the file the stub served.
        assertEquals(new File("stubs/server/files/func_records.png").length(), saved.length());
    }

    @Test
    public void imageViewerTurnsAPhotoTakenSideways() throws Exception {
        // an 80x60 JPEG whose EXIF says it is shown turned by 90 degrees, served by the server
        File shot = File.createTempFile("sideways", ".jpg");
        shot.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // An 80-wide, 60-high bitmap is encoded as the JPEG, so a turned display shows as 60
            // by 80.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(shot.getPath());
        // The orientation tag is written after encoding; saveAttributes rewrites the file with it.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ((Map<String, byte[]>) ReflectionHelpers.getField(server.server, "files"))
                .put(shot.getName(), Files.readAllBytes(shot.toPath()));
        ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class, new Intent()
                .putExtra("urls", new String[] {"http://127.0.0.1:8765/files/" + shot.getName()})).setup().get();
        final ImageView page = (ImageView) ((ViewPager) images.findViewById(R.id.hvpg)).getChildAt(0);
        // The drawable becomes a CacheableBitmapDrawable only after the download and decode
        // finish.
        App.until(() -> page.getDrawable() instanceof CacheableBitmapDrawable);
        Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
        // Width and height are swapped from the 80x60 source, showing the viewer applied the
        // 90-degree turn.
        assertEquals(60, shown.getWidth());
        assertEquals(80, shown.getHeight());
    }

    @Test
    public void scannerHandsTheCodeBackAsBarcode() {
        BarcodeScannigActivity scanner = Robolectric.buildActivity(BarcodeScannigActivity.class).setup().get();
        BarCodeScannerFragment camera = (BarCodeScannerFragment) scanner.getSupportFragmentManager()
                .findFragmentById(R.id.barcode_fragment);
        // Delivering a QR result directly makes the screen finish at once, with no looper idling,
        // returning RESULT_OK and the text under "barcode".
        camera.deliver(new Result("HZ-2024-001", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("HZ-2024-001", shadowOf(scanner).getResultIntent().getStringExtra("barcode"));
    }
}
