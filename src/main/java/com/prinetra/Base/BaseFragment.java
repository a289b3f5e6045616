package com.prinetra.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the ButterKnife fragments: inflates getLayoutId, binds the views, hands the arguments to
 * initArguments, then calls initCircle. A layout holding a SmartRefreshLayout with the id smartrefresh
 * gets it in mRefreshLayout: a refresh asks getListDateFromNet for page 1, a load-more for the next
 * page, with the page in mCurrentPager.
 */
public abstract class BaseFragment extends Fragment implements BaseImpl {

    protected SmartRefreshLayout mRefreshLayout;
    protected int mCurrentPager = 1;

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initArguments(getArguments());
        mRefreshLayout = view.findViewById(R.id.smartrefresh);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    mCurrentPager = 1;
                    getListDateFromNet();
                }
            });
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    mCurrentPager++;
                    getListDateFromNet();
                }
            });
        }
        initCircle();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initArguments(Bundle arguments);

    /**
     * Sets up the bound views and starts the requests.
     */
    protected abstract void initCircle();

    /**
     * Loads page mCurrentPager of the fragment's list; fragments with a refreshable list override it.
     */
    protected void getListDateFromNet() {
    }

    @Override
    public void addDisposable(Disposable d) {
        mDisposables.add(d);
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }
}
