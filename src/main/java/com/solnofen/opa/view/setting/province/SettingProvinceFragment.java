/*
 * Settings screen where a logged-in user picks a province and a city from two spinners and saves
 * them. onViewReady reads the current user, creates the presenter and attaches it, which calls
 * back into initViews to fill the spinners and, when no lists are held yet, to request provinces.
 * Lists come back as EventBus events while the fragment is started; choosing a province asks the
 * presenter for its cities, and choosing a city only records its id. Both lists always start with
 * a placeholder entry whose id is "0", and that id is what the presenter treats as "nothing
 * chosen".
 */
package com.solnofen.opa.view.setting.province;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.Cities;
import com.solnofen.opa.api.response.ProvinceList;
import com.solnofen.opa.event.GetCityEvent;
import com.solnofen.opa.event.GetProvinceEvent;
import com.solnofen.opa.event.RetrofitErrorEvent;
import com.solnofen.opa.model.City;
import com.solnofen.opa.model.Province;
import com.solnofen.opa.model.User;
import com.solnofen.opa.view.base.OpaFragment;
import com.solnofen.opa.view.register.step2.CityAdapter;
import com.solnofen.opa.view.register.step2.ProvinceAdapter;
import com.valvirex.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingProvinceFragment extends OpaFragment implements SettingProvinceContract.View {

    @BindView(R.id.pb_province)
    ProgressBar mProvinceProgressBar;
    @BindView(R.id.pb_city)
    ProgressBar mCityProgressBar;
    @BindView(R.id.sp_province)
    Spinner mProvinceSpinner;
    @BindView(R.id.sp_city)
    Spinner mCitySpinner;

    @BindView(R.id.btn_next)
    Button mNextButton;

    ProgressDialog mProgressDialog;
    User currentUser;
    SettingProvinceContract.Presenter mPresenter;
    ProvinceList provinces;
    Cities cities;
    ProvinceAdapter mProvinceAdapter;
    CityAdapter mCityAdapter;
    /**
     * "0" is the placeholder id shared with fillDefaultProvince and fillDefaultCity, and the
     * presenter rejects it when the user saves.
     */
    String idSelectedProvince="0";
    String idSelectedCity="0";

    public static SettingProvinceFragment newInstance() {
        SettingProvinceFragment fragment = new SettingProvinceFragment();
        return fragment;
    }

    @Override
    protected int getTitle() {
        return R.string.title_register_location;
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_register_location;
    }

    /**
     * The session must be initialised before the user is read, and the presenter must exist before
     * onAttachView, since that call runs initViews, which may call mPresenter.getProvince.
     */
    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        initUserSession();
        currentUser=session.getCurrentUser(getActivity());
        mPresenter=new SettingProvincePresenterImpl(this);
        mPresenter.onAttachView();
    }

    @Override
    public void initViews() {
        // The saved user's ids are loaded first so the spinners can preselect them once lists
        // arrive; a user saved without them keeps the placeholders.
        if(currentUser.getProvinceId()!=null) idSelectedProvince=currentUser.getProvinceId();
        if(currentUser.getCityId()!=null) idSelectedCity=currentUser.getCityId();
        // Both lists are non-null only when this fragment instance already holds data, and then no
        // request is made. Otherwise each spinner gets a one-entry placeholder list so it is never
        // empty while the fetch runs.
        if(provinces!=null&&cities!=null){
            mProvinceAdapter=new ProvinceAdapter(getContext(), provinces);
            mProvinceSpinner.setAdapter(mProvinceAdapter);
            mCityAdapter=new CityAdapter(getContext(), cities);
            mCitySpinner.setAdapter(mCityAdapter);

            Utils.log("id-kota:"+idSelectedCity+" idProvinsi:"+idSelectedProvince);
            int indexProvince=mProvinceAdapter.getPositionById(idSelectedProvince);
            if(indexProvince!=-1) mProvinceSpinner.setSelection(indexProvince);
            int indexCity=mCityAdapter.getPositionById(idSelectedCity);
            if(indexCity!=-1) mCitySpinner.setSelection(indexCity);

        }
        else {
            fillDefaultProvince();
            fillDefaultCity();
            mProvinceAdapter=new ProvinceAdapter(getContext(), provinces);
            mProvinceSpinner.setAdapter(mProvinceAdapter);
            mCityAdapter=new CityAdapter(getContext(), cities);
            mCitySpinner.setAdapter(mCityAdapter);
            mPresenter.getProvince();
        }
        mNextButton.setText("Simpan");

    }

    @Override
    public void showLoading(boolean showLoading) {

    }

    @Override
    public void disableForm(boolean disable) {

    }

    @Override
    public void resetErrors() {

    }

    @Override
    public String getSelectedProvince() {
        return idSelectedProvince;
    }

    @Override
    public String getSelectedCity() {
        return idSelectedCity;
    }

    @Override
    public void showInvalidForm(int form, int messageResId) {
        Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingProvince(boolean showLoading) {
        if(showLoading){
            mProvinceSpinner.setVisibility(View.GONE);
            mProvinceProgressBar.setVisibility(View.VISIBLE);
        }
        else {
            mProvinceSpinner.setVisibility(View.VISIBLE);
            mProvinceProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingCityy(boolean showLoading) {
        if(showLoading){
            mCitySpinner.setVisibility(View.GONE);
            mCityProgressBar.setVisibility(View.VISIBLE);
        }
        else {
            mCitySpinner.setVisibility(View.VISIBLE);
            mCityProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int messageResId) {

    }

    @Override
    public void showProgressDialog(String message, boolean show) {
        // The dialog has an empty title, is indeterminate and can be cancelled by the user; a call
        // with show false dismisses the last dialog that was shown.
        if(show){
            mProgressDialog=ProgressDialog.show(getActivity(), "", message, true, true);
        }
        else mProgressDialog.dismiss();
    }

    @Override
    public void onUpdateProvinceSuccess() {
        Toast.makeText(getContext(), "Berhasil memperbarui provinsi dan kota", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideKeyboard() {

    }

    /**
     * Replaces provinces with a new list, not the old one, that holds only the placeholder at
     * index 0.
     */
    private void fillDefaultProvince(){
        provinces=new ProvinceList();
        Province defaultProvince=new Province();
        defaultProvince.setName("Provinsi*");
        defaultProvince.setProvinceId("0");
        defaultProvince.setStatus(0);
        provinces.add(defaultProvince);
    }

    private void fillDefaultCity(){
        cities=new Cities();
        City defaultCity=new City();
        defaultCity.setName("Kota*");
        defaultCity.setCityId("0");
        defaultCity.setProvinceId("0");
        defaultCity.setStatus(0);
        cities.add(defaultCity);
    }

    @OnClick(R.id.btn_next)
    public void onSaveBtnClicked(){
        // The save uses the ids the spinner callbacks recorded, not the spinner positions.
        mPresenter.saveProvince(session.getUserId(), idSelectedProvince, idSelectedCity);
    }

    @OnItemSelected(R.id.sp_province)
    public void onProvinceItemSelected(Spinner spinner, int position) {
        // Index 0 is the placeholder, so picking it sets the id to "0", and getCities then returns
        // without a request.
        Province province=provinces.get(position);
        idSelectedProvince=province.getProvinceId();
        Utils.log("get cities "+idSelectedProvince);
        mPresenter.getCities();
    }

    @OnItemSelected(R.id.sp_city)
    public void onCityItemSelected(Spinner spinner, int position) {
        City city=cities.get(position);
        idSelectedCity=city.getCityId();
    }

    /**
     * Register and unregister are paired with start and stop, so list and error events posted
     * while the fragment is stopped are not delivered to it.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets the handler touch the spinners even though the post comes from a
     * network callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProvinceEvent(GetProvinceEvent event){
        if(event.getProvinces()!=null){

            ProvinceList datasource=event.getProvinces();
            // clear empties the old list, but fillDefaultProvince then points provinces at a new
            // placeholder-only list, so the result is placeholder plus fetched data; for example,
            // 3 fetched provinces give 4 entries, with the first real one at index 1.
            provinces.clear();
            fillDefaultProvince();
            provinces.addAll(datasource);
            mProvinceAdapter=new ProvinceAdapter(getContext(), provinces);
            mProvinceSpinner.setAdapter(mProvinceAdapter);

            // Restores the user's saved or last chosen province if it is in the new list;
            // otherwise the spinner keeps its default selection.
            int indexProvince=mProvinceAdapter.getPositionById(idSelectedProvince);
            if(indexProvince!=-1) mProvinceSpinner.setSelection(indexProvince);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCityEvent(GetCityEvent event){
        if(event.getCities()!=null){
            Cities datasource=event.getCities();

            cities.clear();
            fillDefaultCity();
            cities.addAll(datasource);
            mCityAdapter=new CityAdapter(getContext(), cities);
            mCitySpinner.setAdapter(mCityAdapter);
            // Matching uses the city stored on the user, not the last pick. For example, after
            // switching to a province that does not contain that city, the index is -1, so
            // idSelectedCity falls back to "0" and saving is blocked until a city is chosen.
            int indexCity=mCityAdapter.getPositionById(currentUser.getCityId());
            idSelectedCity=indexCity!=-1?currentUser.getCityId():"0";
            if(indexCity!=-1) mCitySpinner.setSelection(indexCity);
        }
    }

    /**
     * Shows the message from any RetrofitErrorEvent, which covers the province, city and save
     * requests alike.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetrofitErrorEvent(RetrofitErrorEvent event){
        Toast.makeText(getContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
