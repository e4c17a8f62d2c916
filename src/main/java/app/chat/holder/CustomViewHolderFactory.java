/*
 * Besides the holder lookup and the DiskCache stub described below, offers static accessors for
 * cloud config entries and a LiveData-to-Flow adapter. getConfig checks that ConfigManager holds
 * its config info before reading an entry, so the config manager must be set up before any caller
 * asks for a value.
 */
package app.chat.holder;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.MutableLiveData;

import app.cloudconfig.ConfigValues;
import app.empty.AppUtils;
import app.text.AppHelper;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import com.alnera.lib.cloudconfig.core.ConfigManager;
import com.netease.nim.uikit.business.session.viewholder.IMsgViewHolderFactory;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Picks holder classes by delegating to MsgViewHolderFactory. The DiskCache methods do nothing,
 * and no storage directory is given.
 */
public final class CustomViewHolderFactory implements IMsgViewHolderFactory, DiskCache {
    @Override
    public Class getViewHolderClass(IMMessage imMessage) {
        return MsgViewHolderFactory.getViewHolderByType(imMessage);
    }

    @Override
    public void put(Key key, DiskCache.Writer writer) {

    }

    @Override
    public File get(Key key) {
        // Returning null for every key makes Glide treat each lookup as a cache miss.
        return null;
    }

    @Override
    public void delete(Key key) {

    }

    @Override
    public void clear() {

    }

    public static ConfigValues getConfig(String namespace, String key) {
        // Checks through AppUtils.assertPresent that ConfigManager.configInfo is set before
        // getEntry reads from it. The message text is first passed through
        // AppHelper.removeMarkers.
        AppUtils.assertPresent(ConfigManager.configInfo, AppHelper.removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st"));

        return ConfigManager.getEntry(namespace, key);
    }

    /** Same as {@link #getConfig}, under the name most callers use. */
    public static ConfigValues getCloudConfig(String namespace, String key) {
        return getConfig(namespace, key);
    }

    public static final Flow toConflatedFlow(MutableLiveData source) {
        // Wraps the LiveData with the androidx asFlow extension. Both the parameter and the
        // returned Flow are raw types, so callers receive untyped elements.
        return FlowLiveDataConversions.asFlow(source);
    }
}
