/*
 * Displays one page of the merchant's banner pager: an inflated ImageView that ImageLoader fills
 * from the URL stored in the fragment's arguments. Create it only through newInstance, which puts
 * that URL there.
 */
package com.solnofen.opa.view.merchant.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnofen.opa.R;
import com.solnofen.opa.util.imageloader.ImageLoader;

/**
 * One page of the merchant's banner pager: a single image loaded from the given full URL.
 */
public class BannerFragment extends Fragment {

    public static final String ARG_URL = "arg.url";

    /**
     * The URL lives in the arguments bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static Fragment newInstance(String imageUrl) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs fragment_banner's root to be an ImageView; it is returned as the whole
        // view.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_banner, container, false);
        // Loading starts each time the view is created.
        ImageLoader.loadImage(getContext(), getArguments().getString(ARG_URL), imageView);
        return imageView;
    }
}
