package com.prinetra.fragment;

import android.support.v4.app.Fragment;

/**
 * Lazy-loading base for fragments in a ViewPager: isVisible follows the user-visible hint, and
 * becoming visible calls lazyLoad, becoming hidden calls onInvisible.
 */
public abstract class MyBaseFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    /**
     * Loads the data once the fragment is visible and its view is ready.
     */
    protected abstract void lazyLoad();

    protected void onInvisible() {
    }
}
