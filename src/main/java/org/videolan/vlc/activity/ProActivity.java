/*
 * Hosts the playlist, channels and my channels tabs of a ViewPager. Each tab is a BaseFragment in
 * the shared fragmentList, and its index in that list is its tab position. The list starts with
 * only the playlist tab. addChannelFragment and addMyChannelFragment append the other tabs, and
 * the channel adapters add or drop the my channels tab through the same list. On destroy, the my
 * channels tab is written to the MyProChannel table, and a preference flag records whether that
 * tab existed so addMyChannelFragment can rebuild it on the next start.
 */
package org.videolan.vlc.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.VLCApplication;
import org.videolan.vlc.entity.Channel;
import org.videolan.vlc.entity.DaoSession;
import org.videolan.vlc.entity.MyProChannel;
import org.videolan.vlc.entity.MyProChannelDao;
import org.videolan.vlc.entity.Playlist;
import org.videolan.vlc.fragment.BaseFragment;
import org.videolan.vlc.fragment.ChannelFragment;
import org.videolan.vlc.fragment.MyChannelFragment;
import org.videolan.vlc.fragment.MyProPlayList;
import org.videolan.vlc.fragment.ProPlaylistFragment;

import otiz.ip.tv.R;

public class ProActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = ProActivity.class.getSimpleName();
    private FragmentManager manager;
    /**
     * Each hint toast shows at most once per activity instance, because its flag is cleared when
     * shown. The flags are not saved, so a recreated activity shows each hint again.
     */
    private boolean showLongPressMsgAdd = true;
    private boolean showLongPressMsgRemove = true;
    private ChannelFragment channelFragment;
    /**
     * This is a private preferences file. addMyChannelFragment and onDestroy share it through the
     * is_my_pro_ch_fragment_present flag.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Taken from the application in onCreate and used by onDestroy to rewrite the saved my
     * channels.
     */
    private DaoSession daoSession;

    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);

        // Binding has to follow setContentView so the fab and toolbar fields find their views, and
        // both are used later in this method.
        ButterKnife.bind(this);

        manager = getSupportFragmentManager();
        fragmentList = new ArrayList<>();
        daoSession = ((VLCApplication) getApplication()).getDaoSession();

        sharedPreferences = getSharedPreferences("IPTV_SHARED_PREFS", MODE_PRIVATE);


        // On recreate, tabs are read back under the same titles onSaveInstanceState used as keys,
        // in playlist, channels, my channels order, which rebuilds the same indexes. A channels or
        // my channels tab that was not saved is skipped.
        if (savedInstanceState != null) {
            fragmentList.add(manager.getFragment(savedInstanceState, getString(R.string.playlists)));
            channelFragment = (ChannelFragment) manager.getFragment(savedInstanceState, getString(R.string.channels));
            if (channelFragment != null) {
                fragmentList.add(channelFragment);
            }
            myChannelFragment = (MyChannelFragment) manager.getFragment(savedInstanceState, getString(R.string.my_channels));
            if (myChannelFragment != null) {
                fragmentList.add(myChannelFragment);
            }
        } else {
            // A fresh start shows only the playlist tab, and the other tabs are appended later by
            // the add methods.
            BaseFragment playlistFragment = new ProPlaylistFragment();
            playlistFragment.setTitle(getString(R.string.playlists));
            fragmentList.add(playlistFragment);
        }


        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps every tab, three at most, in the FragmentManager, so that each is saved with the state.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);


        TabLayout tabLayout = findViewById(R.id.tabs);

        // Tab labels come from the adapter set on the pager above.
        tabLayout.setupWithViewPager(mViewPager);

        floatingActionButton.setVisibility(View.GONE);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll step, so the flags keep each hint to one showing. The hint is
        // picked by title, not index: for example, swiping onto the tab titled channels shows the
        // add hint once.
        BaseFragment fragment = (BaseFragment) fragmentList.get(position);

        if (fragment.getTitle().equals(getString(R.string.channels)) && showLongPressMsgAdd) {
            showLongPressMsgAdd = false;
            Toast.makeText(this, R.string.lonpress_to_add_to_my_channels, Toast.LENGTH_SHORT).show();
        } else if (fragment.getTitle().equals(getString(R.string.my_channels)) && showLongPressMsgRemove) {
            showLongPressMsgRemove = false;
            Toast.makeText(this, R.string.lonpress_to_delete_channels, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called when a playlist is chosen, and the playlist is passed to the fragment as a
     * Serializable argument under the key playlist. The new tab lands at index 1 when the list
     * holds only the playlist tab.
     */
    public final void addChannelFragment(Playlist playlist) {
        channelFragment = new ChannelFragment();
        Bundle channelBundle = new Bundle();
        channelBundle.putSerializable("playlist", playlist);
        channelFragment.setArguments(channelBundle);
        channelFragment.setTitle(getString(R.string.channels));
        fragmentList.add(channelFragment);
        mSectionsPagerAdapter.notifyDataSetChanged();
    }

    public final void addMyChannelFragment() {
        // The tab is built only if the last onDestroy stored the flag as true, and it is filled
        // from every row of the MyProChannel table, wrapped in a MyProPlayList. Otherwise nothing
        // is added and fragmentList keeps its size.
        if (sharedPreferences.getBoolean("is_my_pro_ch_fragment_present", false)) {
            myChannelFragment = new MyChannelFragment();
            myChannelFragment.setTitle(getString(R.string.my_channels));

            List<MyProChannel> myChannels = ((VLCApplication) getApplication())
                    .getDaoSession()
                    .getMyProChannelDao()
                    .loadAll();

            Bundle bundleForMyChannels = new Bundle();
            bundleForMyChannels.putSerializable("playlist", new MyProPlayList(myChannels));

            myChannelFragment.setArguments(bundleForMyChannels);
            fragmentList.add(myChannelFragment);

            mSectionsPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every tab is saved, also one the pager has detached. Titles must differ from each other,
        // because each title is the restore key.
        for (Fragment f : fragmentList) {
            manager.putFragment(outState, ((BaseFragment) f).getTitle(), f);
        }
    }

    /**
     * This reuses the existing channels tab and jumps to index 1, so channelFragment must already
     * have been set by addChannelFragment or by a restore.
     */
    public final void goToChannelFragment(Playlist playlist) {

        channelFragment.setPlaylist(playlist);
        mViewPager.setCurrentItem(1);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();



        Log.i(TAG, "onDestroy");


         /*Update data in database*/


        // Before a playlist is opened my channels is not loaded yet, so the saved ones stay.
        if (fragmentList.size() == 1) {
            return;
        }

        MyProChannelDao myProChannelDao = daoSession.getMyProChannelDao();

        // The table is cleared before the rewrite, so channels removed from the tab during this
        // run are not kept.
        myProChannelDao.deleteAll();


        SharedPreferences.Editor editor = sharedPreferences.edit();


        // Three tabs means the my channels tab exists at index 2. Two mean it was emptied or never
        // made, so the flag is set false and the next launch skips that tab.
        if (fragmentList.size() == 3) {

            Playlist playlist = ((MyChannelFragment) fragmentList.get(2)).getPlaylist();
            List<Channel> channelList = playlist.getChannelList();

            for (int i = 0; i < channelList.size(); i++) {
                MyProChannel myProChannel = new MyProChannel(channelList.get(i));
                // Ids are the list positions, so a tab with three channels stores ids 0, 1 and 2,
                // and insertOrReplace overwrites any row with the same id.
                myProChannel.setId((long) i);
                myProChannelDao.insertOrReplace(myProChannel);
            }

            editor.putBoolean("is_my_pro_ch_fragment_present", true);
        } else {
            editor.putBoolean("is_my_pro_ch_fragment_present", false);
        }

        // apply writes the flag in the background, and addMyChannelFragment reads it on the next
        // start.
        editor.apply();


    }
}
