/*
 * Robolectric tests of SplashActivity when a user is already signed in. With two categories stored
 * beforehand, the splash must fetch the full category list from TestBackend into Realm, keep the
 * stored subscription flag and open MainActivity. When the backend fails, it must still open
 * MainActivity and store no categories.
 */
package com.solnofen.opa.view.splash;

import android.content.Intent;

import com.solnofen.opa.TestBackend;
import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.model.MerchantCategory;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashSignedInTest {

    @Test
    public void refreshesCategoriesKeepingSubscriptionsAndOpensTheMainScreen() throws Exception {
        TestBackend.signIn();
        MerchantCategories all = TestBackend.service().getMerchantCategories().execute().body().getObject();
        // Two categories stored from an earlier run, the first one subscribed.
        Realm realm = DBController.getInstance().getRealm();
        realm.beginTransaction();
        all.get(0).setSubscribed(true);
        realm.copyToRealmOrUpdate(all.get(0));
        realm.copyToRealmOrUpdate(all.get(1));
        realm.commitTransaction();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The refresh is done once Realm holds as many categories as the backend returned, not
        // just the two stored above.
        TestBackend.idleUntil(() -> DBController.getInstance().getMerchantCategories().size() == all.size());

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        DBController db = DBController.getInstance();
        // Only the first category keeps its stored subscription. The second was stored
        // unsubscribed, and the rest came fresh from the backend, so all of them read false.
        assertTrue(db.getMerchantCategoryById(all.get(0).getCategoryId()).isSubscribed());
        for (int i = 1; i < all.size(); i++) {
            assertFalse(db.getMerchantCategoryById(all.get(i).getCategoryId()).isSubscribed());
        }
    }

    @Test
    public void anErrorStatusOnTheCategoriesStillOpensTheMainScreen() {
        TestBackend.signIn();
        TestBackend.failAt();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Idles for two seconds of wall-clock time, so a late reply would already have been
        // handled before the checks.
        long end = System.currentTimeMillis() + 2000;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The error reply wrote nothing, and no categories were stored before.
        assertTrue(DBController.getInstance().getMerchantCategories().isEmpty());
    }
}
