package org.videolan.vlc;

import android.app.Application;

import org.videolan.vlc.entity.DaoMaster;
import org.videolan.vlc.entity.DaoSession;

/**
 * Opens the app's database once and keeps one DaoSession for every activity.
 */
public class VLCApplication extends Application {
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "iptv-db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public final DaoSession getDaoSession() {
        return daoSession;
    }
}
