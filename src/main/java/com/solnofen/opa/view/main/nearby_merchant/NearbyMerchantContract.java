/*
 * Declares the nearby-merchant screen's view, which switches between list and map modes, and a
 * presenter that loads Merchants for a category at a latitude and longitude given as strings,
 * optionally as a pull-to-refresh.
 */
package com.solnofen.opa.view.main.nearby_merchant;

import com.solnofen.opa.api.response.Merchants;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.mvp.MvpLceView;

public class NearbyMerchantContract {

    public interface NearbyMerchantView extends MvpLceView<Merchants> {

        int MODE_LIST = 1;
        int MODE_MAP = 2;

        void switchView(int mode);
    }

    public interface NearbyMerchantPresenter extends MvpLcePresenter<Merchants> {
        void getMerchants(boolean pullToRefresh, String category, String lat, String lng);
    }
}
