/*
 * Writes each string in the list of a successful response to the debug log, one call per entry.
 * Responses of any other type, responses whose code is not OK, and null lists are ignored. Nothing
 * is stored or forwarded.
 */
package com.netease.nimlib.biz.link;

import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.e.i.a;
import com.netease.nimlib.log.logger.logger2.Logger;

import app.text.AppHelper;

import java.util.List;

/**
 * 打印响应中的链接
 */
public class LinkHandler extends BaseHandler {

    @Override
    public void handle(BaseResponse response) {
        if (!(response instanceof a)) {
            return;
        }
        a linkListResponse = (a) response;
        if (!linkListResponse.isCodeOk()) {
            return;
        }

        List<String> links = linkListResponse.a();
        if (links == null) {
            return;
        }
        for (String v : links) {
            Logger.logDebug(AppHelper.removeMarkers("QCh(atT)oke*nRe+spo,nse-Han.dle/r"), String.format(AppHelper.removeMarkers("Lin(k: )%s"), v));
        }
    }
}
