/*
 * Value wrapper for an integer resource id; equality, hash and string form come from the id alone.
 */
package app.glide.support;

import marker.SourceMarker;
import logging.ErrorLogHelper2;

@SourceMarker
public final class ResModel {
    public final int resId;

    public ResModel(int resId) {
        this.resId = resId;
    }

    @Override
    public final boolean equals(Object other) {
        // Any other type, null included, is unequal; two models with id 5 are equal and both hash
        // to 5.
        return other instanceof ResModel ? this.resId == ((ResModel) other).resId : false;
    }

    @Override
    public final int hashCode() {
        return this.resId;
    }

    @Override
    public final String toString() {
        return ErrorLogHelper2.appendValue(new StringBuilder("ResModel("), this.resId, ")");
    }
}
