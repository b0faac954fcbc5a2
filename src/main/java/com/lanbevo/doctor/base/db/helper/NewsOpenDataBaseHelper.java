/*
 * Opens the SQLite news database through ORMLite, creates the MessagesDB table when the database
 * file is first built, and hands out one cached DAO for that table. Callers share a single helper
 * obtained from getHelper, whose creation is guarded by a lock. release clears the DAO, closes the
 * helper and drops it. onUpgrade has an empty body, so a version change runs no migration.
 */
package com.lanbevo.doctor.base.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lanbevo.doctor.base.db.MessagesDB;

import java.sql.SQLException;

/**
 * 资讯数据库
 */
public class NewsOpenDataBaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASENAME = "news.db";
    /**
     * Version passed to the open helper; when the stored database has a lower version, the
     * framework calls onUpgrade.
     */
    private static final int DATABASEVERSION = 5;

    private Dao<MessagesDB, Integer> MessagesDao = null;

    /**
     * Guards only the lazy creation in getHelper; the read of helper after the block is outside
     * the lock.
     */
    private static final Object mLock = new Object();

    public NewsOpenDataBaseHelper(Context context) {
	super(context, DATABASENAME, null, DATABASEVERSION);
    }

    private static NewsOpenDataBaseHelper helper = null;

    /**
     * Builds the helper from the first context passed in; later contexts are ignored until release
     * drops the helper.
     */
    public static NewsOpenDataBaseHelper getHelper(Context context) {
	synchronized (mLock) {
	    if (helper == null) {
		helper = new NewsOpenDataBaseHelper(context);
	    }
	}
	return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
	try {
	    // Runs only when the database file is first created; a SQLException is printed and not
	    // rethrown.
	    TableUtils.createTable(connectionSource, MessagesDB.class);
	} catch (SQLException e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<MessagesDB, Integer> getMessagesDao() throws SQLException {
	// Fetched once and reused until releaseDao sets it back to null.
	if (MessagesDao == null) {
	    MessagesDao = getDao(MessagesDB.class);
	}
	return MessagesDao;
    }

    public void releaseDao() {
	MessagesDao = null;
    }

    /**
     * Call only after getHelper has created the helper, because helper is used without a null
     * check. It closes the helper, and the next getHelper call then builds a new one.
     */
    public static void release() {
	helper.releaseDao();
	helper.close();
	helper = null;
    }
}
