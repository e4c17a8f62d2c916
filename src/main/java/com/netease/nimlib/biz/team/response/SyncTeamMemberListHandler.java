/*
 * Inherits all member-list handling unchanged and overrides only the tag prefixed to log lines.
 */
package com.netease.nimlib.biz.team.response;

import app.text.AppHelper;

public class SyncTeamMemberListHandler extends TeamMemberListResponseHandler{

    @Override
    public String getLogTag() {
        return AppHelper.removeMarkers("Syn(cTe)amM*emb+erL,ist-Res.pon/seH0and1ler");
    }
}
