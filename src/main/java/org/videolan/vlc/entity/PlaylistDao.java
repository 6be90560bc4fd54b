/*
 * Maps Playlist objects to the PLAYLIST table for greenDAO. It creates and drops the table, binds
 * a playlist's name, url, uri and id into statements in column order, and builds playlists back
 * from cursor rows. The key is the AUTOINCREMENT _id column, which is written back into the entity
 * after an insert. Each entity attached here gets the shared DaoSession, so the playlist can reach
 * the session's other DAOs.
 */
package org.videolan.vlc.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAYLIST". A playlist's channels are kept by ChannelDao under its id.
*/
public class PlaylistDao extends AbstractDao<Playlist, Long> {

    public static final String TABLENAME = "PLAYLIST";

    /**
     * Properties of entity Playlist.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the parameters of Playlist(String name, String url, String uri, Long id).
         */
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Uri = new Property(2, String.class, "uri", false, "URI");
        /**
         * Id is last, at ordinal 3, so every cursor read below takes the key from offset + 3.
         * These ordinals must match the column order in createTable.
         */
        public final static Property Id = new Property(3, Long.class, "id", true, "_id");
    }

    private final DaoSession daoSession;

    public PlaylistDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        db.execSQL("CREATE TABLE \"PLAYLIST\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"URL\" TEXT," + // 1: url
                "\"URI\" TEXT," + // 2: uri
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 3: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"PLAYLIST\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Playlist entity) {
        // Clearing first means that a null field, which is left unbound below, goes in as NULL
        // rather than as a value bound earlier.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(3, uri);
        }

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1, so column ordinal 3 binds at index 4. A null id
            // stays unbound, which lets the AUTOINCREMENT column choose one.
            stmt.bindLong(4, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Playlist entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(Playlist entity) {
        // The session is handed to the entity after the base class's own attach step, so a loaded
        // or attached playlist can use the session's DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. For a row laid out as in
        // createTable with offset 0, the key is column 3.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }

    @Override
    public final Playlist readEntity(Cursor cursor, int offset) {
        return new Playlist( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uri
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // id
        );
    }

    /**
     * Playlist has no setters for name, url and uri, so only the key is read back into it.
     */
    @Override
    public final void readEntity(Cursor cursor, Playlist entity, int offset) {
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Playlist entity, long rowId) {
        // The row id that SQLite returns for the insert becomes the playlist's id, and that is the
        // value the AUTOINCREMENT _id column holds.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(Playlist entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(Playlist entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
