package com.netease.nimlib.log.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A dot in a directory name is no file extension, and a trim that cannot copy keeps the log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void dotInDirectoryNameIsNoExtension() {
        String path = "/data/com.app/files/log";
        assertEquals("", FileUtils.getExtension(path));
        assertFalse(FileUtils.hasExtension(path));
        assertEquals(path, FileUtils.removeExtension(path));
    }

    @Test
    public void trimNeedingMoreThanTheFileKeepsTheLog() throws Exception {
        File log = tmp.newFile("nim.log");
        byte[] content = "0123456789".getBytes(StandardCharsets.UTF_8);
        Files.write(log.toPath(), content);
        FileUtils.trimFile(log.getPath(), 5, 100);
        assertArrayEquals(content, Files.readAllBytes(log.toPath()));
    }
}
