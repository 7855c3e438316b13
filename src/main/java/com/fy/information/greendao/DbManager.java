package com.fy.information.greendao;

import android.content.Context;

import com.fy.information.greendao.gen.DaoMaster;
import com.fy.information.greendao.gen.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Owner of the app's greenDAO database (plain SQLite, file {@value #DB_NAME}). BaseApplication
 * hands it the application context at start; the database is opened on the first
 * getDaoSession() call and then shared by the whole process.
 */
public class DbManager {
    private static final String DB_NAME = "fy_information.db";
    private static volatile DbManager instance;

    private Context context;
    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;

    private DbManager() {
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    public synchronized DbManager setContext(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        return this;
    }

    /** Logs the SQL of every greenDAO query, with its values. */
    public void enableSqlLogging() {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    /**
     * The session of the shared database, opened on first use.
     *
     * @throws IllegalStateException when no context has been set yet
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            if (context == null) {
                throw new IllegalStateException("DbManager.setContext() has not been called");
            }
            helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            Database db = helper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }
}
