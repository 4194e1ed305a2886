/*
 * Reads an image URL and a type from the intent, shows the matching placeholder at once, and then
 * hands the URL to ImageLoader to replace it. The screen has no presenter or further state.
 */
package com.solnofen.opa.view.image_view;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.solnofen.opa.R;
import com.solnofen.opa.util.imageloader.ImageLoader;
import com.solnofen.opa.view.base.OpaActivity;

/**
 * Shows one image full screen. arg.type (avatar, merchant_avatar or product) picks the same
 * placeholder the calling screen uses for that image.
 */
public class ImageViewerActivity extends OpaActivity {

    @BindView(R.id.iv_image) ImageView mImageView;

    @Override
    protected int getActivityView() {
        return R.layout.activity_image_viewer;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Both extras may be absent and then read as null; the type check below still gives a
        // placeholder.
        String url = getIntent().getStringExtra("arg.url");
        String type = getIntent().getStringExtra("arg.type");
        int placeholder;
        // Constant-first equals avoids a null type failing; null or any unknown type falls to the
        // product placeholder.
        if ("avatar".equals(type)) {
            placeholder = R.drawable.ico_default_avatar_user;
        } else if ("merchant_avatar".equals(type)) {
            placeholder = R.drawable.ico_avatar_default_warung;
        } else {
            placeholder = R.drawable.bg_product_placeholder;
        }
        // The placeholder is set directly so it is visible before the loader runs.
        mImageView.setImageResource(placeholder);
        // The same url is passed as both string arguments, with the chosen placeholder.
        ImageLoader.loadImageWithPlaceHolder(this, url, url, placeholder, mImageView);
    }
}
