/*
 * Marker subtype of SelectClause; SelectBuilderImpl supplies its members.
 */
package app.select;

public interface SelectBuilder extends SelectClause {
}
