/*
 * Marker subtype of SelectClause; its type parameter Q is used by no member.
 */
package app.select;

public interface SelectClauseWithParam<Q> extends SelectClause {
}
