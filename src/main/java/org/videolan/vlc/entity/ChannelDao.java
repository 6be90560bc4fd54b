/*
 * Maps Channel to the CHANNEL table for greenDAO, with eleven columns in one fixed order. The
 * Properties ordinals, the column order in createTable, the statement parameter positions in
 * bindValues and the cursor indexes in readEntity must all stay aligned, or values land in the
 * wrong fields. The id column is an autoincrement primary key; after an insert,
 * updateKeyAfterInsert copies the new row id into the entity so hasKey and getKey then see it.
 * DaoSession builds one instance per session with its own config.
 */
package org.videolan.vlc.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHANNEL".
*/
public class ChannelDao extends AbstractDao<Channel, Long> {

    public static final String TABLENAME = "CHANNEL";

    /**
     * Properties of entity Channel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, which is also the cursor index; the key
         * column is named "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property TvgName = new Property(3, String.class, "tvgName", false, "TVG_NAME");
        public final static Property AudioTrack = new Property(4, String.class, "audioTrack", false, "AUDIO_TRACK");
        public final static Property TvgLogo = new Property(5, String.class, "tvgLogo", false, "TVG_LOGO");
        public final static Property TvgShift = new Property(6, String.class, "tvgShift", false, "TVG_SHIFT");
        public final static Property AspectRatio = new Property(7, String.class, "aspectRatio", false, "ASPECT_RATIO");
        public final static Property PlaylistId = new Property(8, long.class, "playlistId", false, "PLAYLIST_ID");
        public final static Property IsMyChannel = new Property(9, boolean.class, "isMyChannel", false, "IS_MY_CHANNEL");
        public final static Property GroupTitle = new Property(10, String.class, "groupTitle", false, "GROUP_TITLE");
    }


    public ChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        String constraint = "";
        // PLAYLIST_ID and IS_MY_CHANNEL are NOT NULL because they come from primitive fields,
        // which are always bound; with AUTOINCREMENT, SQLite does not reuse ids of deleted rows.
        // There is no IF NOT EXISTS, so creating the table twice fails.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"TITLE\" TEXT," + // 2: title
                "\"TVG_NAME\" TEXT," + // 3: tvgName
                "\"AUDIO_TRACK\" TEXT," + // 4: audioTrack
                "\"TVG_LOGO\" TEXT," + // 5: tvgLogo
                "\"TVG_SHIFT\" TEXT," + // 6: tvgShift
                "\"ASPECT_RATIO\" TEXT," + // 7: aspectRatio
                "\"PLAYLIST_ID\" INTEGER NOT NULL ," + // 8: playlistId
                "\"IS_MY_CHANNEL\" INTEGER NOT NULL ," + // 9: isMyChannel
                "\"GROUP_TITLE\" TEXT);"); // 10: groupTitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS lets DevOpenHelper drop the table even when it was never created.
        String sql = "DROP TABLE IF EXISTS \"CHANNEL\"";
        db.execSQL(sql);
    }

    /**
     * SQL parameters are 1-based, so the property with ordinal n binds at n+1. Clearing first
     * makes every skipped null field bind as NULL instead of keeping a value from an earlier
     * entity on a reused statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Channel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String tvgName = entity.getTvgName();
        if (tvgName != null) {
            stmt.bindString(4, tvgName);
        }
 
        String audioTrack = entity.getAudioTrack();
        if (audioTrack != null) {
            stmt.bindString(5, audioTrack);
        }
 
        String tvgLogo = entity.getTvgLogo();
        if (tvgLogo != null) {
            stmt.bindString(6, tvgLogo);
        }
 
        String tvgShift = entity.getTvgShift();
        if (tvgShift != null) {
            stmt.bindString(7, tvgShift);
        }
 
        String aspectRatio = entity.getAspectRatio();
        if (aspectRatio != null) {
            stmt.bindString(8, aspectRatio);
        }
        // Both primitives are always bound; the boolean is stored as 1 or 0.
        stmt.bindLong(9, entity.getPlaylistId());
        stmt.bindLong(10, entity.getIsMyChannel() ? 1L: 0L);
 
        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(11, groupTitle);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant for the platform statement type; both must be
     * kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Channel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String tvgName = entity.getTvgName();
        if (tvgName != null) {
            stmt.bindString(4, tvgName);
        }
 
        String audioTrack = entity.getAudioTrack();
        if (audioTrack != null) {
            stmt.bindString(5, audioTrack);
        }
 
        String tvgLogo = entity.getTvgLogo();
        if (tvgLogo != null) {
            stmt.bindString(6, tvgLogo);
        }
 
        String tvgShift = entity.getTvgShift();
        if (tvgShift != null) {
            stmt.bindString(7, tvgShift);
        }
 
        String aspectRatio = entity.getAspectRatio();
        if (aspectRatio != null) {
            stmt.bindString(8, aspectRatio);
        }
        stmt.bindLong(9, entity.getPlaylistId());
        stmt.bindLong(10, entity.getIsMyChannel() ? 1L: 0L);
 
        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(11, groupTitle);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // A NULL id column yields a null key rather than 0.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** @inheritdoc */
    @Override
    public final Channel readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull first, while the two primitive columns are
        // read directly; any nonzero value in column 9 becomes true.
        Channel entity = new Channel( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // url
            cursor.isNull(2) ? null : cursor.getString(2), // title
            cursor.isNull(3) ? null : cursor.getString(3), // tvgName
            cursor.isNull(4) ? null : cursor.getString(4), // audioTrack
            cursor.isNull(5) ? null : cursor.getString(5), // tvgLogo
            cursor.isNull(6) ? null : cursor.getString(6), // tvgShift
            cursor.isNull(7) ? null : cursor.getString(7), // aspectRatio
            cursor.getLong(8), // playlistId
            cursor.getShort(9) != 0, // isMyChannel
            cursor.isNull(10) ? null : cursor.getString(10) // groupTitle
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Channel entity, long rowId) {
        // Writing the row id back lets later updates and deletes find this row, and makes hasKey
        // return true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public final Long getKey(Channel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final void readEntity(Cursor cursor, Channel entity, int offset) {
        // Fills an existing entity, with every column shifted by offset: with offset 3, url is
        // read from column 4 and groupTitle from column 13.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTvgName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAudioTrack(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTvgLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTvgShift(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAspectRatio(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlaylistId(cursor.getLong(offset + 8));
        entity.setIsMyChannel(cursor.getShort(offset + 9) != 0);
        entity.setGroupTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    public final boolean hasKey(Channel entity) {
        // A Channel that has never been inserted or loaded has a null id and so has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
