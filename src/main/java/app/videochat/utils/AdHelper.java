/*
 * Loads Google Mobile Ads native and banner ads and fills native ad layouts with their assets.
 * loadNativeAd builds an AdLoader for a given unit ID and hands each loaded UnifiedNativeAd to an
 * AdCallback. The populate methods take an already loaded ad and its inflated ad view, look up
 * child views by resource ID, copy the assets in, and finish with setNativeAd. loadBannerAd keeps
 * its banner in the static bannerAdView and replaces it on each call. All state is public static,
 * so every caller shares the same unit IDs and banner.
 */
package app.videochat.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.pk.R;

public class AdHelper {
    /**
     * Within this class only bannerAdUnitId is read, by loadBannerAd; the native loader takes its
     * unit ID as a parameter.
     */
    public static String nativeAdUnitId = "YOUR_AD_UNIT_ID_2";
    public static String bannerAdUnitId = "YOUR_AD_UNIT_ID_3";
    public static String interstitialAdUnitId = "YOUR_AD_UNIT_ID_4";
    public static String rewardAdUnitId = "YOUR_AD_UNIT_ID_5";
    public static String videoAdUnitId = "YOUR_AD_UNIT_ID_6";
    public static String appInstallAdUnitId = "YOUR_AD_UNIT_ID_1";
    public static String contentAdUnitId = "YOUR_AD_UNIT_ID_7";


    public static List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    public static Object cachedAd1, cachedAd2, cachedAd3, cachedAd4,cachedAd5,cachedAd6;
    /**
     * Holds the AdView from the latest loadBannerAd call; each call overwrites it, and nothing
     * here adds it to a layout.
     */
    public static AdView bannerAdView;

    /**
     * onAdLoad receives the loaded UnifiedNativeAd typed as Object, and onAdClick fires when that
     * ad reports a click.
     */
    public interface AdCallback{
        void onAdLoad(Object ad);
        void onAdClick();
    }

