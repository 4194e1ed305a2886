/*
 * Base activity that fixes the start-up order. It sets the layout from getActivityView, binds
 * ButterKnife fields, and only then calls onViewReady, so subclasses can use bound views in
 * onViewReady.
 */
package com.valvirex.mvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class ValvirexActivity<Data> extends AppCompatActivity {

    protected Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityView());
        ButterKnife.bind(this);
        onViewReady(savedInstanceState);
    }

    protected abstract int getActivityView();

    protected abstract void onViewReady(Bundle savedInstanceState);
}
