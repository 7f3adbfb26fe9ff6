/*
 * Serves the dashboard's pager its pages from a list filled by addFragments, returning page i as
 * the i-th fragment added.
 */
package com.kr.fingerprint.custom.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's pages, in the order they are added.
 */
public class BottomBarAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public BottomBarAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Does not notify the pager, so pages added after the adapter is set on a pager show only once
     * notifyDataSetChanged is called.
     */
    public void addFragments(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
