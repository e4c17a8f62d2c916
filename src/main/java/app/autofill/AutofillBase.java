/*
 * Empty abstract base type declaring no members or behavior.
 */
package app.autofill;

public abstract class AutofillBase {
}
