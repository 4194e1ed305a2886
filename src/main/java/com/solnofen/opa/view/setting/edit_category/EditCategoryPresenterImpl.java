/*
 * Loads merchant categories either from the local Realm store or from the API and hands them to
 * the view as one MerchantCategories list. On the API path, each fetched category that already
 * exists locally takes the local subscribed flag before the list is written back to Realm and
 * shown. saveCategory persists the view's edited list, posts a CategoryChangeEvent so other
 * subscribers can refresh, and then tells the view the update finished. The view is given in the
 * constructor and used by every method, so onAttachView must be called first to set up its
 * widgets.
 */
package com.solnofen.opa.view.setting.edit_category;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.event.CategoryChangeEvent;
import com.solnofen.opa.model.MerchantCategory;
import com.solnofen.opa.util.DBController;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.mvp.MvpLceView;
import com.valvirex.util.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditCategoryPresenterImpl implements EditCategoryContract.EditCategoryPresenter {
    EventBus mEventBus=EventBus.getDefault();
    EditCategoryContract.EditCategoryView mView;

    public EditCategoryPresenterImpl( EditCategoryContract.EditCategoryView view) {
        this.mView = view;
    }


    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    /**
     * A source equal to SOURCE_LOCAL reads synchronously from Realm; any other value starts an
     * asynchronous API call whose callbacks finish the work later.
     */
    @Override
    public void getCategories(int source) {
         if(source==MvpLcePresenter.SOURCE_LOCAL){
            mView.showLoading(true);
            RealmResults<MerchantCategory> categoryRealmResults= DBController.with(mView.getActivity()).getMerchantCategories();
            Iterator<MerchantCategory> it=categoryRealmResults.iterator();
            MerchantCategories categories=new MerchantCategories();
            // Copies the live Realm results into a plain MerchantCategories list so the view gets
            // the same list type on both paths.
            while(it.hasNext()){
                categories.add(it.next());
            }
            // Data is delivered before the spinner is turned off, in the same call, so the view
            // never shows an empty, non-loading state in between.
            showData(categories, false, MvpLcePresenter.SOURCE_LOCAL);
            mView.showLoading(false);
        }
        else {
             mView.showLoading(true);

             NetworkService networkService= RestClient.createService(NetworkService.class);
             Call<OpaResponse<MerchantCategories>> call=networkService.getMerchantCategories();

             call.enqueue(new Callback<OpaResponse<MerchantCategories>>() {
                 @Override
                 public void onResponse(Call<OpaResponse<MerchantCategories>> call, Response<OpaResponse<MerchantCategories>> response) {
                     // Loading is switched off before the body is checked, so every response, good
                     // or bad, ends the spinner.
                     mView.showLoading(false);
                     OpaResponse<MerchantCategories> apiResponse=response.body();

                     // A null body or an unsuccessful flag both end in the same connection error;
                     // nothing is saved or shown then.
                     if(apiResponse!=null&&apiResponse.isSuccessful()){
                         MerchantCategories categories=apiResponse.getObject();
                         // keep the subscription state already stored locally
                         for(int i=0;i<categories.size();i++){
                             MerchantCategory category=categories.get(i);
                             // Looks each category up by id; a category with no local row keeps
                             // whatever subscribed value the API sent.
                             MerchantCategory localCat=DBController.with(mView.getActivity()).getMerchantCategoryById(category.getCategoryId());
                             if(localCat!=null){
                                 Utils.log(localCat.getName()+" is-subscribed:"+localCat.isSubscribed());
                                 categories.get(i).setSubscribed(localCat.isSubscribed());
                             }
                         }
                         // Saving after the merge keeps the stored subscribed flags unchanged
                         // while the other fields come from the API.
                         saveCategories(categories);
                         showData(categories,false,MvpLcePresenter.SOURCE_API);
                     }
                     else mView.showError(MvpLceView.LCE_ERROR, R.string.message_error_connection);
                 }

                 @Override
                 public void onFailure(Call<OpaResponse<MerchantCategories>> call, Throwable t) {
                     // A transport failure shows the same error as a bad response, so the view
                     // cannot tell them apart.
                     mView.showLoading(false);
                     mView.showError(MvpLceView.LCE_ERROR, R.string.message_error_connection);
                 }
             });
        }
    }

    @Override
    public void saveCategory(MerchantCategories merchantCategories) {
        // The order matters: data is written to Realm before the event goes out, so a subscriber
        // that reads the database on the event sees the new values.
        saveCategories(merchantCategories);
        EventBus.getDefault().post(new CategoryChangeEvent(merchantCategories));
        mView.onCategoryUpdated();
    }

    @Override
    public void showData(MerchantCategories dataset, boolean pullToRefresh, int dataSource) {
        // pullToRefresh is ignored and false is always passed on; only the source reaches the
        // view.
        mView.setData(dataset, false, dataSource);
    }

    // save realmobject to db
    private void saveCategories(MerchantCategories merchantCategories){
        // Each category is written in its own transaction, so if one copy throws, the ones before
        // it stay committed. copyToRealmOrUpdate inserts a new row or overwrites the row with the
        // same primary key.
        Realm realm=DBController.with(mView.getActivity()).getRealm();
        for(int i=0;i<merchantCategories.size();i++) {

            MerchantCategory category = merchantCategories.get(i);
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(category);
            Utils.log(category.getName()+" is-subscribed:"+category.isSubscribed());
            realm.commitTransaction();
        }
    }
}
