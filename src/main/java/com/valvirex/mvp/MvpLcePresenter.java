/*
 * Presenter contract that receives data flagged for pull-to-refresh and tagged with a source code,
 * SOURCE_LOCAL or SOURCE_API.
 */
package com.valvirex.mvp;

public interface MvpLcePresenter<Data> extends MvpPresenter {

    public static final int SOURCE_LOCAL = 1;
    public static final int SOURCE_API = 2;

    void showData(Data data, boolean pullToRefresh, int source);
}
