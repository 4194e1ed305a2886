/*
 * Loads images into ImageViews through the shared Picasso instance returned by
 * PicassoTrustAll.getInstance, with each static method building its own request chain from cache
 * policies, a placeholder and error drawable, a stable key and a shape transform. Every URL-based
 * method does nothing when the URL is null or empty, and the File overload does nothing when the
 * file is null or missing. In those cases not even the placeholder is set, so the view keeps
 * whatever it showed before.
 */
package com.solnofen.opa.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;

public class ImageLoader {
    public static void loadImage(Context context, String imageUrl, ImageView imageView){
        if (!(imageUrl == null || imageUrl.isEmpty())){
            PicassoTrustAll.getInstance(context)
                    .load(imageUrl)
                    .into(imageView);
        }
    }

    /**
     * NetworkPolicy.NO_CACHE skips the HTTP disk cache and forces a network load, but the memory
     * cache is still consulted. stableKey(key) makes Picasso cache the result under key instead of
     * the URL. drawableResId is used both while loading and on failure.
     */
    public static void loadImageWithPlaceHolder(Context context, String imageUrl, String key,
                                                int drawableResId, ImageView imageView){
        if (!(imageUrl == null || imageUrl.isEmpty())){
            PicassoTrustAll.getInstance(context)
                    .load(imageUrl)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .error(drawableResId)
                    .placeholder(drawableResId)
                    .stableKey(key)
                    .into(imageView);
        }
    }

    /**
     * No placeholder or error drawable is set, so the view keeps its previous content until the
     * transformed image arrives.
     */
    public static void loadCircleImage(Context context, String imageUrl, ImageView imageView){
        if (!(imageUrl == null || imageUrl.isEmpty())){
            PicassoTrustAll.getInstance(context)
                    .load(imageUrl)
                    .transform(new CircleTransform())
                    .into(imageView);
        }
    }

    /**
     * This overload loads a local file, such as the picked photo that EditProfileActivity.setImage
     * passes in; a null or nonexistent file skips the load.
     */
    public static void loadCircleImage(Context context, File file, ImageView imageView){
        if (file != null && file.exists()){
            PicassoTrustAll.getInstance(context)
                    .load(file)
                    .transform(new CircleTransform())
                    .into(imageView);
        }
    }

    /**
     * This behaves like the other URL circle overload, except that drawableResId is shown while
     * loading and when the load fails.
     */
    public static void loadCircleImage(Context context, String imageUrl, int drawableResId,
                                       ImageView imageView){
        if (!(imageUrl == null || imageUrl.isEmpty())){
            PicassoTrustAll.getInstance(context)
                    .load(imageUrl)
                    .error(drawableResId)
                    .placeholder(drawableResId)
                    .transform(new CircleTransform())
                    .into(imageView);
        }
    }

    /**
     * The cart list uses this for product photos, with RoundedCornersTransform applied after
     * decoding.
     */
    public static void loadRounded(Context context, String imageUrl, int drawableResId,
                                   ImageView imageView){
        if (!(imageUrl == null || imageUrl.isEmpty())){
            PicassoTrustAll.getInstance(context)
                    .load(imageUrl)
                    .error(drawableResId)
                    .placeholder(drawableResId)
                    .transform(new RoundedCornersTransform())
                    .into(imageView);
        }
    }

    /*
    *   Bypasses both network and memory cache, so a changed image behind the same url is reloaded
    * */
    public static void loadCircleImageWithNoCache(Context context, String key, String imageUrl,
                                                  int drawableResId, ImageView imageView){
        // MemoryPolicy.NO_CACHE skips the memory cache lookup on top of the skipped disk cache.
        // EditProfileActivity passes the user id as key, so the avatar is cached under that id
        // rather than under the URL.
        if (!(imageUrl == null || imageUrl.isEmpty())){
            PicassoTrustAll.getInstance(context)
                    .load(imageUrl)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .transform(new CircleTransform())
                    .error(drawableResId)
                    .placeholder(drawableResId)
                    .stableKey(key)
                    .into(imageView);
        }
    }
}
