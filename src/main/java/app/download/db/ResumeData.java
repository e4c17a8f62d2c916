/*
 * Declares an empty type with no fields or methods; ResumeDataInsertStatement.bind casts its
 * argument to it.
 */
package app.download.db;

public final class ResumeData {
}
