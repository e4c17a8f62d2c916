/*
 * Empty final class with no members or behavior of its own.
 */
package activity.result;

public final class ContractsHolder {}
