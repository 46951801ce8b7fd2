/*
 * Concrete Room database behind RecordingDataBase: it creates the Order table and Room's
 * bookkeeping table, wires Room's open callbacks and hands out one lazily created OrderDaoImpl.
 * createOpenHelper builds the SQLite helper that RoomOpenHelper drives. createAllTables runs when
 * the file is first created. onOpen runs on every open, records the database and starts
 * invalidation tracking before the registered callbacks run. The hash written to room_master_table
 * is the one RoomOpenHelper checks when opening.
 */
package com.elretix.record.base.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.elretix.record.order.dao.OrderDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import order.room.OrderDaoImpl;

/**
 * What Room's annotation processor would generate for RecordingDataBase; Room.databaseBuilder
 * loads it by this name. The identity hash must change whenever the Order table changes.
 */
public final class RecordingDataBase_Impl extends RecordingDataBase {
  /**
   * Written to room_master_table on create and passed to RoomOpenHelper as both identity and
   * legacy hash; a stored hash that differs makes Room throw on open.
   */
  private static final String IDENTITY_HASH = "3159a6b3791b56649b77ba7d15f8de3d";

  /**
   * Volatile so the unlocked read in orderDao sees a fully built DAO.
   */
  private volatile OrderDao _orderDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) carries schema version 1, which matches the @Database version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Order is back-quoted because it is an SQL keyword; keyId autoincrements, and orderNo, id
        // and recordStatus are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Order` (`keyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderNo` TEXT NOT NULL, `guarateeType` TEXT, `payLimit` TEXT, `payType` INTEGER, `productName` TEXT, `productCode` TEXT, `recordStatus` INTEGER NOT NULL, `address` TEXT, `converage` TEXT, `fee` TEXT, `guarateeLimit` TEXT, `id` TEXT NOT NULL, `agentId` TEXT, `createTime` TEXT, `gradeCode` TEXT, `remake` TEXT, `rectMsg` TEXT, `renewalFee` TEXT, `updateTime` TEXT, `serNo` TEXT, `recordType` TEXT, `toSendData` TEXT, `insuresName` TEXT, `insuresMobile` TEXT, `holdersName` TEXT, `holdersMobile` TEXT, `recordStartTime` TEXT, `recordEndTime` TEXT, `faceNeed` TEXT, `recordPre` TEXT, `bsType` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps a single row with the fixed id 42, so INSERT OR REPLACE overwrites it instead
        // of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {IDENTITY_HASH});
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Order`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before invalidation tracking and the callbacks, since they may
        // query through it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the builder configuration opens the file named config.name with the
    // callback above.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no views or shadow tables, so both maps are empty and only Order is watched for
    // changes.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "Order");
  }

  @Override
  public void clearAllTables() {
    // The delete and VACUUM block, so a main-thread call throws instead.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Order`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Sits in finally, so it runs even when the delete failed; the checkpoint moves WAL contents
      // into the main file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // OrderDao needs no type converters, which the empty list records.
    _typeConvertersMap.put(OrderDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations exist, so both of these return empty collections.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public OrderDao orderDao() {
    // Fast path without the lock; the second null check inside the lock stops two threads from
    // each creating a DAO.
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized (this) {
        if (_orderDao == null) {
          _orderDao = new OrderDaoImpl(this);
        }
        return _orderDao;
      }
    }
  }
}
