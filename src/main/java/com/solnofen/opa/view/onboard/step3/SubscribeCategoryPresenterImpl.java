/*
 * Drives the category subscription screen. getCategories fetches categories over the network,
 * marks each as unsubscribed, writes them to Realm and passes them to the view. saveCategories
 * writes the list the user edited to Realm, stores false as the onboard status in the session and
 * tells the view it is done. The Realm instance comes from the view's activity, so the view must
 * be attached before either path runs.
 */
package com.solnofen.opa.view.onboard.step3;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.model.MerchantCategory;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.SessionManager;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.mvp.MvpLceView;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribeCategoryPresenterImpl implements SubscribeCategoryContract.SubscribeCategoryPresenter {

    SubscribeCategoryContract.SubscribeCategoryView mView;

    EventBus mEventBus = EventBus.getDefault();

    public SubscribeCategoryPresenterImpl(SubscribeCategoryContract.SubscribeCategoryView view) {
        this.mView = view;
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void getCategories(int source) {
        // Any other source value does nothing: no loading state and no callback.
        if(source == MvpLcePresenter.SOURCE_API){
            mView.showLoading(true);

            NetworkService service = RestClient.createService(NetworkService.class);
            Call<OpaResponse<MerchantCategories>> call = service.getMerchantCategories();
            call.enqueue(new Callback<OpaResponse<MerchantCategories>>() {
                @Override
                public void onResponse(Call<OpaResponse<MerchantCategories>> call, Response<OpaResponse<MerchantCategories>> response) {
                    mView.showLoading(false);
                    // Retrofit gives a null body for non-2xx responses, so those fall through to
                    // the connection error below.
                    OpaResponse<MerchantCategories> apiResponse = response.body();

                    if(apiResponse != null && apiResponse.isSuccessful()){
                        MerchantCategories categories = apiResponse.getObject();

                        // Resets every fetched category to unsubscribed before saving, so each
                        // fetch starts with nothing selected.
                        for(int i=0; i<categories.size(); i++){
                            categories.get(i).setSubscribed(false);
                        }

                        saveCategoriesToLocal(categories);

                        showData(categories, false, MvpLcePresenter.SOURCE_API);


                    }
                    else{
                        // A successful HTTP call whose payload reports failure shows the same
                        // connection error as a network failure.
                        mView.showError(MvpLceView.LCE_ERROR, R.string.message_error_connection);
                    }

                }

                @Override
                public void onFailure(Call<OpaResponse<MerchantCategories>> call, Throwable t) {
                    mView.showLoading(false);
                    mView.showError(MvpLceView.LCE_ERROR, R.string.message_error_connection);
                }
            });
        }
    }


    @Override
    public void saveCategories(MerchantCategories merchantCategories) {
        mView.showProgressDialog( "Mohon tunggu...", true);

        saveCategoriesToLocal(merchantCategories);

        mView.showProgressDialog( "Mohon tunggu...", true);

        SessionManager sessionManager = new SessionManager(mView.getContext());
        // The status is written before onCategorySubscriptionDone, so the session is already
        // updated when the view reacts.
        sessionManager.saveOnBoardStatus(false);

        mView.onCategorySubscriptionDone();
    }

    @Override
    public void showData(MerchantCategories data, boolean append, int source) {
        // Always passes false for append, whatever the argument is.
        mView.setData(data, false, source);
    }

    /**
     * Each category is committed in its own transaction, so if one fails, the earlier ones stay
     * saved. An empty list opens no transaction. copyToRealmOrUpdate inserts the row or overwrites
     * it by primary key.
     */
    private void saveCategoriesToLocal(MerchantCategories merchantCategories) {
        Realm realm = DBController.with(mView.getActivity()).getRealm();

        for (int i = 0; i < merchantCategories.size(); i++) {
            MerchantCategory merchantCategory = merchantCategories.get(i);

            realm.beginTransaction();
            realm.copyToRealmOrUpdate(merchantCategory);
            realm.commitTransaction();

        }
    }
}
