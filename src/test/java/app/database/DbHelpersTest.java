package app.database;

import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelpersTest {

    /** The schema is a hidden string (empty here): opening a database runs it, and SQLite refuses an empty statement. */
    @Test(expected = SQLiteException.class)
    public void openingRunsTheHiddenSchema() {
        new EventDbHelper(RuntimeEnvironment.getApplication(), "event.db", null, 1).getWritableDatabase();
    }
}
