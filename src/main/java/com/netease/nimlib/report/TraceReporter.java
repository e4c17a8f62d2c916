/*
 * Front end for reporting trace events. Each public report or dispatch method fixes an EventType
 * (and for some a scope or state), turns its input into a name string where needed, and forwards
 * to one of six abstract dispatch methods. Subclasses decide where the events go; this class holds
 * no state.
 */
package com.netease.nimlib.report;

import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.report.model.EventScope;
import com.netease.nimlib.report.model.EventState;
import com.netease.nimlib.report.model.EventType;
import com.netease.nimlib.report.extension.PacketExtension;
import com.netease.nimlib.report.extension.CategoryEventExtension;
import com.netease.nimlib.report.extension.TcpExtension;
import com.netease.nimlib.report.extension.EventExtension;
import com.netease.nimlib.report.extension.GroupEventExtension;
import com.netease.nimlib.report.extension.LinkExtension;
import com.netease.nimlib.report.extension.KeyEventExtension;
import com.netease.nimlib.report.extension.HttpExtension;
import com.netease.nimlib.report.extension.SimpleEventExtension;
import com.netease.nimlib.report.extension.LibraryExtension;
import com.netease.nimlib.report.extension.DatabaseExtension;
import com.netease.nimlib.report.extension.FileExtension;
import com.netease.nimlib.report.extension.RuntimeExtension;

import app.text.AppHelper;

public abstract class TraceReporter {

    public void reportLbs(LbsLink link, EventScope scope) {
        // The link's toString is the event name, so a null link throws before dispatch.
        dispatchString(EventType.LBS, link.toString(), scope);
    }

    public void reportLbsExtension(LbsLink link, TcpExtension extension, EventState state) {
        dispatchStringWithExtension(EventType.LBS, link.toString(), extension, state);
    }

    public void reportDefaultExtension(TcpExtension extension) {
        // Always sent as LBS type, DEFAULT scope and FAILURE state, whatever the extension holds.
        dispatchGroupExtension(EventType.LBS, EventScope.DEFAULT, extension, EventState.FAILURE);
    }

    public void reportString(String name, EventScope scope) {
        dispatchString(EventType.STRING, name, scope);
    }

    public void reportStringPair(String src, String dst, HttpExtension extension, EventState state) {
        dispatchPair(EventType.STRING, src, dst, extension, state);
    }

    public void reportPacket(PacketHeader header, EventScope scope) {
        // The name is the header's result code cast to int, concatenated with the removeMarkers
        // result to make a String.
        dispatchString(EventType.PACKET, (int) header.getResultCode() + AppHelper.removeMarkers(""), scope);
    }

    public void reportPacketExtension(PacketHeader header, PacketExtension extension, EventState state) {
        dispatchStringWithExtension(EventType.PACKET, (int) header.getResultCode() + AppHelper.removeMarkers(""), extension, state);
    }

    public void reportExtensionDefault(PacketExtension extension, EventState state) {
        // Uses the same PACKET type as the header-based calls, but sends no name.
        dispatchExtension(EventType.PACKET, extension, state);
    }

    public void reportGroup(GroupEventExtension extension, EventState state) {
        dispatchExtension(EventType.GROUP, extension, state);
    }

    public void reportCategory(CategoryEventExtension extension, EventState state) {
        dispatchExtension(EventType.CATEGORY, extension, state);
    }

    public void reportEvent(SimpleEventExtension extension, EventState state) {
        dispatchExtension(EventType.EVENT, extension, state);
    }

    public void reportKey(KeyEventExtension extension, EventState state) {
        dispatchExtension(EventType.KEY, extension, state);
    }

    /**
     * TrackReporter's failure reports hand their extension over with its state only; each kind of
     * extension fixes its event type, as the report calls above do.
     */
    public void dispatchExtension(LibraryExtension extension, EventState state) {
        // The overload is chosen at compile time from the argument's declared type. A value
        // declared only as EventExtension must use the EventType-taking form.
        dispatchExtension(EventType.LIBRARY, extension, state);
    }

    public void dispatchExtension(DatabaseExtension extension, EventState state) {
        dispatchExtension(EventType.DATABASE, extension, state);
    }

    public void dispatchExtension(FileExtension extension, EventState state) {
        dispatchExtension(EventType.FILE, extension, state);
    }

    public void dispatchExtension(RuntimeExtension extension, EventState state) {
        dispatchExtension(EventType.RUNTIME, extension, state);
    }

    /**
     * Takes a LinkExtension but dispatches with a scope and no state, unlike
     * reportLbsWithHandler.
     */
    public void reportLbsWithGroup(LbsLink link, EventScope scope, LinkExtension extension) {
        dispatchStringExtension(EventType.LBS_EXTENSION, link.toString(), scope, extension);
    }

    public void reportLbsWithHandler(LbsLink link, LinkExtension extension, EventState state) {
        dispatchStringWithExtension(EventType.LBS_EXTENSION, link.toString(), extension, state);
    }

    /**
     * Only reportDefaultExtension uses this form.
     */
    public abstract void dispatchGroupExtension(EventType type, EventScope scope, EventExtension extension, EventState state);

    /**
     * Most report methods end here, with no name string.
     */
    public abstract void dispatchExtension(EventType type, EventExtension extension, EventState state);

    /**
     * Carries a name and scope but no extension or state.
     */
    public abstract void dispatchString(EventType type, String name, EventScope scope);

    /**
     * Only reportLbsWithGroup uses this form.
     */
    public abstract void dispatchStringExtension(EventType type, String name, EventScope scope, EventExtension extension);

    /**
     * Despite the parameter name, callers pass either a link's text or a packet result code string
     * here.
     */
    public abstract void dispatchStringWithExtension(EventType type, String group, EventExtension extension, EventState state);

    /**
     * Only reportStringPair uses this form, passing both endpoints as separate strings.
     */
    public abstract void dispatchPair(EventType type, String src, String dst, EventExtension extension, EventState state);

}
