// Stand-in for the NetEase IM SDK's array helper com.netease.nimlib.util.ArrayUtil (vendored SDK; the class is not in
// the tree and no registry serves it). Written from its caller database.sql.ReportingDatabase, which runs the bind
// arguments of a statement through one of the SDK's one-step mappers (f.a: nulls to empty strings) and then hands the
// same array on to the database, so the mapping is made in place.
package com.netease.nimlib.util;

/** In-place steps over arrays. */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    /** Replaces each element by what the mapper makes of it; a null array or mapper leaves nothing to do. */
    public static void transform(Object[] array, f.a mapper) {
        if (array == null || mapper == null) {
            return;
        }
        for (int i = 0; i < array.length; i++) {
            array[i] = mapper.transform(array[i]);
        }
    }
}
