/*
 * Loads images into ImageViews with Glide for avatars, banners, products and general pictures.
 * Each method first starts a plain request for the source, then at once a second request for the
 * same source with RequestOptions: ARGB_8888 decoding, disk caching of the final resource, a scale
 * mode, a placeholder and error drawable, and for avatars a circle transform. Since Glide's into()
 * on the same view replaces that view's earlier request, the second, configured request is the one
 * that ends up filling the view. The methods differ only in source type, scale mode, drawable and
 * transform.
 */
package com.mirotro.property.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mirotro.property.R;

/**
 * 图片加载
 */
public class GlideUtils {

    /**
     * 加载圆形头像
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void displayCropCircle(Context context, ImageView imageView, String url) {
        // This bare request has no placeholder; the next into() on the same view supersedes it.
        Glide.with(context)
                .load(url)
                .into(imageView);

        // The same avatar drawable serves as both placeholder and error image, so a failed or
        // missing url still shows the default avatar, cut into a circle by GlideCircleTransform.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .placeholder(R.mipmap.person_avator_icon)
                .error(R.mipmap.person_avator_icon)
                .transform(new GlideCircleTransform());
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }


    /**
     * Same avatar options as the String overload, but the source is a Bitmap already in memory.
     */
    public static void displayCropCircle(Context context, ImageView imageView, Bitmap url) {
        Glide.with(context)
                .load(url)
                .into(imageView);

        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .placeholder(R.mipmap.person_avator_icon)
                .error(R.mipmap.person_avator_icon)
                .transform(new GlideCircleTransform());
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }


    /**
     * 加载图片
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void displayDefault(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .into(imageView);

        // centerCrop fills the whole view and cuts off whatever overflows, and banner_loading
        // stands in while loading or after a failure.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .placeholder(R.mipmap.banner_loading)
                .error(R.mipmap.banner_loading);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same as the String version, with an app resource id as the source.
     */
    public static void displayDefault(Context context, ImageView imageView, int resId) {
        Glide.with(context)
                .load(resId)
                .into(imageView);

        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .placeholder(R.mipmap.banner_loading)
                .error(R.mipmap.banner_loading);
        Glide.with(context)
                .load(resId)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载轮播广告图片
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void displayBanner(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .into(imageView);

        // fitCenter scales the whole image to fit inside the view without cropping, which is how
        // banners differ from displayDefault.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                .placeholder(R.mipmap.banner_loading).error(R.mipmap.banner_loading);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载产品图片
     *
     * @param context
     * @param imageView
     * @param cImageId
     */
    public static void displayProductImage(Context context, ImageView imageView, String cImageId) {
        // cImageId goes to load() as given, so it must already be a loadable model such as a full
        // URL or path.
        Glide.with(context)
                .load(cImageId)
                .into(imageView);

        // Product images use centerCrop and the product_loading drawable.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .placeholder(R.mipmap.product_loading)
                .error(R.mipmap.product_loading);
        Glide.with(context)
                .load(cImageId)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载产品详情图片
     *
     * @param context
     * @param imageView
     * @param cImageId
     */
    public static void displayProductDetailImage(Context context, ImageView imageView, String cImageId) {
        Glide.with(context)
                .load(cImageId)
                .into(imageView);

        // Detail images use fitCenter, so the full picture stays visible, with its own
        // product_detail_loading drawable.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                .placeholder(R.mipmap.product_detail_loading)
                .error(R.mipmap.product_detail_loading);
        Glide.with(context)
                .load(cImageId)
                .apply(options)
                .into(imageView);
    }


    /**
     * Unlike the others this is an instance method, so a caller needs a GlideUtils object; it uses
     * the launcher icon as placeholder.
     */
    public void displayCircleBitmap(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .into(imageView);

        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .transform(new GlideCircleTransform());

        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void displayTest(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .into(imageView);

        // These options match displayBanner exactly: fitCenter with banner_loading.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                .placeholder(R.mipmap.banner_loading)
                .error(R.mipmap.banner_loading);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
