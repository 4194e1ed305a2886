/*
 * View contract for loading, empty, error and content states; showError(int, int) pairs one of the
 * error-type constants below with a string resource id.
 */
package com.valvirex.mvp;

public interface MvpLceView<M> extends MvpView {

    public static final int DEFAULT_ERROR = 1;
    public static final int LCE_ERROR = 2;
    public static final int ACTION_ERROR = 3;

    void showError(String msg);

    void showError(int errorType, int messageResId);

    void showLoading(boolean pullToRefresh);

    void showEmpty(boolean show);

    void enableLoadMore(boolean enable);

    void setData(M data, boolean canLoadMore, int dataSource);
}
