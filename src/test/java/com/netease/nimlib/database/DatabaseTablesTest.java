package com.netease.nimlib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.database.sql.QueryCondition;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** The IM message database's schema set: one chain per table, versions rising to the reported database version, an upgrade list for every step. */
public class DatabaseTablesTest {

    @Test
    public void everyChainRisesAndTheHighestStepIsTheDatabaseVersion() {
        QueryCondition[] tables = DatabaseTables.getAllSchemas();
        assertEquals(19, tables.length);
        Set<String> names = new HashSet<>();
        int highest = 0;
        for (QueryCondition table : tables) {
            assertTrue(table.getName(), names.add(table.getName()));
            assertTrue(table.isDistinct());
            List<QueryCondition.ColumnType> steps = table.getConditions();
            assertTrue(table.getName(), !steps.isEmpty());
            int previous = 0;
            for (QueryCondition.ColumnType step : steps) {
                assertTrue(table.getName() + " " + step, step.getCode() > previous);
                assertTrue(table.getName() + " " + step, step.getColumns().length > 0);
                previous = step.getCode();
            }
            highest = Math.max(highest, previous);
        }
        assertEquals(DatabaseTables.getDatabaseVersion(), highest);
    }

    @Test
    public void onlyAChainsFirstStepHasNothingToUpgradeFrom() {
        for (QueryCondition table : DatabaseTables.getAllSchemas()) {
            List<QueryCondition.ColumnType> steps = table.getConditions();
            String[] first = steps.get(0).getColumnsFor(null);
            assertTrue(table.getName(), first == null || first.length == 0);
            for (int i = 1; i < steps.size(); i++) {
                String[] upgrade = steps.get(i).getColumnsFor(steps.get(i - 1));
                assertTrue(table.getName() + " " + steps.get(i), upgrade != null && upgrade.length > 0);
            }
        }
    }
}
