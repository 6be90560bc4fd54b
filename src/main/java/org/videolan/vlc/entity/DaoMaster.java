/*
 * Ties the three DAOs together under schema version 1 and hands out sessions. OpenHelper creates
 * the MY_PRO_CHANNEL, CHANNEL and PLAYLIST tables the first time the database is opened.
 * DevOpenHelper handles a version change by dropping and recreating all three, so every stored row
 * is lost. The constructor registers each DAO class, which builds the config map that newSession
 * passes on to DaoSession.
 */
package org.videolan.vlc.entity;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public final class DaoMaster extends AbstractDaoMaster {

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Version 1 here matches the one in the DaoMaster constructor; opening an existing
            // database with a different version calls onUpgrade.
            super(context, name, 1);
        }

        @Override
        public final void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            MyProChannelDao.createTable(db);
            ChannelDao.createTable(db);
            PlaylistDao.createTable(db);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static final class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table before onCreate rebuilds them, so the upgrade keeps no data.
            MyProChannelDao.dropTable(db);
            ChannelDao.dropTable(db);
            PlaylistDao.dropTable(db);
            onCreate(db);
        }
    }

    public DaoMaster(Database db) {
        super(db, 1);
        registerDaoClass(MyProChannelDao.class);
        registerDaoClass(ChannelDao.class);
        registerDaoClass(PlaylistDao.class);
    }
    
    public final DaoSession newSession() {
        // With the Session identity scope, loading the same keyed row twice in one session returns
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public final DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
