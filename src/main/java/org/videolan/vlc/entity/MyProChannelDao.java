/*
 * Maps MyProChannel's six text fields to the MY_PRO_CHANNEL table, which has no key column. The
 * key type is Void, so readKey, getKey and updateKeyAfterInsert all return null, and hasKey always
 * returns false. Rows can be inserted and read back through queries, but no row can be looked up,
 * updated or deleted by key. Column order, Properties ordinals, bind positions and cursor indexes
 * must stay aligned, as in ChannelDao.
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
 * DAO for table "MY_PRO_CHANNEL".
*/
public class MyProChannelDao extends AbstractDao<MyProChannel, Void> {

    public static final String TABLENAME = "MY_PRO_CHANNEL";

    /**
     * Properties of entity MyProChannel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the column positions in createTable and the cursor indexes; each
         * binds at its ordinal plus one.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property TvgName = new Property(1, String.class, "tvgName", false, "TVG_NAME");
        public final static Property AudioTrack = new Property(2, String.class, "audioTrack", false, "AUDIO_TRACK");
        public final static Property TvgLogo = new Property(3, String.class, "tvgLogo", false, "TVG_LOGO");
        public final static Property TvgShift = new Property(4, String.class, "tvgShift", false, "TVG_SHIFT");
        public final static Property AspectRatio = new Property(5, String.class, "aspectRatio", false, "ASPECT_RATIO");
    }


    public MyProChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        String constraint = "";
        // No primary key is declared; SQLite still keeps its implicit rowid, but no field maps to
        // it.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_PRO_CHANNEL\" (" + //
                "\"TITLE\" TEXT," + // 0: title
                "\"TVG_NAME\" TEXT," + // 1: tvgName
                "\"AUDIO_TRACK\" TEXT," + // 2: audioTrack
                "\"TVG_LOGO\" TEXT," + // 3: tvgLogo
                "\"TVG_SHIFT\" TEXT," + // 4: tvgShift
                "\"ASPECT_RATIO\" TEXT);"); // 5: aspectRatio
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS lets DevOpenHelper drop the table even when it is missing.
        String sql = "DROP TABLE IF EXISTS \"MY_PRO_CHANNEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyProChannel entity) {
        // Clearing first makes every skipped null field bind as NULL rather than a stale value.
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String tvgName = entity.getTvgName();
        if (tvgName != null) {
            stmt.bindString(2, tvgName);
        }
 
        String audioTrack = entity.getAudioTrack();
        if (audioTrack != null) {
            stmt.bindString(3, audioTrack);
        }
 
        String tvgLogo = entity.getTvgLogo();
        if (tvgLogo != null) {
            stmt.bindString(4, tvgLogo);
        }
 
        String tvgShift = entity.getTvgShift();
        if (tvgShift != null) {
            stmt.bindString(5, tvgShift);
        }
 
        String aspectRatio = entity.getAspectRatio();
        if (aspectRatio != null) {
            stmt.bindString(6, aspectRatio);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyProChannel entity) {
        // Platform-statement twin of the binding above; both must change together.
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String tvgName = entity.getTvgName();
        if (tvgName != null) {
            stmt.bindString(2, tvgName);
        }
 
        String audioTrack = entity.getAudioTrack();
        if (audioTrack != null) {
            stmt.bindString(3, audioTrack);
        }
 
        String tvgLogo = entity.getTvgLogo();
        if (tvgLogo != null) {
            stmt.bindString(4, tvgLogo);
        }
 
        String tvgShift = entity.getTvgShift();
        if (tvgShift != null) {
            stmt.bindString(5, tvgShift);
        }
 
        String aspectRatio = entity.getAspectRatio();
        if (aspectRatio != null) {
            stmt.bindString(6, aspectRatio);
        }
    }

    @Override
    public final Void readKey(Cursor cursor, int offset) {
        // There is no key to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public final MyProChannel readEntity(Cursor cursor, int offset) {
        // Reads columns 0 to 5 into the six-argument constructor, so url, id and the other
        // inherited fields stay at their defaults.
        MyProChannel entity = new MyProChannel( //
            cursor.isNull(0) ? null : cursor.getString(0), // title
            cursor.isNull(1) ? null : cursor.getString(1), // tvgName
            cursor.isNull(2) ? null : cursor.getString(2), // audioTrack
            cursor.isNull(3) ? null : cursor.getString(3), // tvgLogo
            cursor.isNull(4) ? null : cursor.getString(4), // tvgShift
            cursor.isNull(5) ? null : cursor.getString(5) // aspectRatio
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MyProChannel entity, long rowId) {
        // The row id SQLite assigned is dropped, so the entity never learns which row it became.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public final Void getKey(MyProChannel entity) {
        return null;
    }

    @Override
    public final void readEntity(Cursor cursor, MyProChannel entity, int offset) {
        // Columns are shifted by offset: with offset 2, title comes from column 2 and aspectRatio
        // from column 7.
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTvgName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAudioTrack(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTvgLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTvgShift(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAspectRatio(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public final boolean hasKey(MyProChannel entity) {
        // No key column, so no row can be found again by its key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
