/*
 * Immutable bundle of twelve Uri endpoints plus a JSON settings object. The no-argument
 * constructor fills every Uri with Uri.EMPTY and settings with an empty wrapper, giving a
 * placeholder that can be read without null checks; the full constructor assigns each value by
 * position.
 */
package app.config13;

import android.net.Uri;

import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;

public final class EndpointUris {
    public final Uri firstUri;
    public final Uri secondUri;
    public final Uri thirdUri;
    public final Uri fourthUri;
    public final Uri fifthUri;
    public final Uri sixthUri;
    public final Uri seventhUri;
    public final Uri eighthUri;
    public final Uri ninthUri;
    public final Uri tenthUri;
    public final Uri eleventhUri;
    public final Uri twelfthUri;
    public final JsonObjectApi settings;

    /**
     * All twelve fields share the one Uri.EMPTY instance.
     */
    public EndpointUris() {
        Uri empty = Uri.EMPTY;
        this.firstUri = empty;
        this.secondUri = empty;
        this.thirdUri = empty;
        this.fourthUri = empty;
        this.fifthUri = empty;
        this.sixthUri = empty;
        this.seventhUri = empty;
        this.eighthUri = empty;
        this.ninthUri = empty;
        this.tenthUri = empty;
        this.eleventhUri = empty;
        this.twelfthUri = empty;
        this.settings = JsonObjectWrapper.empty();
    }

    /**
     * Arguments map by position: u4 goes to fourthUri and so on through u12 to twelfthUri. No
     * argument is checked for null.
     */
    public EndpointUris(Uri firstUri, Uri secondUri, Uri thirdUri, Uri u4, Uri u5, Uri u6, Uri u7, Uri u8, Uri u9, Uri u10, Uri u11, Uri u12, JsonObjectApi settings) {
        this.firstUri = firstUri;
        this.secondUri = secondUri;
        this.thirdUri = thirdUri;
        this.fourthUri = u4;
        this.fifthUri = u5;
        this.sixthUri = u6;
        this.seventhUri = u7;
        this.eighthUri = u8;
        this.ninthUri = u9;
        this.tenthUri = u10;
        this.eleventhUri = u11;
        this.twelfthUri = u12;
        this.settings = settings;
    }
}
