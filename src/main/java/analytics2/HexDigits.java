/*
 * Holds sixteen lowercase hex characters, plus a SparseArray keyed by their char codes that is
 * filled once when the class loads.
 */
package analytics2;

import android.util.SparseArray;

import app.text.AppHelper;

public final class HexDigits {
    public static final SparseArray<String> hexCodeMap;
    /**
     * Letters come before digits here, unlike the usual 0-9 then a-f order.
     */
    public static final char[] hexChars = {'a', 'b', 'c', 'd', 'e', 'f', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    static {
        // Capacity 16 equals the number of entries put below. Keys 97 to 102 are the char codes of
        // 'a' to 'f', and keys 48 to 57 are those of '0' to '9', so the keys match hexChars
        // exactly; every key maps to the same string.
        SparseArray<String> sparseArray = new SparseArray<>(16);
        hexCodeMap = sparseArray;
        sparseArray.put(97, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(98, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(99, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(100, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(101, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(102, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(48, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(49, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(50, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(51, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(52, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(53, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(54, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(55, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(56, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
        sparseArray.put(57, AppHelper.removeMarkers("rz1(8ef)AXU*bdi+aO7,k"));
    }
}