    /**
     * Sends one ad request for adUnitId and reports through callback. The native listener, options
     * and ad listener must all be on the builder before build(), because the built loader uses
     * them. A failed load is only logged, so the callback gets no call then. The multiple flag
     * affects only whether video starts muted.
     */
    public static void loadNativeAd(Context context,AdCallback callback,String adUnitId,boolean multiple){
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                   // With a null callback the ad still loads but is dropped here.
                   if(callback!= null)
                       callback.onAdLoad(ad);
            }
        });

        // When multiple is true, video assets start muted; when false they start with sound.
        VideoOptions adOption = new VideoOptions.Builder().setStartMuted(multiple).build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(adOption).build();
        builder.withNativeAdOptions(nativeAdOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // i is the SDK's numeric error code, written to the log with this tag.
                LogUtils.log("===onAdFailedToLoad", i+":onAdFailedToLoad");
            }

            @Override
            public void onAdClicked() {
                LogUtils.log("===onAdClicked", "onAdClicked");
                // As in the load path, a null callback is skipped.
                if(callback != null)
                    callback.onAdClick();
                super.onAdClicked();
            }

            @Override
            public void onAdOpened() {
                LogUtils.log("===onAdOpened", "onAdOpened");
                super.onAdOpened();
            }
        }).build();

        // A plain request with no targeting extras; loadAd returns at once and results arrive
        // through the listeners above.
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Binds a loaded app-install ad into adView. The layout must hold every appinstall_* ID looked
     * up here, with the types the casts expect (TextView, Button, ImageView, RatingBar,
     * MediaView); otherwise a ClassCastException or NullPointerException follows. Headline, body,
     * call-to-action and icon are set without null checks, while price, store and rating are
     * hidden when absent. setNativeAd comes last, so the SDK gets views that are already
     * registered and filled.
     */
    public static void populateAppInstallAdView(NativeAppInstallAd appInstallAd, NativeAppInstallAdView adView) {

        // The video callback is registered before any view is bound; its onVideoEnd only defers to
        // the base class.
        VideoController videoController = appInstallAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Registering each child with the ad view tells the SDK which view shows which asset, so
        // it can handle clicks on them.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(appInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(appInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(appInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView =  adView.findViewById(R.id.appinstall_image);

        // A video ad plays in the MediaView; otherwise the first image from getImages goes into
        // the ImageView, so an ad with two images and no video shows only images.get(0).
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List images = appInstallAd.getImages();
            mainImageView.setImageDrawable(((NativeAd.Image) images.get(0)).getDrawable());
        }
        // Only the view used by the branch above ends visible.
        mainImageView.setVisibility(videoController.hasVideoContent() ? View.GONE : View.VISIBLE);
        mediaView.setVisibility(videoController.hasVideoContent() ? View.VISIBLE : View.GONE);
        // A null price leaves the view INVISIBLE rather than GONE, so it keeps its space and
        // neighbouring views do not shift.
        if (appInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(appInstallAd.getPrice());
        }

        if (appInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(appInstallAd.getStore());
        }

        // The rating is a Double, narrowed with floatValue for RatingBar.setRating.
        if (appInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(appInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(appInstallAd);
    }
    /**
     * Same steps as populateAppInstallAdView, but it binds only headline, body, call-to-action,
     * icon and star rating. Its layout needs no price, store, image or media views, and no image
     * or video is shown, though the video callback is still registered.
     */
    public static void populateAppInstallAdViewSimple(NativeAppInstallAd appInstallAd, NativeAppInstallAdView adView) {

        VideoController videoController = appInstallAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        ((TextView) adView.getHeadlineView()).setText(appInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(appInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(appInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());

        if (appInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(appInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(appInstallAd);
    }
    /**
     * Binds a unified native ad into unifiedAdView. Only the headline is set unconditionally. Each
     * other asset is shown when both it and its view exist and hidden with GONE when the asset is
     * null, and a view missing from the layout is left alone. For example, with no price and no
     * ad_price view, neither branch of the price check runs.
     */
    public static void populateUnifiedAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedAdView) {

        // The media view is registered so the SDK renders the main image or video into it; this
        // method never fills it itself.
        unifiedAdView.setMediaView(unifiedAdView.findViewById(R.id.ad_media));
        unifiedAdView.setHeadlineView(unifiedAdView.findViewById(R.id.ad_headline));
        unifiedAdView.setBodyView(unifiedAdView.findViewById(R.id.ad_body));
        unifiedAdView.setCallToActionView(unifiedAdView.findViewById(R.id.ad_call_to_action));
        unifiedAdView.setIconView(unifiedAdView.findViewById(R.id.ad_app_icon));
        unifiedAdView.setPriceView(unifiedAdView.findViewById(R.id.ad_price));
        unifiedAdView.setStarRatingView(unifiedAdView.findViewById(R.id.ad_stars));
        unifiedAdView.setStoreView(unifiedAdView.findViewById(R.id.ad_store));
        unifiedAdView.setAdvertiserView(unifiedAdView.findViewById(R.id.ad_advertiser));

        ((TextView) unifiedAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null && unifiedAdView.getBodyView() != null) {
            unifiedAdView.getBodyView().setVisibility(View.GONE);
        } else if (unifiedAdView.getBodyView() != null) {
            unifiedAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null && unifiedAdView.getCallToActionView() != null) {
            unifiedAdView.getCallToActionView().setVisibility(View.GONE);
        } else if (unifiedAdView.getCallToActionView() != null) {
            unifiedAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null && unifiedAdView.getIconView() != null) {
            unifiedAdView.getIconView().setVisibility(View.GONE);
        } else if (unifiedAdView.getIconView() != null) {
            ((ImageView) unifiedAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null && unifiedAdView.getPriceView() != null) {
            unifiedAdView.getPriceView().setVisibility(View.GONE);
        } else if (unifiedAdView.getPriceView() != null) {
            unifiedAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null && unifiedAdView.getStoreView() != null) {
            unifiedAdView.getStoreView().setVisibility(View.GONE);
        } else if (unifiedAdView.getStoreView() != null) {
            unifiedAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedAdView.getStoreView()).setText(nativeAd.getStore());
        }

        // The Double rating is narrowed with floatValue for the RatingBar.
        if (nativeAd.getStarRating() == null && unifiedAdView.getStarRatingView() != null) {
            unifiedAdView.getStarRatingView().setVisibility(View.GONE);
        } else if (unifiedAdView.getStarRatingView() != null) {
            ((RatingBar) unifiedAdView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            unifiedAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null && unifiedAdView.getAdvertiserView() != null) {
            unifiedAdView.getAdvertiserView().setVisibility(View.GONE);
        } else if (unifiedAdView.getAdvertiserView() != null) {
            ((TextView) unifiedAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        unifiedAdView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController videoController = nativeAd.getVideoController();

        // Unlike the app-install binders, this one sets the video callback after setNativeAd and
        // only when the ad has video.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }
    /**
     * Binds a content ad into adView. Headline, body, call-to-action and advertiser text are set
     * without null checks, and the contentad_* views must exist with the cast types. With an empty
     * image list the image view keeps whatever drawable it already had. A missing logo hides the
     * logo view with INVISIBLE.
     */
    public static void populateContentAdView(NativeContentAd nativeContentAd,
                                     NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is shown; with three images, images.get(0) is used and the rest are
        // ignored.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }
    /**
     * Reduced content-ad binder that registers and sets only the headline, main image and
     * call-to-action, so its layout needs no body, logo or advertiser views.
     */
    public static void populateContentAdViewSimple(NativeContentAd nativeContentAd,
                                                   NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());


        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Creates a new BANNER-size AdView and starts loading it, replacing the previous bannerAdView,
     * so anything still holding the old view keeps that one. The listener is attached after
     * loadAd. Of its callbacks, only onAdOpened does anything, and it only logs.
     */
    public static void loadBannerAd(Context context){
            bannerAdView = new AdView(context);
            // The SDK requires the ad size and unit ID to be set before loadAd is called.
            bannerAdView.setAdSize(AdSize.BANNER);
            // Uses bannerAdUnitId, so changing that field affects this banner.
            bannerAdView.setAdUnitId(bannerAdUnitId);
            AdRequest request = new AdRequest.Builder().build();
            bannerAdView.loadAd(request);
            bannerAdView.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdOpened() {
                    LogUtils.log("OnadOpend==", "openad");
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdLeftApplication() {
                }
            });
    }

}
