/*
 * Wraps one Realm instance behind a lazily created singleton and offers queries and writes on the
 * User, MerchantCategory and Charge tables. Each reader builds a query on that shared Realm, and
 * saveCharges and clearAll each do their work in a single write transaction.
 */
package com.solnofen.opa.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.solnofen.opa.model.Charge;
import com.solnofen.opa.model.MerchantCategory;
import com.solnofen.opa.model.User;

import java.util.ArrayList;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Shared access to the local Realm: the logged-in user, the merchant categories and the charges.
 */
public class DBController {

    private static DBController instance;
    private final Realm realm;

    /**
     * Realm.getDefaultInstance ties this Realm to the thread that first calls getInstance, and a
     * Realm instance may only be used on the thread that opened it.
     */
    private DBController() {
        realm = Realm.getDefaultInstance();
    }

    /**
     * The activity or fragment argument is not used, so both overloads return the same singleton.
     */
    public static DBController with(Activity activity) {
        return getInstance();
    }

    public static DBController with(Fragment fragment) {
        return getInstance();
    }

    public static synchronized DBController getInstance() {
        if (instance == null) {
            instance = new DBController();
        }
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    public User getUser(String userId) {
        return realm.where(User.class).equalTo("userId", userId).findFirst();
    }

    /**
     * RealmResults are live, so the returned list follows later changes to the table.
     */
    public RealmResults<MerchantCategory> getMerchantCategories() {
        return realm.where(MerchantCategory.class).findAll();
    }

    public RealmResults<MerchantCategory> getSubscribedMerchantCategories() {
        return realm.where(MerchantCategory.class).equalTo("subscribed", true).findAll();
    }

    public MerchantCategory getMerchantCategoryById(String categoryId) {
        return realm.where(MerchantCategory.class).equalTo("categoryId", categoryId).findFirst();
    }

    public RealmResults<Charge> getCharges() {
        return realm.where(Charge.class).findAll();
    }

    /**
     * All charges are inserted or updated by primary key in one transaction, so readers see the
     * whole batch at once. An empty list commits an empty transaction.
     */
    public void saveCharges(ArrayList<Charge> charges) {
        realm.beginTransaction();
        for (Charge charge : charges) {
            realm.copyToRealmOrUpdate(charge);
        }
        realm.commitTransaction();
    }

    public void clearAll() {
        realm.beginTransaction();
        realm.clear(User.class);
        realm.clear(MerchantCategory.class);
        realm.clear(Charge.class);
        realm.commitTransaction();
    }
}
