/*
 * Hosts a tabbed screen of up to three pages: playlists, the channels of one playlist, and the
 * user's chosen channels. The pages are kept in the inherited fragmentList and shown through a
 * ViewPager. Playlists come from the greenDAO database or the saved state at startup. New ones
 * arrive through a dialog that takes a picked file, a downloaded URL or pasted text, and each of
 * these paths ends in addPlaylistToPlaylistFragment. When the activity is destroyed, a background
 * thread writes every playlist and its channels back, along with whether the third tab existed and
 * the order identifier, so the next onCreate can rebuild the same tabs; the nested
 * PlaylistFragment also checks purchases through IabHelper.
 */
package org.videolan.vlc.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.videolan.vlc.VLCApplication;
import org.videolan.vlc.adapter.PlaylistAdapter;
import org.videolan.vlc.entity.Channel;
import org.videolan.vlc.entity.ChannelDao;
import org.videolan.vlc.entity.DaoSession;
import org.videolan.vlc.entity.MyPlayList;
import org.videolan.vlc.entity.Playlist;
import org.videolan.vlc.entity.PlaylistDao;
import org.videolan.vlc.fragment.BaseFragment;
import org.videolan.vlc.fragment.BuyPlaylistDialogFragment;
import org.videolan.vlc.fragment.ChannelFragment;
import org.videolan.vlc.fragment.MyChannelFragment;
import org.videolan.vlc.util.IabHelper;
import org.videolan.vlc.util.IabResult;
import org.videolan.vlc.util.Inventory;

import otiz.ip.tv.R;

/**
 * Implements the page listener so that the floating button and the one-time hints follow the
 * selected tab; only onPageSelected does any work.
 */
