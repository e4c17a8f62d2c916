/*
 * Loads a JSON rule document from a file into a static list of KeywordFilter objects, then checks
 * text against those filters in order. loadFromFile reads the whole file. parseThesaurus turns
 * each rule into an AntiSpamRule, which sorts the rule's keys into three lists by operate value,
 * and then builds one filter per operate type from 1 to 3. filter runs the filters in the order
 * they were built and returns the first hit, or a result of 0 carrying the input text. All callers
 * share these static fields, and filter waits briefly on the latch while a started load has not
 * finished.
 */
package com.netease.nimlib.antispam;

import android.text.TextUtils;

import com.netease.nimlib.antispam.AntiSpamRule.AntiSpamKey;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

import app.text.AppHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地反垃圾过滤
 */
public class AntiSpamManager {

    /**
     * A new latch is made by each load and counted down only when parsing reaches its end. filter
     * waits on it for at most 100 ms while loaded is false.
     */
    private static CountDownLatch loadLatch;

    private static List<KeywordFilter> filters = new ArrayList<>();

    private static boolean loaded = false;

    private static long startTime;


    public static void loadFromFile(File file) {
        loadLatch = new CountDownLatch(1);
        // Existing filters are dropped before reading, so a reload whose content cannot be parsed
        // leaves the list empty.
        filters.clear(); //clear for reload

        String content;
        startTime = System.currentTimeMillis();
        StringBuffer total = new StringBuffer();
        try (FileReader reader = new FileReader(file);
             BufferedReader bufferedReader = new BufferedReader(reader)) {
            while ((content = bufferedReader.readLine()) != null) {
                // Lines are appended without their line terminators.
                total.append(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        content = total.toString();
        // An unreadable or empty file stops here. No filters are built and the latch is never
        // counted down, so filter waits its full 100 ms.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        parseThesaurus(content);
    }

    private static void parseThesaurus(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray rulesArray = jsonObject.optJSONArray(AppHelper.decode("the(sau)rus"));
            if (rulesArray == null) {
                return;
            }

            final ArrayList<AntiSpamKey> sensitiveKeyList = new ArrayList<>();
            final ArrayList<AntiSpamKey> dirtyKeyList = new ArrayList<>();
            final ArrayList<AntiSpamKey> regularExpressionList = new ArrayList<>();
            final ArrayList<Integer> busList = new ArrayList<>();

            for (int i = 0; i < rulesArray.length(); i++) {
                JSONObject jsonRuleObj = rulesArray.getJSONObject(i);
                if (jsonRuleObj == null) {
                    continue;
                }
                AntiSpamRule rule = new AntiSpamRule(jsonRuleObj, sensitiveKeyList, dirtyKeyList, regularExpressionList);
                // getName returns the rule's operate value, so busList records each distinct
                // operate type in the order rules first show it.
                if(!busList.contains(rule.getName())){
                    busList.add(rule.getName());
                }
            }
            // A key's own operate may be one that no rule carries; those types follow the rules' ones.
            for (int type = 1; type <= 3; type++) {
                if (!busList.contains(type)) {
                    busList.add(type);
                }
            }

            // Filter order follows busList: operate types in rule order first, then any of 1 to 3
            // still missing. For example, rules with operate 3 then 1 give filters 3, 1, 2. A
            // value outside 1 to 3 builds no filter.
            for(int type : busList){
                if(type == 1){
                    filters.add(new KeywordFilter(type, sensitiveKeyList));
                }else if(type == 2){
                    filters.add(new KeywordFilter(type, dirtyKeyList));
                }else if(type == 3){
                    filters.add(new KeywordFilter(type, regularExpressionList));
                }
            }
            loadLatch.countDown();
            loaded = true;
            Logger.logUi(AppHelper.decode("loa(d t)hes*aur+us ,cos-t t.ime/ = ") + (System.currentTimeMillis() - startTime));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static LocalAntiSpamResult filter(String intText, String replace) {
        if (!loaded && loadLatch != null) {
            try {
                // The result of await is ignored, so after the wait the loop runs over whatever
                // filters exist at that moment.
                loadLatch.await(100, TimeUnit.MILLISECONDS); //最多等待100ms
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LocalAntiSpamResult localResult;
        for (KeywordFilter filter : filters) {
            localResult = filter.filter(intText, replace);
            if (localResult != null) {
                return localResult;
            }
        }
        return new LocalAntiSpamResult(0, intText); // 未匹配到时返回正常结果
    }
}
