// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): IpuClient, an installed payment app offered for IPU
// payment. Written from the callers in this tree.
package com.renvero.yapsdk.yap.model;

import android.graphics.drawable.Drawable;

public class IpuClient extends HeaderListData {
    private String packageName;
    private transient Drawable icon;

    public IpuClient() {
    }

    public IpuClient(String name, String packageName, Drawable icon) {
        super(name);
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
