/*
 * Supplies the Google Maps info window for merchant markers. It draws into one layout, inflated
 * once in the constructor and refilled on each call. A marker is matched to a merchant by exact
 * coordinates. The match decides the title colour, green when open and grey otherwise, and whether
 * a merchant logo is loaded. The title and snippet text come from the marker itself.
 */
package com.solnofen.opa.view.widget;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.util.imageloader.ImageLoader;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Activity activity;
    private ArrayList<Merchant> merchants;
    private View mWindow;
    private InfoWindowConfig infoWindowConfig;


    public CustomInfoWindowAdapter(Activity activity,
                                   ArrayList<Merchant> merchants,
                                   InfoWindowConfig infoWindowConfig) {
        if (activity != null) {
            this.activity = activity;
            this.merchants = merchants;
            this.infoWindowConfig = infoWindowConfig;
            // The layout is inflated once here and reused, so render must reset every field it
            // shows; otherwise text or a logo from an earlier marker would remain. With a null
            // activity, no field is set.
            mWindow = this.activity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        render(marker, mWindow);
        return mWindow;
    }


    @Override
    public View getInfoContents(Marker marker) {
        // The map consults this only when getInfoWindow returns null; here it adds no contents.
        return null;
    }


    private void render(Marker marker, View view) {

        TextView tvTitle;
        TextView tvSnippet;

        // find merchant
        Merchant merchant = getMerchantByPosition(marker.getPosition());
        // Defaults to open, so a marker with no matching merchant gets a green title. Example:
        // open_status 1 with status 0 counts as closed and gives a grey title.
        boolean opened = true;
        if(merchant != null) {
            if (merchant.getOpen_status() == 1 && merchant.getStatus() == 1)
                opened = true;
            else
                opened = false;

        }

        // Setting the title of the window
        String title = marker.getTitle();

        tvTitle = ((TextView) view.findViewById(R.id.title));

        if (title != null) {
            int titleColorId = opened ? R.color.green : R.color.grey1;
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(activity, titleColorId)),
                    0, titleText.length(), 0);
            tvTitle.setText(titleText);
        } else {

            // The title is cleared rather than left alone because the same view is reused across
            // markers.
            tvTitle.setText("");
        }

        String snippet = marker.getSnippet();
        tvSnippet = ((TextView) view.findViewById(R.id.snippet));
        // A null or empty snippet hides the line entirely, so no blank gap remains.
        if (snippet != null && !snippet.isEmpty()) {

            SpannableString snipetText = new SpannableString(snippet);
            snipetText.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grey1)),
                    0, snippet.length(), 0);
            tvSnippet.setText(snipetText);
            tvSnippet.setVisibility(View.VISIBLE);
        } else {
            tvSnippet.setVisibility(View.GONE);
        }


        ImageView imageLogo = (ImageView) view.findViewById(R.id.iv_logo);
        if (merchant != null) {

            imageLogo.setVisibility(View.VISIBLE);

            // load merchant logo
            String path = "https://assets.example/webadmin/berkas/image/pemilik/";
            // Uses the photo when it is non-null and non-empty, otherwise the avatar; the chosen
            // file name is appended to a fixed base path.
            String photo = merchant.getPhoto() != null &&
                    !merchant.getPhoto().isEmpty() ? merchant.getPhoto() : merchant.getAvatar();
            String url = path + "" + photo;

            imageLogo.setVisibility(View.VISIBLE);
            ImageLoader.loadCircleImage(this.activity, url,
                    R.drawable.ico_avatar_default_warung, imageLogo);
        } else {

            imageLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the list in order and compares doubles with ==, so coordinates must match exactly.
     * When several merchants share a position, the first one in list order wins. No match returns
     * null.
     */
    private Merchant getMerchantByPosition(LatLng position) {

        // find and returns selected merchant
        for(int i=0;i<merchants.size();i++) {

            if(merchants.get(i).getLatitude() == position.latitude &&
                    merchants.get(i).getLongitude() == position.longitude) {

                return merchants.get(i);
            }
        }

        return null;
    }
}
