// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): Melrivo, a wallet offered for payment. Written from the callers in this
// tree.
package com.renvero.yapsdk.yap.model;

public class Melrivo extends HeaderListData {
    private String code;
    private String icon;
    private int enable;

    public Melrivo() {
    }

    /** Copy constructor. */
    public Melrivo(Melrivo other) {
        super(other.name);
        this.code = other.code;
        this.icon = other.icon;
        this.enable = other.enable;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isEnable() {
        return enable == 1;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
