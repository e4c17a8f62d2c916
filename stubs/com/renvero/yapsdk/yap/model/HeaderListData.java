// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): HeaderListData, a row of the payment lists: a header
// title, and the base of the listed items. Written from the callers in this tree.
package com.renvero.yapsdk.yap.model;

public class HeaderListData {
    protected String name;

    public HeaderListData() {
    }

    public HeaderListData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
