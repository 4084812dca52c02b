/*
 * Opens the app's SQLite database through OrmLite and hands out DAOs for the coupon and
 * cached-article tables. Tables are created on first open, and an upgrade repeats that step.
 * Existing tables and their rows are kept, and only missing tables are added.
 */
package cn.tormerio.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.tormerio.base.database.entity.CacheArticle;
import cn.tormerio.base.database.entity.DaoEntity;
import cn.tormerio.base.database.entity.LBS_COUPON;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "AppTemplate.db";

	private static final int DATABASE_VERSION = 2;

	private Dao daoDao = null;

	private Dao couponDao = null;

	private Dao cacheArticleDao = null;

	public DatabaseHelper(Context context) {
		// The raw resource id gives OrmLite a prebuilt table configuration, so it does not have to
		// read the entity annotations at runtime.
		super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
	}

	public final Dao getCouponDao() throws SQLException {
		if (couponDao == null) {
			this.couponDao = getDao(LBS_COUPON.class);
		}
		return this.couponDao;
	}

	/**
	 * The DAO is fetched once per helper and then cached; CacheManager calls this for every query,
	 * insert and delete.
	 */
	public final Dao getCacheArticleDao() throws SQLException {
		if (cacheArticleDao == null) {
			this.cacheArticleDao = getDao(CacheArticle.class);
		}
		return cacheArticleDao;
	}

	@Override
	public void close() {
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onCreate");

			TableUtils.createTableIfNotExists(connectionSource, DaoEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, LBS_COUPON.class);
			// createTableIfNotExists lets this run again from onUpgrade without failing on tables
			// that already exist.
			TableUtils.createTableIfNotExists(connectionSource, CacheArticle.class);

		} catch (Exception e) {
			Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
			// Rethrown unchecked so that opening the database fails rather than going on without
			// tables.
			throw new RuntimeException(e);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onUpgrade");
			onCreate(database, connectionSource);
		} catch (Exception e) {
			Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}

	}

}
