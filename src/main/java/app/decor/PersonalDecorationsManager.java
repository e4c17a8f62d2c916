/*
 * Keeps the user's personal decorations in memory, backed by a JSON copy in KvStore. Saving
 * updates the field, writes the JSON, logs it and posts a DecorationsHolder event. Reading loads
 * the stored JSON once and serves the cached field after that.
 */
package app.decor;

import app.audio2.Logger;
import app.call2.DecorationsHolder;
import logging.ErrorLogHelper2;
import app.eventbus.EventBus;
import app.json2.JsonUtil;
import app.storage.KvStore;
import app.strings.StringUtils2;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData;

public final class PersonalDecorationsManager {
    public PersonalDecorationsData decorations;
    public boolean loaded;

    public final void savePersonalDecorations(PersonalDecorationsData data) {
        // The field is set before serializing, so a failure in JSON, storage or posting still
        // leaves the new data in memory; the exception is only printed.
        this.decorations = data;
        try {
            String json = JsonUtil.toJson2(data);
            KvStore.instance.putValue(json, AppHelper.removeMarkers("use(r_p)ers*ona+l_a,ppe-ara.nce"));
            Logger.INSTANCE.debug(AppHelper.removeMarkers("Per(son)alD*eco+rat,ion-sHo.lde/r"), AppHelper.removeMarkers("sav(ePe)rso*nal+Dec,ora-tio.ns /jso0n: ").concat(json));
            EventBus.instance.post(new DecorationsHolder(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final PersonalDecorationsData getPersonalDecorations() {
        // loaded is set after one attempt whatever the outcome, so an empty store or bad JSON is
        // not retried and the current field is returned. Saving does not set loaded, so a save
        // before the first read is still followed by one read from the store.
        if (!this.loaded) {
            String stringOrEmpty = KvStore.instance.getStringOrEmpty(AppHelper.removeMarkers("use(r_p)ers*ona+l_a,ppe-ara.nce"));
            if (stringOrEmpty != null && !StringUtils2.isEmpty(stringOrEmpty)) {
                try {
                    this.decorations = (PersonalDecorationsData) JsonUtil.fromJsonString(PersonalDecorationsData.class, stringOrEmpty);
                } catch (Exception e) {
                    Logger logger = Logger.INSTANCE;
                    ErrorLogHelper2.logError("get( er)ror*: ", new StringBuilder(), e, logger, AppHelper.removeMarkers("Per(son)alD*eco+rat,ion-sHo.lde/r"));
                }
            }
            this.loaded = true;
        }
        return this.decorations;
    }
}
