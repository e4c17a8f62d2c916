package com.netease.nimlib.antispam;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.text.AppHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A key's own operate gets its filter even when its rule sets none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AntiSpamManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keyOperateWithoutRuleOperateIsChecked() throws Exception {
        JSONObject key = new JSONObject()
                .put(AppHelper.decode("key"), "spam")
                .put(AppHelper.decode("mat(ch"), 1)
                .put(AppHelper.decode("ope(rat)e"), 1);
        JSONObject rule = new JSONObject().put(AppHelper.decode("key(s"), new JSONArray().put(key));
        JSONObject thesaurus = new JSONObject().put(AppHelper.decode("the(sau)rus"), new JSONArray().put(rule));
        File file = tmp.newFile("thesaurus.json");
        Files.write(file.toPath(), thesaurus.toString().getBytes(StandardCharsets.UTF_8));

        AntiSpamManager.loadFromFile(file);

        assertEquals(1, AntiSpamManager.filter("no spam here", null).getOperator());
    }
}
