/*
 * Parcelable holder for a list of SkuEntry items plus a string map of extras. writeToParcel writes
 * the entry count, then each SkuInfo through its own writeToParcel followed by the sku code, then
 * the extras count and the key/value pairs. The Parcel constructor reads the same layout and
 * decodes each SkuInfo from a byte array with SkuInfo.ADAPTER.
 */
package com.base.paysdk.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.support.Logger;
import app.text.AppHelper;

import com.alnera.lib.pbspay.SkuInfo;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SkuListDataModel
        implements Parcelable {

    private static MMKV skuCacheMMkv;

    private static final Logger.LogTag TAG = new Logger.LogTag(AppHelper.removeMarkers("Sku(Lis)tDa*taM+ode,l"));

    // Storage
    private final List<SkuEntry> list;
    /**
     * A LinkedHashMap from the Parcel constructor, so extras are written back in the order they
     * were read.
     */
    private final Map<String, String> ext;

    public SkuListDataModel(Parcel parcel) throws IOException {

        List<SkuEntry> list_ = new ArrayList<>();
        int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            // createByteArray reads the length prefix and the bytes that SkuInfo.writeToParcel
            // (writeByteArray) emits.
            byte[] bytes = parcel.createByteArray();
            String skuCode = parcel.readString();
            list_.add(new SkuEntry(SkuInfo.ADAPTER.decode(bytes), skuCode));
        }

        Map<String, String> ext_ = new LinkedHashMap<>();
        final int extSize = parcel.readInt();
        for (int i = 0; i < extSize; i++) {
            final String key = parcel.readString();
            final String value = parcel.readString();
            // Pairs with a null key or value are dropped, so the rebuilt map can be smaller than
            // extSize, and a later writeToParcel writes the smaller count.
            if (key != null && value != null) {
                ext_.put(key, value);
            }
        }

        this.list = list_;
        this.ext = ext_;
    }

    public SkuListDataModel() {
        throw null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(list.size());
        for (final SkuEntry entry : list) {
            entry.
                    skuInfo.
                    writeToParcel(dest, 0);
            dest.writeString(entry.skuCode);
        }

        dest.writeInt(this.ext.size());
        for (Map.Entry<String, String> stringStringEntry : this.ext.entrySet()) {
            dest.writeString(stringStringEntry.getKey());
            dest.writeString(stringStringEntry.getValue());
        }
    }

    public static final class SkuListCreator implements Parcelable.Creator<SkuListDataModel> {
        @Override
        public SkuListDataModel createFromParcel(Parcel source) {
            try {
                // The constructor declares IOException, which createFromParcel cannot declare;
                // rethrow passes the original throwable on unchanged instead of wrapping it, and
                // its RuntimeException return type lets this line be a throw statement.
                return new SkuListDataModel(source);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        @Override
        public SkuListDataModel[] newArray(int size) {
            return new SkuListDataModel[size];
        }

        // Rethrows any throwable, including checked ones, without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final SkuListCreator CREATOR = new SkuListCreator();
}
