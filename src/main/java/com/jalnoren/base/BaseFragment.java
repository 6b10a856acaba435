/*
 * Base fragment that inflates getLayoutId() and then runs initData, initView, initListener and
 * load before returning the view, so the hooks can already use findView.
 */
package com.jalnoren.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected View mContentView;

    protected abstract int getLayoutId();

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(getLayoutId(), container, false);
        initData();
        initView();
        initListener();
        load();
        return mContentView;
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void load() {
    }

    /**
     * Throws NullPointerException if called before onCreateView sets mContentView.
     */
    public <T extends View> T findView(int id) {
        return mContentView.findViewById(id);
    }
}
