/*
 * Interface whose nested Defaults class holds one shared AndroidContentDataType instance.
 */
package app.autofill;

public interface DataTypeSource {

    final class Defaults {
        public static final AndroidContentDataType DEFAULT = new AndroidContentDataType();

    }
}
