/*
 * A Room migration between the two schema versions passed to its constructor. migrate runs one
 * decoded SQL statement, and Room calls it while upgrading the database.
 */
package app.cache.migration;

import app.text.StringDecoder;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddPriorityColumnMigration extends Migration {
    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL(StringDecoder.decode("ALT(ER )TAB*LE +Loc,alC-ach.e A/DD 0COL1UMN2 'p3rio4rit5y' 6INT7EGE8R N9OT :NUL;L D<EFA=ULT> 0"));
    }

    public AddPriorityColumnMigration(int i, int i2) {
        super(i, i2);
    }
}
