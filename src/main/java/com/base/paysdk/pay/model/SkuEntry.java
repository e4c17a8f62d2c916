/*
 * Pairs a decoded SkuInfo with its sku code; SkuListDataModel keeps a list of these.
 */
package com.base.paysdk.pay.model;

import com.alnera.lib.pbspay.SkuInfo;

public final class SkuEntry {

    public final SkuInfo skuInfo;

    public final String skuCode;

    public SkuEntry(final SkuInfo skuInfo, final String skuCode) {
        this.skuInfo = skuInfo;
        this.skuCode = skuCode;
    }
}