public class IPTVMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = IPTVMainActivity.class.getSimpleName();

    private DaoSession daoSession;
    private PlaylistDao playlistDao;
    private FloatingActionButton fab;
    private SharedPreferences sharedPreferences;
    private ChannelFragment channelFragment;
    /**
     * Static and shared: the local-file button sets it to 1 and passes it as the request code, and
     * onActivityResult parses a returned file only while it is 1, resetting it to 0 after handling
     * an .m3u.
     */
    private static int FILE_SELECT_CODE = 1;
    private boolean showLongPressMsgAdd = true;
    private boolean showLongPressMsgRemove = true;
    /**
     * Static so that getOrderIdentifier works without an activity reference; onCreate loads it
     * from preferences or generates it, and it is written back only in onDestroy.
     */
    private static String orderIdentifier;
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept for onSaveInstanceState, which stores each fragment under its title.
        manager = getSupportFragmentManager();

        fragmentList = new ArrayList<>();

        daoSession = ((VLCApplication) getApplication()).getDaoSession();
        playlistDao = daoSession.getPlaylistDao();

        sharedPreferences = getSharedPreferences("IPTV_SHARED_PREFS", MODE_PRIVATE);

        if (savedInstanceState != null) { // get fragments from the saved instance bundle
            // The keys are the same title strings that onSaveInstanceState writes. The playlists
            // fragment is added without a null check, while the other two are added only when the
            // bundle held them, so the list keeps its tab order.
            Fragment fragment = manager.getFragment(savedInstanceState, getString(R.string.playlists));
            fragmentList.add(fragment);
            Log.i(TAG, "got PlaylistFragment");
            channelFragment = (ChannelFragment) manager.getFragment(savedInstanceState, getString(R.string.channels));
            Log.i(TAG, "got ChannelFragment");
            if (channelFragment != null)
                fragmentList.add(channelFragment);
            myChannelFragment = ((MyChannelFragment) manager.getFragment(savedInstanceState, getString(R.string.my_channels)));
            if (myChannelFragment != null) {
                fragmentList.add(myChannelFragment);
                Log.i(TAG, "got MyChannelFragment");
            }

        } else { // create new fragments
            // New fragments are built from every stored playlist, which is handed to the playlists
            // tab as a serializable argument; the cast requires loadAll to return an ArrayList.
            List<Playlist> allPlaylists = playlistDao.loadAll();
            BaseFragment playlistFragment = new PlaylistFragment();
            playlistFragment.setTitle(getString(R.string.playlists));
            Bundle arg = new Bundle();
            arg.putSerializable("PLAYLIST_LIST", (ArrayList) allPlaylists);
            playlistFragment.setArguments(arg);
            fragmentList.add(playlistFragment);
            // The Channels tab exists only when at least one playlist is stored; each playlist
            // first gets its channels by playlist id, and the tab opens on the first playlist.
            if (!allPlaylists.isEmpty()) {
                ChannelDao channelDao = daoSession.getChannelDao();
                for (Playlist playlist : allPlaylists) {
                    List<Channel> list = QueryBuilder.internalCreate(channelDao)
                            .where(ChannelDao.Properties.PlaylistId.eq(playlist.getId())).list();
                    playlist.setChannelList(list);
                }

                channelFragment = new ChannelFragment();

                Bundle bundle = new Bundle();
                bundle.putSerializable("playlist", allPlaylists.get(0));
                channelFragment.setArguments(bundle);
                channelFragment.setTitle(getString(R.string.channels));
                fragmentList.add(channelFragment);
            }

            // My channels is the third tab, so it comes back only after a Channels tab
            if (channelFragment != null && sharedPreferences.getBoolean("IS_MY_CH_FRAG_PRESENT", false)) {
                // The flag is written by onDestroy; this tab lists every channel whose IsMyChannel
                // is true, wrapped in a MyPlayList.
                myChannelFragment = new MyChannelFragment();
                myChannelFragment.setTitle(getString(R.string.my_channels));
                List<Channel> myChannels = QueryBuilder.internalCreate(daoSession.getChannelDao()).where(ChannelDao.Properties.IsMyChannel.eq(true)).list();
                Bundle bundleForMyChannels = new Bundle();
                MyPlayList myPlayList = new MyPlayList(myChannels);
                bundleForMyChannels.putSerializable("playlist", myPlayList);
                myChannelFragment.setArguments(bundleForMyChannels);

                fragmentList.add(myChannelFragment);
            }
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mSectionsPagerAdapter = new BaseActivity.SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps every tab, three at most, in the FragmentManager, so that each is saved with the state.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.addOnPageChangeListener(this);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        fab = findViewById(R.id.fab);

        // Any dialog already shown under the tag "dialog" is removed in the same transaction, so
        // at most one chooser is open; the back-stack entry lets Back close it.
        fab.setOnClickListener(view -> {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            // Create and show the dialog.
            DialogFragment newFragment = PlaylistChooserFragment.newInstance();
            newFragment.show(ft, "dialog");
        });

        // A missing stored value gets a fresh random UUID, which is saved to preferences in
        // onDestroy.
        orderIdentifier = sharedPreferences.getString("order_identifier", null);
        if (orderIdentifier == null)
            orderIdentifier = UUID.randomUUID().toString();

        Log.i(TAG, "order identifier=>" + orderIdentifier);
    }

    public static String getOrderIdentifier() {
        return orderIdentifier;
    }

    /**
     * Both onCreate paths put the playlists tab at index 0, and other methods cast this entry to
     * PlaylistFragment.
     */
    public final Fragment getPlaylistFragment() {
        return fragmentList.get(0);
    }

    public final DaoSession getDaoSession() {
        return this.daoSession;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "result code=>" + resultCode + "; request code=>" + requestCode);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored. Request code 1
        // opens the pro screen and marks the playlists tab as purchased; any other code is treated
        // as a file pick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    startActivity(new Intent(this, ProActivity.class));
                    PlaylistFragment playlistFragment = (PlaylistFragment) fragmentList.get(0);
                    playlistFragment.purchasableItem.setText(getString(R.string.go_to_pro_section));
                    playlistFragment.setHasPurchase();
                    break;
                default:
                    Uri uri = data.getData();
                    // use the FILE_SELECT_CODE to filter out how the activity has been launched.
                    // if the fileSelectCode is 1, we can now process the filepath
                    if (FILE_SELECT_CODE == 1 && uri != null) {
                        // a picked document's address often has no extension; its provider gives the file's name
                        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                        // Only the first column of the first row, the display name, is read. A
                        // null cursor or an empty result leaves name null, and the cursor is
                        // closed before the name is tested.
                        String name = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
                        if (cursor != null)
                            cursor.close();
                        // Either the address or the display name may carry the extension, so a
                        // content address without one still passes when its display name is
                        // tv.m3u.
                        if (uri.toString().endsWith(".m3u") || (name != null && name.endsWith(".m3u"))) {
                            try {
                                // Loading errors from the Playlist constructor are caught and
                                // reported with a toast instead of ending the activity.
                                Playlist playlist = new Playlist(this, uri);
                                addPlaylistToPlaylistFragment(playlist);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(this, R.string.could_not_load_playlist, Toast.LENGTH_SHORT).show();
                            }
                            // Set to 0 after any .m3u attempt, whether it succeeded or not, so
                            // later results are not parsed until the local-file button sets it to
                            // 1 again; a wrong file keeps it at 1.
                            FILE_SELECT_CODE = 0;
                        } else {
                            Toast.makeText(this, R.string.wrong_file, Toast.LENGTH_SHORT).show();
                        }
                    }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each fragment is stored under its title, the key onCreate uses to fetch it again, so the
        // titles must stay equal to the string resources.
        for (Fragment f : fragmentList) {
            manager.putFragment(outState, ((BaseFragment) f).getTitle(), f); // save the fragments for recreation
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The write runs on a new thread after super.onDestroy, using the playlists tab's live
        // list. The playlists are saved first so that p.getId() is set before it is copied into
        // each channel's playlist id.
        new Thread(() -> {
            List<Playlist> playlistList = ((PlaylistFragment) fragmentList.get(0)).getPlaylistList();
            playlistDao.insertOrReplaceInTx(playlistList);
            for (Playlist p : playlistList) {
                List<Channel> channelList = p.getChannelList();
                for (Channel c : channelList) {
                    c.setPlaylistId(p.getId());
                    daoSession.insertOrReplace(c);
                }
            }

            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Three entries mean the My channels tab existed; onCreate recreates that tab from
            // this flag only when a Channels tab is built too.
            if (fragmentList.size() == 3) {
                editor.putBoolean("IS_MY_CH_FRAG_PRESENT", true);
            } else {
                editor.putBoolean("IS_MY_CH_FRAG_PRESENT", false);
            }
            editor.putString("order_identifier", orderIdentifier);
            editor.apply();
        }).start();
    }

    /**
     * Shared end of the file, URL and paste paths. A playlist whose channel list is null counts as
     * a failed load, and one already in the list by equals is reported as a duplicate instead of
     * being added.
     */
    private void addPlaylistToPlaylistFragment(Playlist playlist) {
        if (playlist.getChannelList() != null) {
            PlaylistFragment listFragment = ((PlaylistFragment) fragmentList.get(0));
            if (!listFragment.getPlaylistList().contains(playlist)) {
                listFragment.addPlaylist(playlist);
            } else {
                Toast.makeText(IPTVMainActivity.this, R.string.you_laready_have_this_file, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(IPTVMainActivity.this, R.string.could_not_load_playlist, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The cast happens before the branch, so every entry must be a BaseFragment; tabs after
        // position 0 are told apart by their titles.
        BaseFragment baseFragment = (BaseFragment) fragmentList.get(position);
        if (position == 0) { // PlaylistFragment
            fab.setVisibility(View.VISIBLE);

        } else {
            // ChannelsFragment & MyChannels
            if (baseFragment.getTitle().equals(getString(R.string.channels)) && showLongPressMsgAdd) {
                showLongPressMsgAdd = false;
                Toast.makeText(this, R.string.lonpress_to_add_to_my_channels, Toast.LENGTH_SHORT).show();
            } else if (baseFragment.getTitle().equals(getString(R.string.my_channels)) && showLongPressMsgRemove) {
                showLongPressMsgRemove = false;
                Toast.makeText(this, R.string.lonpress_to_delete_channels, Toast.LENGTH_SHORT).show();
            }
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Called the first time a playlist is tapped while no Channels tab exists. The new tab is
     * appended to the end, and the adapter is notified so that the pager shows it.
     */
    public final void addChannelFragment(Playlist playlist, ChannelFragment channelFragment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("playlist", playlist);
        channelFragment.setArguments(bundle);
        fragmentList.add(channelFragment);
        mSectionsPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Dialog with three ways to add a playlist: a URL, pasted playlist text, or a local file
     * chosen through the system picker.
     */
    public static final class PlaylistChooserFragment extends DialogFragment {
        private ProgressBar prgBar;

        static PlaylistChooserFragment newInstance() {
            PlaylistChooserFragment f = new PlaylistChooserFragment();
            Bundle args = new Bundle();
            f.setArguments(args);
            return f;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_dialog, container, false);
            prgBar = v.findViewById(R.id.prgBar);
            EditText editText = v.findViewById(R.id.httpEdtTxt);
            LinearLayout linearLayout = v.findViewById(R.id.btnsLayout);
            Button localFileBtn = v.findViewById(R.id.chooseFromFileBtn);

            // Any audio MIME type is offered, and the activity's onActivityResult then keeps only
            // names ending in .m3u.
            localFileBtn.setOnClickListener(button -> {

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                try {
                    // Start the Intent
                    FILE_SELECT_CODE = 1;
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"),
                            FILE_SELECT_CODE);
                    // The dialog closes once the picker is launched; when no picker app exists,
                    // the exception is only logged and the dialog stays open.
                    dismiss();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            });
            v.findViewById(R.id.ok).setOnClickListener(button -> {
                String text = editText.getText().toString();
                if (!text.isEmpty() && (text.startsWith("http://") || text.startsWith("https://"))) {
                    GetFromNetworkTask networkTask = new GetFromNetworkTask();
                    networkTask.execute(text);
                    editText.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    prgBar.setVisibility(View.VISIBLE);
                } else if (!text.isEmpty()) {
                    String s = new SimpleDateFormat("'pasted_'yyyy_MM_dd_hh_mm", Locale.getDefault()).format(new Date());
                    try {
                        ((IPTVMainActivity) getActivity()).addPlaylistToPlaylistFragment(new Playlist(getContext(), text, s));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismiss();
                }
            });
            return v;
        }

        /**
         * Downloads the URL's text on a worker thread, then hands it to the activity on the main
         * thread together with the file name found during the download.
         */
        private final class GetFromNetworkTask extends AsyncTask<String, Integer, String> {
            private URL url;
            private String fileName;

            @Override
            protected final String doInBackground(String... urls) {
                // A malformed URL or a failed read leaves s null, which onPostExecute reports as a
                // failed load.
                String s = null;
                try {
                    this.url = new URL(urls[0]);
                    s = downloadUrl(urls[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return s;
            }

            @Override
            protected final void onPostExecute(String result) {
                // the dialog was closed or made again, e.g. on rotation, while the playlist loaded
                if (PlaylistChooserFragment.this.getActivity() == null) {
                    return;
                }
                // url and fileName were set by doInBackground; fileName stays null when the status
                // was not 200.
                if (result == null) {
                    Toast.makeText(PlaylistChooserFragment.this.getActivity(), R.string.could_not_load_playlist, Toast.LENGTH_SHORT).show();
                } else {
                    Playlist playlist = new Playlist(url, PlaylistChooserFragment.this.getContext(), result, fileName);
                    ((IPTVMainActivity) PlaylistChooserFragment.this.getActivity()).addPlaylistToPlaylistFragment(playlist);
                }
                PlaylistChooserFragment.this.dismiss();
            }

            private String downloadUrl(String myUrl) throws IOException {
                URL url = new URL(myUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Gives up after 15 seconds without a connection, or after 10 seconds without data
                // on a read.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                int response = conn.getResponseCode();
                Map<String, List<String>> responseHeaders = conn.getHeaderFields();
                List<String> contentDisposition = responseHeaders.get("Content-Disposition");
                // With a 200 status, the name comes from Content-Disposition when that header is
                // present. For attachment; filename="tv.m3u", the text between the first quote and
                // the last character gives tv.m3u. Without quotes, as in filename=tv.m3u,
                // everything after the first = gives tv.m3u.
                if (response == HttpURLConnection.HTTP_OK && contentDisposition != null) {
                    String s = contentDisposition.get(0);
                    int i = s.indexOf("\"");
                    this.fileName = i < 0 ? s.substring(s.indexOf('=') + 1) : s.substring(i + 1, s.length() - 1);
                } else if (response == HttpURLConnection.HTTP_OK) {
                    String[] split = url.getFile().split("/");
                    this.fileName = split[split.length - 1];
                }
                // For an error status, getInputStream throws; the catch logs it and the method
                // returns null. The body is decoded with the platform default charset, and finally
                // closes the connection in every case.
                try (InputStream inputStream = conn.getInputStream()) {
                    return IOUtils.toString(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    conn.disconnect();
                }
                return null;
            }
        }
    }

    /**
     * Playlists tab: shows the stored playlists, opens a playlist's channels on tap, and runs the
     * purchase check that decides what the purchasable item shows.
     */
    public static class PlaylistFragment extends BaseFragment implements AdapterView.OnItemClickListener, IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener {
        @BindView(R.id.list)
        ListView listView;
        @BindView(R.id.purchasable_item)
        TextView purchasableItem;
        private IabHelper iabHelper;
        private PlaylistAdapter playlistAdapter;
        private List<Playlist> playlistList;
        private int trySetupNum;
        private boolean hasPurchase;
        private Inventory inventory;
        public static final String TAG = PlaylistFragment.class.getSimpleName();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The list comes from the arguments set in the activity's onCreate. The same list
            // object is shared with the adapter and is later saved by the activity's onDestroy.
            playlistList = (List) getArguments().getSerializable("PLAYLIST_LIST");
            playlistAdapter = new PlaylistAdapter(getActivity(), playlistList, 0);
            // Retaining the instance keeps playlistList, the IabHelper and hasPurchase across
            // recreation, so this method runs once per instance.
            setRetainInstance(true);

            iabHelper = new IabHelper(getContext(), getString(R.string.api_key));

            // Setup is asynchronous: onIabSetupFinished then queries the inventory, and
            // onQueryInventoryFinished sets hasPurchase and updates the purchasable item.
            iabHelper.startSetup(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            ButterKnife.bind(this, rootView);
            listView.setAdapter(playlistAdapter);
            // A rebuilt view starts from the layout, so the pro label and visibility are restored
            // from hasPurchase; without a purchase, the layout's own state is kept.
            if (hasPurchase) {
                purchasableItem.setText(R.string.go_to_pro_section);
                purchasableItem.setVisibility(View.VISIBLE);
            }
            return rootView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            listView.setOnItemClickListener(this);
        }

        @OnClick(R.id.purchasable_item)
        public void startProActivity(View v) {
            // Without a purchase the buy dialog is shown; with one, the pro screen opens.
            if (!hasPurchase) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                BuyPlaylistDialogFragment playlistDialogFragment = new BuyPlaylistDialogFragment();
                playlistDialogFragment.show(ft, "buy_dialog");
            } else {
                startActivity(new Intent(getContext(), ProActivity.class));
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // dispose may throw while an async operation is running; the exception is logged and
            // the reference is dropped anyway.
            if (iabHelper != null) {
                try {
                    iabHelper.dispose();
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                iabHelper = null;
            }
        }

        public final void addPlaylist(Playlist playlist) {
            // Changes the list shared with the adapter and the activity, then passes it to redraw
            // so the new row appears.
            playlistList.add(playlist);
            playlistAdapter.redraw(playlistList);
        }

        public final List<Playlist> getPlaylistList() {
            return this.playlistList;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            final IPTVMainActivity mainActivity = (IPTVMainActivity) getActivity();
            List<Fragment> fragmentList = mainActivity.getFragmentList();
            // position indexes playlistList directly. The first tap creates and appends the
            // Channels tab; later taps switch its playlist only when equals says it differs. The
            // pager then moves to wherever that tab sits in the list.
            Playlist playlist = playlistList.get(position);
            if (mainActivity.channelFragment == null) {
                ChannelFragment channelFragment = new ChannelFragment();
                channelFragment.setTitle(getString(R.string.channels));
                mainActivity.channelFragment = channelFragment;
                mainActivity.addChannelFragment(playlist, channelFragment);
            } else if (!mainActivity.channelFragment.getPlaylist().equals(playlist)) {
                mainActivity.channelFragment.setPlaylist(playlist);
            }
            mainActivity.mViewPager.setCurrentItem(fragmentList.indexOf(mainActivity.channelFragment));
        }

        @Override
        public final void onIabSetupFinished() {
            try {
                // Only the one product id is queried. An operation already in progress shows an
                // error toast, and an IllegalStateException restarts setup at most three times,
                // since trySetupNum passes the check at 0, 1 and 2 and stops at 3.
                iabHelper.queryInventoryAsync(Collections.singletonList(getString(R.string.product_id)), this);
            } catch (IabHelper.IabAsyncInProgressException e) {
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                if (trySetupNum++ < 3) {
                    iabHelper.startSetup(this);
                }
            }
        }

        @Override
        public final void onQueryInventoryFinished(IabResult result, Inventory inv) {
            Log.i(TAG, "onQueryInventoryFinished");
            this.inventory = inv;
            // On a failed query nothing changes, so hasPurchase keeps its value. Without a
            // purchase, the buy entry is offered only when the default display language is Italian
            // or Russian; with a purchase, the pro entry is shown.
            if (result.isSuccess()) {
                final String productId = getString(R.string.product_id);
                this.hasPurchase = inv.hasPurchase(productId);

                String displayLanguage = Locale.getDefault().getDisplayLanguage();
                Locale italianLocale = Locale.ITALIAN;
                Log.i(TAG, "hasPurchase=>" + hasPurchase + "; display language=>" + displayLanguage);
                if (!hasPurchase && (displayLanguage.equals(italianLocale.getDisplayLanguage()) || displayLanguage.equalsIgnoreCase("русский"))) {
                    purchasableItem.setText(getString(R.string.buy));
                    purchasableItem.setVisibility(View.VISIBLE);
                } else if (hasPurchase) {
                    purchasableItem.setText(getString(R.string.go_to_pro_section));
                    purchasableItem.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final void onIabPurchaseFinished(IabResult result) {
            // A successful purchase opens the pro screen and relabels the item; hasPurchase itself
            // is changed only by the inventory query or by setHasPurchase.
            if (!result.isSuccess()) {
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "Error purchasing: " + result);
            } else {
                startActivity(new Intent(getContext(), ProActivity.class));
                this.purchasableItem.setText(getString(R.string.go_to_pro_section));
            }

            Log.i(TAG, "onPurchaseFinished");
        }

        public final IabHelper getIabHelper() {
            return this.iabHelper;
        }

        /**
         * Called by the activity when request code 1 returns OK, so that later clicks open the pro
         * screen instead of the buy dialog.
         */
        public final void setHasPurchase() {
            this.hasPurchase = true;
        }
    }
}
