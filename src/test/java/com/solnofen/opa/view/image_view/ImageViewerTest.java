/*
 * Checks that tapping the profile avatar or a merchant logo in MainActivity starts
 * ImageViewerActivity with type and URL extras, and that the viewer shows the placeholder drawable
 * matching that type. The profile tab comes from ProfileTest.openProfileTab, whose controller is
 * kept in a field so tearDown can drain the main looper and take the activity through pause, stop
 * and destroy.
 */
package com.solnofen.opa.view.image_view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.main.profile.ProfileTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    /**
     * Must be assigned by the test; tearDown dereferences it, so a test that leaves it null throws
     * NullPointerException there.
     */
    ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        controller.pause().stop().destroy();
    }

    /**
     * Builds the viewer from the given intent, waits until its image view holds a drawable and
     * returns the resource id that drawable was created from.
     */
    private int shownPlaceholder(Intent intent) {
        ImageView image = (ImageView) Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get()
                .findViewById(R.id.iv_image);
        TestBackend.idleUntil(() -> image.getDrawable() != null);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsAvatarsFullScreenWithThePlaceholderOfTheirType() {
        TestBackend.signIn();
        controller = ProfileTest.openProfileTab(false);
        MainActivity main = controller.get();
        main.findViewById(R.id.iv_avatar).performClick();
        Intent avatar = shadowOf(main).getNextStartedActivity();
        assertEquals("avatar", avatar.getStringExtra("arg.type"));
        assertEquals("https://app.example/webadmin/berkas/image/konsumen/budi.png", avatar.getStringExtra("arg.url"));
        assertEquals(R.drawable.ico_default_avatar_user, shownPlaceholder(avatar));

        // The merchant list on the first tab is measured and laid out by hand at 1080 by 5000 so
        // that it creates its row views; without that, getChildAt(0) has no row to click.
        main.mBottomBar.getTabAt(0).select();
        RecyclerView merchants = (RecyclerView) main.findViewById(R.id.rv_merchants);
        merchants.measure(0, 0);
        merchants.layout(0, 0, 1080, 5000);
        merchants.getChildAt(0).findViewById(R.id.iv_merchant_logo).performClick();
        Intent logo = shadowOf(main).getNextStartedActivity();
        assertEquals("merchant_avatar", logo.getStringExtra("arg.type"));
        assertEquals(R.drawable.ico_avatar_default_warung, shownPlaceholder(logo));
    }
}
