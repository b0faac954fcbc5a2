package com.pelvofen.updata.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pelvofen.utils.WriteUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZipExtractorTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unpacksTheZipThenCallsBack() throws Exception {
        File zip = tmp.newFile("files.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("files/index.html"));
        out.write("<html>新版</html>".getBytes("UTF-8"));
        out.close();
        File dir = new File(tmp.getRoot(), "zip_files");
        WriteUtil.write("old", new File(dir, "files/index.html").getPath());

        final boolean[] done = {false};
        ZipExtractorTask task = new ZipExtractorTask(zip.getPath(), dir.getPath(), RuntimeEnvironment.getApplication(), true);
        task.setzipSuccessCallback(new ZipExtractorTask.ZipSuccessCallback() {
            @Override
            public void zipSuccess() {
                done[0] = true;
            }
        });
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(done[0]);
        assertEquals("<html>新版</html>", WriteUtil.read(new File(dir, "files/index.html").getPath()));
    }
}
