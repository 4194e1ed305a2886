/*
 * Base fragment that inflates getFragmentView and binds ButterKnife fields in onCreateView.
 * onViewReady runs afterwards from onViewCreated, when the bound views exist.
 */
package com.valvirex.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class ValvirexFragment<Data> extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getActivity()).inflate(getFragmentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady(savedInstanceState);
    }

    /**
     * Must return a string resource id.
     */
    protected abstract int getTitle();

    protected abstract int getFragmentView();

    protected abstract void onViewReady(@Nullable Bundle savedInstanceState);
}
