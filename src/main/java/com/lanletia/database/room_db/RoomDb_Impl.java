/*
 * A concrete Room database holding two tables, time-sheet entries and deleted time cards, at
 * schema version 1. createOpenHelper wires in a RoomOpenHelper delegate that creates, drops, opens
 * and validates the schema. The delegate stores an identity hash in room_master_table, which Room
 * checks against the hash passed alongside the delegate. The invalidation tracker watches both
 * tables so observers learn of writes. clearAllTables empties both tables, and timeSheetEntriesDao
 * lazily builds a single DAO bound to this database.
 */
package com.lanletia.database.room_db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanletia.timesheet.dao.TimeSheetEntriesDao;
import com.lanletia.timesheet.dao.TimeSheetEntriesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDb_Impl extends RoomDb {
  // volatile so that the unsynchronized read in timeSheetEntriesDao sees a fully constructed DAO.
  private volatile TimeSheetEntriesDao _timeSheetEntriesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version Room compares with the version stored in the
    // file when deciding between creating and migrating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types and NOT NULL flags here must match the TableInfo entries in
        // onValidateSchema, or the first open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `time_sheet_entries_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_sheet_id` TEXT, `time_card_id` TEXT, `type` TEXT, `break_index` INTEGER NOT NULL, `entry_date` INTEGER, `time` INTEGER, `latitude` REAL, `longitude` REAL, `entry_action` INTEGER NOT NULL, `is_sync` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deleted_time_card_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_card_id` TEXT, `time_sheet_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must equal the first hash given to RoomOpenHelper below, because Room
        // compares the stored value with it on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '305db2e306f90d4d30c664bd5f88e87f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `time_sheet_entries_table`");
        _db.execSQL("DROP TABLE IF EXISTS `deleted_time_card_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker initialised before user callbacks run, so the tracker
        // is ready for any writes those callbacks make.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migrations alter the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. The first mismatch returns false, with an Expected/Found message describing
        // the difference, and the open fails.
        final HashMap<String, TableInfo.Column> _columnsTimeSheetEntriesTable = new HashMap<String, TableInfo.Column>(11);
        // In each Column, true marks NOT NULL and 1 gives the first primary-key position. The
        // other columns carry 0 because they are not part of the key.
        _columnsTimeSheetEntriesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSheetEntriesTable.put("time_sheet_id", new TableInfo.Column("time_sheet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSheetEntriesTable.put("time_card_id", new TableInfo.Column("time_card_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSheetEntriesTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSheetEntriesTable.put("break_index", new TableInfo.Column("break_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSheetEntriesTable.put("entry_date", new TableInfo.Column("entry_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSheetEntriesTable.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSheetEntriesTable.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSheetEntriesTable.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSheetEntriesTable.put("entry_action", new TableInfo.Column("entry_action", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSheetEntriesTable.put("is_sync", new TableInfo.Column("is_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets, since this entity declares no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeSheetEntriesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeSheetEntriesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeSheetEntriesTable = new TableInfo("time_sheet_entries_table", _columnsTimeSheetEntriesTable, _foreignKeysTimeSheetEntriesTable, _indicesTimeSheetEntriesTable);
        final TableInfo _existingTimeSheetEntriesTable = TableInfo.read(_db, "time_sheet_entries_table");
        if (!_infoTimeSheetEntriesTable.equals(_existingTimeSheetEntriesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "time_sheet_entries_table(com.lanletia.timesheet.dao.TimeSheetEntry).\n"
                  + " Expected:\n" + _infoTimeSheetEntriesTable + "\n"
                  + " Found:\n" + _existingTimeSheetEntriesTable);
        }
        final HashMap<String, TableInfo.Column> _columnsDeletedTimeCardTable = new HashMap<String, TableInfo.Column>(3);
        _columnsDeletedTimeCardTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeletedTimeCardTable.put("time_card_id", new TableInfo.Column("time_card_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeletedTimeCardTable.put("time_sheet_id", new TableInfo.Column("time_sheet_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeletedTimeCardTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeletedTimeCardTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeletedTimeCardTable = new TableInfo("deleted_time_card_table", _columnsDeletedTimeCardTable, _foreignKeysDeletedTimeCardTable, _indicesDeletedTimeCardTable);
        final TableInfo _existingDeletedTimeCardTable = TableInfo.read(_db, "deleted_time_card_table");
        if (!_infoDeletedTimeCardTable.equals(_existingDeletedTimeCardTable)) {
          return new RoomOpenHelper.ValidationResult(false, "deleted_time_card_table(com.lanletia.timesheet.dao.DeletedTimeCard).\n"
                  + " Expected:\n" + _infoDeletedTimeCardTable + "\n"
                  + " Found:\n" + _existingDeletedTimeCardTable);
        }
        // Both tables matched, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "305db2e306f90d4d30c664bd5f88e87f", "07520c9d31d9c959ca107db91ee853b3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SQLite implementation comes from the factory in the configuration, so it is chosen where
    // the database was built, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: there are no FTS shadow tables and no views, so only the two named tables are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "time_sheet_entries_table","deleted_time_card_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both deletes run in one transaction, so either both tables are emptied or neither is.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `time_sheet_entries_table`");
      _db.execSQL("DELETE FROM `deleted_time_card_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint moves WAL content into the main file so that VACUUM can shrink it.
      // VACUUM is skipped inside an enclosing transaction because SQLite cannot vacuum there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the type converters it needs, so Room can check they were supplied when the
    // database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TimeSheetEntriesDao.class, TimeSheetEntriesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TimeSheetEntriesDao timeSheetEntriesDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each building one.
    if (_timeSheetEntriesDao != null) {
      return _timeSheetEntriesDao;
    } else {
      synchronized(this) {
        if(_timeSheetEntriesDao == null) {
          _timeSheetEntriesDao = new TimeSheetEntriesDao_Impl(this);
        }
        return _timeSheetEntriesDao;
      }
    }
  }
}
