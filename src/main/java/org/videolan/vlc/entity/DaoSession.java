/*
 * Builds one DAO for each of the three entity types from the config map DaoMaster provides. Each
 * DAO gets a cloned config whose identity scope is set to the requested type, so entity caches are
 * not shared between sessions. registerDao links each entity class to its DAO for the session's
 * generic operations.
 */
package org.videolan.vlc.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DaoSession extends AbstractDaoSession {

    private final DaoConfig myProChannelDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig playlistDaoConfig;

    private final MyProChannelDao myProChannelDao;
    private final ChannelDao channelDao;
    private final PlaylistDao playlistDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope; a class missing from the map would
        // make get return null and throw NullPointerException here.
        myProChannelDaoConfig = daoConfigMap.get(MyProChannelDao.class).clone();
        myProChannelDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        playlistDaoConfig = daoConfigMap.get(PlaylistDao.class).clone();
        playlistDaoConfig.initIdentityScope(type);

        myProChannelDao = new MyProChannelDao(myProChannelDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        playlistDao = new PlaylistDao(playlistDaoConfig, this);

        registerDao(MyProChannel.class, myProChannelDao);
        registerDao(Channel.class, channelDao);
        registerDao(Playlist.class, playlistDao);
    }

    public final MyProChannelDao getMyProChannelDao() {
        return myProChannelDao;
    }

    public final ChannelDao getChannelDao() {
        return channelDao;
    }

    public final PlaylistDao getPlaylistDao() {
        return playlistDao;
    }

}
