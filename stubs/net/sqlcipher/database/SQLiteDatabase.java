/* Stand-in for SQLCipher's SQLiteDatabase (net.sqlcipher.database): only its native-library loader is
 * called, and the JVM cannot load SQLCipher's .so files. Databases stay on plain SQLite. */
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {

    public static void loadLibs(Context context) {
    }
}
