package com.prinetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the classic fragments. onCreateView calls initVariables, initViews (which inflates and
 * returns the view), loadData with that view and initListener, in that order.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initVariables();
        View view = initViews(inflater, container, savedInstanceState);
        loadData(view);
        initListener();
        return view;
    }

    public abstract void initVariables();

    public abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Finds the views in the inflated view and starts the requests.
     */
    public abstract void loadData(View view);

    public abstract void initListener();
}
