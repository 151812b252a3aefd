/*
 * Shows a dialog with a title, a buy button and a cancel button, and a native ad below them.
 * newInstance packs the title text and a count into the arguments, and onCreateDialog reads them
 * back to fill the title. Buy calls the PlayAgainListener's play() and closes the dialog; cancel
 * only closes it. initPresenter starts the ad load, and setListAd puts a unified native ad into
 * the ad row when one arrives.
 */
package yk.videochat.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import yk.videochat.adapter.CheckInAdapter;
import yk.videochat.base.BaseApplication;
import yk.videochat.base.BaseDialogFragment;
import yk.videochat.bean.CheckBean;
import yk.videochat.pk.R;
import app.videochat.utils.AdHelper;

public class LuckySpinDialog extends BaseDialogFragment implements View.OnClickListener {
  private int num;
  private String tag;
  private TextView tv_buy;
  private TextView tv_cancle;
  private LinearLayout ll_ad;
  private NativeAdView bAdView;
  private UnifiedNativeAdView unifiedAdView;
  private PlayAgainListener playAgainListener;

  private List<CheckBean> checkBeanList;
  private CheckInAdapter mAdapter;
  private GridView gridView;

  private TextView tvSignIn;

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Read from the arguments each time, so values from newInstance survive re-creation; without
    // arguments tag stays null.
    Bundle bundle = getArguments();
    if (bundle != null) {
      num = bundle.getInt("num");
      tag = bundle.getString("tag");
    }

    Dialog builder = new Dialog(getActivity());
    View view = View.inflate(getActivity(), R.layout.dialog_luncy_spin, null);
    // The animation style goes on the window's attributes before the dialog is shown.
    builder.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
    ((TextView) view.findViewById(R.id.tv_lottery)).setText(tag);
    tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
    tv_cancle.setOnClickListener(this);
    tv_buy = (TextView) view.findViewById(R.id.tv_buy);
    tv_buy.setOnClickListener(this);

    ll_ad = view.findViewById(R.id.adLayout);
    builder.setContentView(view);
    return builder;
  }

  /**
   * Starts the ad load, since this dialog has no presenter to bind.
   */
  @Override public void initPresenter() {
    createAd();
  }

  /**
   * Use this instead of the constructor: the arguments bundle is kept when the system re-creates
   * the fragment, while plain fields are not.
   */
  public static LuckySpinDialog newInstance(String tag, int num) {
    LuckySpinDialog balloonNumDialog = new LuckySpinDialog();
    Bundle b = new Bundle();
    b.putInt("num", num);
    b.putString("tag", tag);
    balloonNumDialog.setArguments(b);
    return balloonNumDialog;
  }

  @Override protected void initView() {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_buy:
        // A dialog re-created with its activity has no listener set; it plays again on its
        // activity. play() runs before the dialog is dismissed.
        if (playAgainListener == null && getActivity() instanceof PlayAgainListener) {
          playAgainListener = (PlayAgainListener) getActivity();
        }
        if (playAgainListener != null) {
          playAgainListener.play();
          // Dismisses only when a listener ran; with none, tapping buy leaves the dialog open.
          dismiss();
        }
        break;
      case R.id.tv_cancle:
        dismiss();
        break;
    }
  }

  private void createAd() {
    // The ad arrives later through onAdLoad; ad clicks need no handling here.
    AdHelper.loadNativeAd(getActivity().getApplicationContext(), new AdHelper.AdCallback() {
      @Override public void onAdLoad(Object obj) {
        setListAd(obj);
      }

      @Override public void onAdClick() {
      }
    }, AdHelper.contentAdUnitId, false);
  }

  /**
   * Builds the view for the loaded ad type; inflating with a null root gives a view that has no
   * parent yet.
   */
  private void setListAd(Object nativeAd) {
    LayoutInflater inflater = (LayoutInflater) BaseApplication.getAppContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // App-install and content ads are kept in bAdView. Only a unified ad, in unifiedAdView, is ever
    // added to ll_ad below.
    if (nativeAd instanceof NativeAppInstallAd) {
      NativeAppInstallAdView adView =
          (NativeAppInstallAdView) inflater.inflate(R.layout.ad_app_install, null);
      AdHelper.populateAppInstallAdView((NativeAppInstallAd) nativeAd, adView);
      bAdView = adView;
    } else if (nativeAd instanceof NativeContentAd) {
      NativeContentAdView adView =
          (NativeContentAdView) inflater.inflate(R.layout.ad_content, null);
      AdHelper.populateContentAdView((NativeContentAd) nativeAd, adView);
      bAdView = adView;
    } else if (nativeAd instanceof UnifiedNativeAd) {
      UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater
          .inflate(R.layout.ad_unified_follower_list, null);
      AdHelper.populateUnifiedAdView((UnifiedNativeAd) nativeAd, adView);
      unifiedAdView = adView;
    }
    // Cleared on each load, so a newer unified ad replaces the old one; if a later load is another
    // type, the earlier unified view is added again.
    ll_ad.removeAllViews();
    if (unifiedAdView != null) {
      // A view can have only one parent and addView throws if it already has one, so the view is
      // first taken out of any earlier container.
      ViewGroup parent = (ViewGroup) unifiedAdView.getParent();
      if (parent != null) {
        parent.removeAllViews();
      }
      ll_ad.addView(unifiedAdView);
    }
  }

  /**
   * Takes priority over the activity fallback in onClick.
   */
  public void setPlayListener(PlayAgainListener listener) {
    this.playAgainListener = listener;
  }

  /**
   * Implemented by the caller, or by the host activity for the fallback in onClick, to run the
   * action behind the buy button.
   */
  public interface PlayAgainListener {
    void play();
  }
}
