/*
 * Shared references to the boxed Boolean TRUE and FALSE singletons.
 */
package app.login6;

public final class BoolConstants {

    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean FALSE = Boolean.FALSE;
}
