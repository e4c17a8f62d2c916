package app.cache.migration;

import app.text.StringDecoder;

import schema.SchemaMigration;

import app.sqlite.SqliteDatabase;

public final class AddPriorityColumnMigration extends SchemaMigration {
    @Override // schema.SchemaMigration
    public final void process(SqliteDatabase database) {
        database.execSQL(StringDecoder.decode("ALT(ER )TAB*LE +Loc,alC-ach.e A/DD 0COL1UMN2 'p3rio4rit5y' 6INT7EGE8R N9OT :NUL;L D<EFA=ULT> 0"));
    }

    public AddPriorityColumnMigration(int i, int i2) {
        super(i, i2);
    }
}
