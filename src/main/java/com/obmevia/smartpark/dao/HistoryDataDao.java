/*
 * Maps HistoryData to the HISTORY_DATA table for greenDAO. createTable defines the columns,
 * bindValues writes an entity into a statement, and the readEntity methods rebuild one from a
 * cursor. Column positions are shared by Properties, the CREATE statement, the 1-based bind
 * indexes and the cursor offsets, so a new column must go at the same position in all four. The
 * key is the nullable Long id, stored in _id.
 */
package com.obmevia.smartpark.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_DATA".
 */
public class HistoryDataDao extends AbstractDao<HistoryData, Long> {

    public static final String TABLENAME = "HISTORY_DATA";

    /**
     * Properties of entity HistoryData; read by greenDAO's DaoConfig.
     */
    public static class Properties {
        /**
         * Ordinal i is table column i, cursor offset i and bind index i + 1; the true flag marks
         * _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        public final static Property District = new Property(3, String.class, "district", false, "DISTRICT");
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
        public final static Property LatitudeE6 = new Property(6, double.class, "latitudeE6", false, "LATITUDE_E6");
        public final static Property LongitudeE6 = new Property(7, double.class, "longitudeE6", false, "LONGITUDE_E6");
        public final static Property Uid = new Property(8, String.class, "uid", false, "UID");
        public final static Property Tag = new Property(9, String.class, "tag", false, "TAG");
        public final static Property Address = new Property(10, String.class, "address", false, "ADDRESS");
        public final static Property Date = new Property(11, long.class, "date", false, "DATE");
    }

    public HistoryDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, as DaoMaster.OpenHelper.onCreate passes it, running this on an
        // existing table throws an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"CITY\" TEXT," + // 2: city
                "\"DISTRICT\" TEXT," + // 3: district
                "\"LATITUDE\" REAL NOT NULL ," + // 4: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 5: longitude
                "\"LATITUDE_E6\" REAL NOT NULL ," + // 6: latitudeE6
                "\"LONGITUDE_E6\" REAL NOT NULL ," + // 7: longitudeE6
                "\"UID\" TEXT," + // 8: uid
                "\"TAG\" TEXT," + // 9: tag
                "\"ADDRESS\" TEXT," + // 10: address
                "\"DATE\" INTEGER NOT NULL );"); // 11: date
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryData entity) {
        // Statements are reused, and null fields below are skipped rather than bound, so clearing
        // first resets every parameter to NULL; otherwise a null city would keep the previous
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the row id for the INTEGER
        // PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(4, district);
        }
        // Bound without a null check because their columns are NOT NULL and primitives cannot be
        // null.
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
        stmt.bindDouble(7, entity.getLatitudeE6());
        stmt.bindDouble(8, entity.getLongitudeE6());
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(10, tag);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }
        stmt.bindLong(12, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryData entity) {
        // Wraps the platform statement so both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryData readEntity(Cursor cursor, int offset) {
        // The NOT NULL numeric columns are read without an isNull check, while the nullable ones
        // turn SQL NULL into Java null.
        HistoryData entity = new HistoryData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // district
                cursor.getDouble(offset + 4), // latitude
                cursor.getDouble(offset + 5), // longitude
                cursor.getDouble(offset + 6), // latitudeE6
                cursor.getDouble(offset + 7), // longitudeE6
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // uid
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tag
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // address
                cursor.getLong(offset + 11) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoryData entity, int offset) {
        // Same column mapping as above, but it overwrites an existing instance in place instead of
        // creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDistrict(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.getDouble(offset + 5));
        entity.setLatitudeE6(cursor.getDouble(offset + 6));
        entity.setLongitudeE6(cursor.getDouble(offset + 7));
        entity.setUid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDate(cursor.getLong(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryData entity, long rowId) {
        // rowId is the value SQLite returned for the insert, which equals _id for an INTEGER
        // PRIMARY KEY; for example, rowId 6 sets id to 6 and returns 6.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryData entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryData entity) {
        // greenDAO's save uses this to choose between an update and an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
