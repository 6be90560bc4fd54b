/*
 * Shows the fragments in fragmentList as pages of a ViewPager, with page count, content and titles
 * read from that list on each call, so a subclass that changes the list and notifies the adapter
 * changes the pager. Subclasses fill fragmentList and create mSectionsPagerAdapter and mViewPager;
 * the getters expose them.
 */
package org.videolan.vlc.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import java.util.List;

import org.videolan.vlc.fragment.BaseFragment;
import org.videolan.vlc.fragment.MyChannelFragment;

public abstract class BaseActivity extends AppCompatActivity{

    public final List<Fragment> getFragmentList() {
        return fragmentList;
    }
    protected MyChannelFragment myChannelFragment;
    protected List<Fragment> fragmentList;

    public final MyChannelFragment getMyChannelFragment() {
        // Reads index 2 of the list, not the myChannelFragment field, so the list needs at least
        // three entries and a MyChannelFragment at index 2.
        return (MyChannelFragment) fragmentList.get(2);
    }
    public final void setMyChannelFragment(Fragment fragment) {
        // Throws ClassCastException unless fragment is a MyChannelFragment.
        this.myChannelFragment=(MyChannelFragment) fragment;
    }


    public final SectionsPagerAdapter getmSectionsPagerAdapter() {
        return mSectionsPagerAdapter;
    }

    public final ViewPager getmViewPager() {
        return mViewPager;
    }
    /*
    按照fragment列表构造一个Pager！
     */
    protected SectionsPagerAdapter mSectionsPagerAdapter;
    protected ViewPager mViewPager;
    public final class SectionsPagerAdapter extends FragmentPagerAdapter {
        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public final Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public final int getCount() {
            return fragmentList.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Every fragment in the list must be a BaseFragment, or this cast fails.
            return ((BaseFragment)fragmentList.get(position)).getTitle();
        }

        /**
         * A tab that left fragmentList leaves the pager, and its fragment the FragmentManager, so
         * that a tab added later at its position shows the new fragment.
         */
        @Override
        public final int getItemPosition(Object object) {
            return fragmentList.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // A fragment still in the list is only detached by the superclass and stays in the
            // FragmentManager for reuse. A dropped fragment is removed and committed at once, even
            // after state is saved, so it is gone before a replacement page is built.
            if (fragmentList.contains(object)) {
                super.destroyItem(container, position, object);
            } else {
                getSupportFragmentManager().beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
            }
        }
    }
}
