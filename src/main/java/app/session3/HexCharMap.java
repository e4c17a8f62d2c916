/*
 * Supplies a KeyStore with the sixteen lowercase hexadecimal characters and a table that maps each
 * of them to a string produced by AppHelper.decode. Both methods build a new array or map on every
 * call, so a caller may change what it receives without affecting later calls.
 */
package app.session3;

import app.api4.KeyStore;
import app.text.AppHelper;

import java.util.HashMap;

public final class HexCharMap implements KeyStore {

    @Override
    public final char[] getKeys() {
        // The order is the letters a to f first, then the digits 0 to 9, not numeric order; code
        // that indexes into this array sees that order.
        return new char[]{'a', 'b', 'c', 'd', 'e', 'f', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    }

    @Override
    public final HashMap<Character, String> getTable() {
        // Each character from getKeys gets exactly one entry, so the table always has sixteen
        // entries.
        HashMap<Character, String> map = new HashMap<>();
        map.put('a', AppHelper.decode("rz1(8ef)AXU*bdi+aO7,k"));
        map.put('b', AppHelper.decode("rz1(8ef)AXU*bdi+aE7,k"));
        map.put('c', AppHelper.decode("rz2(8ef)AXU*bdi+aO7,k"));
        map.put('d', AppHelper.decode("rz3(8ef)AXU*bdi+aE7,k"));
        map.put('e', AppHelper.decode("rU1(8ef)AXU*bdi+aE7,k"));
        map.put('f', AppHelper.decode("Rz1(8ef)AXy*bdi+aE7,k"));
        map.put('0', AppHelper.decode("Rz1(8ef)BXU*bdi+a07,k"));
        map.put('1', AppHelper.decode("Rz1(8ef)BXU*bdi+aE7,k"));
        map.put('2', AppHelper.decode("Rz1(8ef)BXU*bdi+aE8,k"));
        map.put('3', AppHelper.decode("Rz1(8ef)BXG*bdi+aE8,k"));
        map.put('4', AppHelper.decode("Rz1(9ef)BXG*bdi+aE8,k"));
        map.put('5', AppHelper.decode("Rz1(6ef)BXG*bdi+aE8,k"));
        map.put('6', AppHelper.decode("Rz1(2ef)BXG*bdi+aE8,k"));
        map.put('7', AppHelper.decode("Rz1(6ef)BXG*Edi+aE8,k"));
        map.put('8', AppHelper.decode("Rz1(6ef)BXG*Edi+aE9,k"));
        map.put('9', AppHelper.decode("Rz1(6ef)BXG*Edi+aZ9,k"));
        return map;
    }
}
