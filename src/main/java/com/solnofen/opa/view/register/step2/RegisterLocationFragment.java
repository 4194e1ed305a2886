/*
 * A registration step where the user picks a province and then a city from two spinners. On first
 * display both lists hold only a placeholder row with id "0", and the presenter is asked for
 * provinces. Picking a province stores its id and asks the presenter for that province's cities.
 * The presenter never hands lists back directly: it posts events on the default EventBus, and this
 * fragment receives them only between onStart and onStop. The two id fields are the state shared
 * with the presenter, which reads them back through getSelectedProvince and getSelectedCity.
 */
package com.solnofen.opa.view.register.step2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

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
import com.solnofen.opa.view.register.IRegisterActivity;
import com.solnofen.opa.view.register.RegisterFragmentBase;
import com.valvirex.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterLocationFragment extends RegisterFragmentBase
        implements RegisterLocationContract.RegisterLocationView {

    @BindView(R.id.pb_province)
    ProgressBar mProvinceProgressBar;
    @BindView(R.id.pb_city)
    ProgressBar mCityProgressBar;
    @BindView(R.id.sp_province)
    Spinner mProvinceSpinner;
    @BindView(R.id.sp_city)
    Spinner mCitySpinner;

    RegisterLocationContract.RegisterLocationPresenter mPresenter;

    /**
     * "0" is the id of the placeholder rows, so it means nothing has been chosen yet; the
     * presenter compares against this exact string.
     */
    String idSelectedProvince = "0";
    String idSelectedCity = "0";

    ProvinceAdapter mProvinceAdapter;
    CityAdapter mCityAdapter;
    /**
     * These lists back the spinner adapters, so a spinner position is used directly as an index
     * into them; whenever this class builds them, index 0 is the placeholder.
     */
    ProvinceList provinces;
    Cities cities;

    /**
     * Set by the hosting activity; while it is null, pressing next does nothing.
     */
    IRegisterActivity registerActivityInterface;

    public static RegisterLocationFragment newInstance(){
        RegisterLocationFragment fragment = new RegisterLocationFragment();
        return fragment;
    }

    @Override
    public void setRegisterActivityInterface(IRegisterActivity mInterface){
        this.registerActivityInterface = mInterface;
    }

    @OnClick(R.id.btn_next)
    public void onNextBtnClicked(){
        // The ids are passed on as they stand, so either may still be the placeholder "0" if
        // nothing was picked.
        if (registerActivityInterface != null){
            registerActivityInterface.onRegisterLocationDone(idSelectedProvince, idSelectedCity);
        }
    }

    @OnItemSelected(R.id.sp_province)
    public void onProvinceItemSelected(Spinner spinner, int position){
        // Choosing the placeholder at position 0 resets the id to "0", and getCities then makes no
        // request.
        Province selected = provinces.get(position);
        // Restoring the kept province when the view is rebuilt fires this again; the kept cities
        // and the chosen city stay.
        if (selected.getProvinceId().equals(idSelectedProvince)){
            return;
        }
        idSelectedProvince = selected.getProvinceId();
        Utils.log("get cities " + idSelectedProvince);
        // The id field must be assigned before this call, because the presenter reads it back
        // through getSelectedProvince.
        mPresenter.getCities();
    }

    @OnItemSelected(R.id.sp_city)
    public void onCityItemSelected(Spinner spinner, int position){
        City selected = cities.get(position);
        idSelectedCity = selected.getCityId();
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
    public void hideKeyboard() {

    }

    @Override
    public void showError(int messageResId) {

    }

    @Override
    protected int getTitle() {
        return R.string.title_register_location;
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_register_location;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        // A new presenter is made each time the view is ready; onAttachView calls back into
        // initViews.
        mPresenter = new RegisterLocationPresenterImpl(this);
        mPresenter.onAttachView();

    }

    @Override
    public void initViews() {
        // Both lists are non-null only after an earlier initViews run on this fragment object, so
        // the view is rebuilt from the kept data instead of loading again.
        if (provinces != null && cities != null){
            mProvinceAdapter = new ProvinceAdapter(getContext(), provinces);
            mProvinceSpinner.setAdapter(mProvinceAdapter);
            mCityAdapter = new CityAdapter(getContext(), cities);
            mCitySpinner.setAdapter(mCityAdapter);
            Utils.log("id-kota:"+idSelectedCity + " idProvinsi:" + idSelectedProvince);
            // A result of -1 means the stored id is not in the list, and the spinner keeps its
            // default position.
            int indexProvince = mProvinceAdapter.getPositionById(idSelectedProvince);
            if (indexProvince != -1){
                mProvinceSpinner.setSelection(indexProvince);
            }
            int indexCity = mCityAdapter.getPositionById(idSelectedCity);
            if (indexCity != -1){
                mCitySpinner.setSelection(indexCity);
            }
        }else {
            // First run: placeholder-only lists keep the spinners from being empty while provinces
            // load.
            fillDefaultProvince();
            fillDefaultCity();
            mProvinceAdapter = new ProvinceAdapter(getContext(), provinces);
            mProvinceSpinner.setAdapter(mProvinceAdapter);
            mCityAdapter = new CityAdapter(getContext(), cities);
            mCitySpinner.setAdapter(mCityAdapter);
            // Only provinces are requested here; cities follow once a real province is selected.
            mPresenter.getProvince();
        }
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
    public void showInvalidForm(int errorType, int messageId) {

    }

    @Override
    public void showLoadingProvince(boolean show) {
        // The spinner and its progress bar swap places, so only one of them is visible at a time.
        if (show){
            mProvinceSpinner.setVisibility(View.GONE);
            mProvinceProgressBar.setVisibility(View.VISIBLE);
        }else{
            mProvinceSpinner.setVisibility(View.VISIBLE);
            mProvinceProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingCityy(boolean show) {
        if (show){
            mCitySpinner.setVisibility(View.GONE);
            mCityProgressBar.setVisibility(View.VISIBLE);
        }else{
            mCitySpinner.setVisibility(View.VISIBLE);
            mCityProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the field with a new list holding only the placeholder row with id "0".
     */
    private void fillDefaultProvince() {
        provinces = new ProvinceList();
        Province province = new Province();
        province.setName("Provinsi*");
        province.setProvinceId("0");
        province.setStatus(0);
        provinces.add(province);
    }

    private void fillDefaultCity() {
        cities = new Cities();
        City city = new City();
        city.setName("Kota*");
        city.setCityId("0");
        city.setProvinceId("0");
        city.setStatus(0);
        cities.add(city);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means load results that arrive while the
        // fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the spinner can be updated directly. For example, if the
     * server returns 3 provinces, the field becomes a fresh list of 4 rows with the placeholder at
     * position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProvinceEvent(GetProvinceEvent event){
        // A null list is ignored, leaving the current spinner contents in place.
        if (event.getProvinces() != null){
            ProvinceList list = event.getProvinces();
            provinces.clear();
            fillDefaultProvince();
            provinces.addAll(list);
            // A new adapter is built because the field now refers to a different list object than
            // the old adapter held.
            mProvinceAdapter = new ProvinceAdapter(getContext(), provinces);
            mProvinceSpinner.setAdapter(mProvinceAdapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCityEvent(GetCityEvent event){
        if (event.getCities() != null){
            Cities list = event.getCities();
            cities.clear();
            fillDefaultCity();
            cities.addAll(list);
            mCityAdapter = new CityAdapter(getContext(), cities);
            mCitySpinner.setAdapter(mCityAdapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetrofitErrorEvent(RetrofitErrorEvent event){
        disableForm(true);
        new AlertDialog.Builder(getContext())
                .setTitle("Koneksi Gagal")
                .setMessage("Gagal mengambil data lokasi")
                .setPositiveButton("Coba Lagi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mPresenter.getProvince();
                    }
                })
                .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }
}
