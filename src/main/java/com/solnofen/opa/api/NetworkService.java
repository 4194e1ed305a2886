/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each abstract method into a request
 * whose path is resolved against the base URL set in RestClient.createService. Form-encoded POSTs
 * send each @Field as a form field, GETs append each @Query to the URL, and multipart POSTs send
 * each @Part as its own body part. Each method returns an unexecuted Call, so nothing is sent
 * until the caller runs execute or enqueue, and a Call can run only once. Gson parses each reply
 * into the type named in the method's return type.
 */
package com.solnofen.opa.api;

import com.solnofen.opa.api.response.ChangeAvatarResponse;
import com.solnofen.opa.api.response.Cities;
import com.solnofen.opa.api.response.Fee;
import com.solnofen.opa.api.response.ForgotPasswordResponse;
import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.api.response.MerchantDetail;
import com.solnofen.opa.api.response.Merchants;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.api.response.OrderDetail;
import com.solnofen.opa.api.response.OrderResponse;
import com.solnofen.opa.api.response.Orders;
import com.solnofen.opa.api.response.ProvinceList;
import com.solnofen.opa.api.response.RegisterResponse;
import com.solnofen.opa.api.response.UserList;
import com.solnofen.opa.api.response.VerificationCode;
import com.solnofen.opa.api.response.VerificationCodeID;
import com.solnofen.opa.model.Charge;
import com.solnofen.opa.model.FavoriteProduct;
import com.solnofen.opa.model.Promo;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface NetworkService {

    /**
     * Sends the phone number and password as form fields, and a successful reply carries the user
     * list inside OpaResponse. If an argument is null, Retrofit leaves that field out of the form
     * instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("customer/login")
    Call<OpaResponse<UserList>> login(@Field("no_hp") String phone, @Field("password") String password);

    /**
     * Ties the device's push token to a customer id. The return type is the raw OpaResponse, so no
     * payload type is given to the converter.
     */
    @FormUrlEncoded
    @POST("customer/fcm_token")
    Call<OpaResponse> updateFcmToken(@Field("id_konsumen") String userId, @Field("token") String token);

    @FormUrlEncoded
    @POST("customer/check_phone")
    Call<OpaResponse> checkPhoneNumber(@Field("no_hp") String phone);

    /**
     * Asks for a code for the phone number. The id in the returned VerificationCodeID is what
     * checkVerificationCode, register and forgotPassword take as id_verifikasi, together with the
     * code the user types.
     */
    @FormUrlEncoded
    @POST("verification/request")
    Call<VerificationCodeID> getVerificationCode(@Field("no_hp") String phone);

    /**
     * Works like getVerificationCode but on the forgot-password path, and its id goes into
     * forgotPassword.
     */
    @FormUrlEncoded
    @POST("verification/request_forgot_password")
    Call<VerificationCodeID> getVerificationCodeForgotPassword(@Field("no_hp") String phone);

    @FormUrlEncoded
    @POST("verification/check")
    Call<VerificationCode> checkVerificationCode(@Field("id_verifikasi") String codeId,
                                                 @Field("kode_verifikasi") String code);

    /**
     * Sends the verification id and code together with the account data, so getVerificationCode
     * must have run first to get the id.
     */
    @FormUrlEncoded
    @POST("customer/register")
    Call<RegisterResponse> register(@Field("no_hp") String phone, @Field("password") String password,
                                    @Field("id_provinsi") String provinceId, @Field("id_kota") String cityId,
                                    @Field("id_verifikasi") String verificationId,
                                    @Field("kode_verifikasi") String verificationCode);

    @FormUrlEncoded
    @POST("customer/forgot_password")
    Call<ForgotPasswordResponse> forgotPassword(@Field("no_hp") String phone, @Field("id_verifikasi") String codeId,
                                                @Field("kode_verifikasi") String code);

    @FormUrlEncoded
    @POST("customer/new_password")
    Call<OpaResponse> newPassword(@Field("id_konsumen") String userId, @Field("password") String password);

    /**
     * Sends the old and the new password as separate fields, unlike newPassword, which sends only
     * one.
     */
    @FormUrlEncoded
    @POST("customer/update_password")
    Call<OpaResponse> updatePassword(@Field("id_konsumen") String userId, @Field("password_lama") String oldPassword,
                                     @Field("password_baru") String newPassword);

    @FormUrlEncoded
    @POST("customer/complete_profile")
    Call<OpaResponse> completeProfile(@Field("id_konsumen") String userId, @Field("nama") String name,
                                      @Field("alamat") String address);

    /**
     * Coordinates go as strings, so callers must format the doubles themselves. updateLocation
     * sends the same three fields to a different path.
     */
    @FormUrlEncoded
    @POST("customer/delivery_location")
    Call<OpaResponse> setDeliveryLocation(@Field("id_konsumen") String userId, @Field("latitude") String lat,
                                          @Field("longitude") String lng);

    @FormUrlEncoded
    @POST("customer/update_location")
    Call<OpaResponse> updateLocation(@Field("id_konsumen") String userId, @Field("latitude") String lat,
                                     @Field("longitude") String lng);

    @FormUrlEncoded
    @POST("customer/update_address")
    Call<OpaResponse> updateAddress(@Field("id_konsumen") String userId, @Field("alamat") String address);

    @FormUrlEncoded
    @POST("customer/update_province_city")
    Call<OpaResponse> updateProvinceCity(@Field("id_konsumen") String userId, @Field("id_provinsi") String provinceId,
                                         @Field("id_kota") String cityId);

    /**
     * In this multipart upload, the id and the file name are text parts named by their
     * annotations. The unnamed MultipartBody.Part must carry its own form-data name and content
     * type, because Retrofit requires that for this parameter type.
     */
    @Multipart
    @POST("customer/change_avatar")
    Call<OpaResponse<ChangeAvatarResponse>> changeAvatar(@Part("id_konsumen") RequestBody userId,
                                                         @Part("nama_file") RequestBody fileName,
                                                         @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("customer/deactivate")
    Call<OpaResponse> deactivateAccount(@Field("id_konsumen") String userId);

    /**
     * Query values are appended to the URL, so userId "12" gives ?id_konsumen=12. A null value
     * drops the parameter.
     */
    @GET("customer/detail")
    Call<OpaResponse<UserList>> getUserDetail(@Query("id_konsumen") String userId);

    @GET("province")
    Call<OpaResponse<ProvinceList>> getProvinces();

    @GET("city")
    Call<OpaResponse<Cities>> getCities(@Query("id_provinsi") String provinceId);

    @GET("category")
    Call<OpaResponse<MerchantCategories>> getMerchantCategories();

    /**
     * All category ids go into a single id_kategori query value, so the caller builds that string.
     * Latitude and longitude are strings as well.
     */
    @GET("merchant/nearby")
    Call<OpaResponse<Merchants>> getMerchants(@Query("id_kategori") String categoryIds, @Query("latitude") String lat,
                                              @Query("longitude") String lng);

    @GET("merchant/detail")
    Call<OpaResponse<MerchantDetail>> getMerchantDetail(@Query("id_pemilik") String merchantId,
                                                        @Query("id_konsumen") String customerId);

    /**
     * Each text field is its own RequestBody part. The image part is unnamed for the same reason
     * as in changeAvatar.
     */
    @Multipart
    @POST("merchant/add")
    Call<OpaResponse> addMerchant(@Part("nama") RequestBody name, @Part("kontak") RequestBody contact,
                                  @Part("alamat") RequestBody address, @Part("email") RequestBody email,
                                  @Part("latitude") RequestBody lat, @Part("longitude") RequestBody lng,
                                  @Part("id_kota") RequestBody cityId, @Part("id_provinsi") RequestBody provinceId,
                                  @Part MultipartBody.Part image);

    /**
     * Retrofit keeps the generic list type from the return type, so Gson builds an ArrayList of
     * FavoriteProduct for the payload.
     */
    @GET("favorite")
    Call<OpaResponse<ArrayList<FavoriteProduct>>> getFavoriteProducts(@Query("id_konsumen") String customerId);

    @FormUrlEncoded
    @POST("favorite/add")
    Call<OpaResponse> addToFavorite(@Field("id_konsumen") String customerId, @Field("id_produk") String productId);

    @FormUrlEncoded
    @POST("favorite/remove")
    Call<OpaResponse> removeFromFavorite(@Field("id_konsumen") String customerId, @Field("id_produk") String productId);

    /**
     * The distance is sent as a string under jarak, and the returned Fee holds an int.
     */
    @GET("fee")
    Call<OpaResponse<Fee>> getFee(@Query("id_pemilik") String merchantId, @Query("jarak") String distance);

    @GET("charge")
    Call<OpaResponse<ArrayList<Charge>>> getCharge();

    /**
     * Places an order with every value sent as a string, including the amounts and the whole item
     * list in one field. The reply is an OrderResponse holding an order id and a list of
     * unavailable products.
     */
    @FormUrlEncoded
    @POST("order/new")
    Call<OrderResponse> order(@Field("id_konsumen") String userId, @Field("tipe_antar") String deliveryType,
                              @Field("alamat_antar") String deliveryAddress, @Field("catatan") String note,
                              @Field("latitude") String lat, @Field("longitude") String lng,
                              @Field("id_pemilik") String merchantId, @Field("total") String totalPrice,
                              @Field("charge") String charge, @Field("fee") String fee, @Field("item") String items);

    @GET("order")
    Call<OpaResponse<Orders>> getOrders(@Query("id_konsumen") String userId);

    @GET("order/detail")
    Call<OpaResponse<OrderDetail>> getOrderDetail(@Query("id_order") String orderId);

    /**
     * Cancelling needs the order id, the customer id and the merchant id together.
     */
    @FormUrlEncoded
    @POST("order/cancel")
    Call<OpaResponse> cancelOrder(@Field("id_order") String orderId, @Field("id_konsumen") String userId,
                                  @Field("id_pemilik") String merchantId);

    @GET("promo")
    Call<OpaResponse<ArrayList<Promo>>> getPromoData(@Query("id_konsumen") String userId);

    /**
     * Sends the promo code exactly as given, and the reply is an untyped OpaResponse.
     */
    @FormUrlEncoded
    @POST("promo/activate")
    Call<OpaResponse> activatePromoCode(@Field("id_konsumen") String customerId, @Field("kode_promo") String promoCode);
}
