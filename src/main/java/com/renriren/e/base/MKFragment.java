/*
 * Base Fragment that inflates the layout from setLayout, keeps it as rootView, and runs initView
 * then initData once the view exists.
 */
package com.renriren.e.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：setLayout 的布局加载后执行 initView、initData
 */
public abstract class MKFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    /**
     * Set in onCreateView, and bindViewByID searches it, so view lookups work only after that
     * point.
     */
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    protected <T extends View> T bindViewByID(int id) {
        return (T) rootView.findViewById(id);
    }
}
