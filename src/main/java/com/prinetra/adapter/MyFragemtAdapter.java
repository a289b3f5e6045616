/*
 * Supplies a ViewPager with fragments from a fixed list, and presents four or more of them as an
 * endless loop.
 */
package com.prinetra.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 填充页adapter
 */
public class MyFragemtAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public MyFragemtAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // With four or more fragments the count is Integer.MAX_VALUE, so positions wrap: with 5
        // fragments, position 7 maps to index 7 % 5 = 2.
        return mFragments.size() < 4 ? mFragments.get(position) : mFragments.get(position % mFragments.size());
    }

    @Override
    public int getCount() {
        /**
         * 适配fragment至少4个切换流畅，数据为4个或者4个以上，则数据可以循环，当Fragment不足4个时，不能进行循环切换
         */
        return mFragments.size() < 4 ? mFragments.size() : Integer.MAX_VALUE;
    }
}
