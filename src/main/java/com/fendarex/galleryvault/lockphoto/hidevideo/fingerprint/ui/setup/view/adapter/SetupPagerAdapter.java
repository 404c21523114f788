/*
 * Pager adapter that serves a caller-supplied list of fragments by position, so page count and
 * order follow that list.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.setup.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseFragment;

import java.util.ArrayList;

public class SetupPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept by reference; getCount and getItem read it directly, so every position the pager asks
     * for must be below its size.
     */
    public ArrayList<BaseFragment> fragments;

    public SetupPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
