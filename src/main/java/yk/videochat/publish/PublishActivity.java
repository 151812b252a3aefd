/*
 * Collects the post's settings from the form and from three picker activities, then hands them off
 * twice and closes. initView reads the intent extras and the weak-cached duet source, and
 * onActivityResult fills channel, isPrivate, isAd and adId from the pickers. publish requires a
 * title and a channel, then starts PublishService with all fields plus the product ones. It also
 * broadcasts the same fields, minus the product ones, to this app's package. onDestroy clears the
 * cached duet source once the activity is truly finishing.
 */
package yk.videochat.publish;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

import yk.videochat.base.BaseActivity;
import yk.videochat.bean.Channel;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.VideoEntity;
import yk.videochat.pk.R;
import yk.videochat.service.PublishService;
import app.videochat.utils.CacheManager;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.ToastUtils;

/**
 * Publish form for a recorded or imported video: cover, title, description, channel
 * (ClassifyActivity), who can watch (CanWatchActivity), product (ProductListActivity) and whether
 * comments are allowed. Posting hands everything to PublishService, which uploads the video and
 * cover and creates the post, and tells MainActivity to show the progress.
 * Extras: "project_json_path" (the video), "svideo_thumbnail" (the cover), "publish_musicBean";
 * a duet's source video comes through the weak cache as "rightVideoBean".
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which picker answered; they only need to differ
     * from each other.
     */
    private static final int REQUEST_CLASSIFY = 3001;
    private static final int REQUEST_CAN_WATCH = 3002;
    private static final int REQUEST_PRODUCT = 3003;

    private EditText etTitle;
    private EditText etDesc;
    private TextView tvClassify;
    private TextView tvCanWatch;
    private TextView tvProduct;
    private CheckBox cbAllowComment;

    private String videoPath;
    private String imagePath;
    private MusicBean musicBean;
    private VideoEntity rightVideo;
    private Channel channel;
    /**
     * 1 when the chosen watch label is the private one, else 0. It stays 0 if the picker is never
     * used.
     */
    private int isPrivate;
    /**
     * isAd is 1 exactly when adId is not 0. Both stay 0 until a product is picked, so a post
     * without a pick carries no product.
     */
    private int isAd;
    private int adId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public void initView() {
        // Missing extras stay null and are passed on to PublishService as they are; only the cover
        // path is checked before use.
        videoPath = getIntent().getStringExtra("project_json_path");
        imagePath = getIntent().getStringExtra("svideo_thumbnail");
        musicBean = (MusicBean) getIntent().getSerializableExtra("publish_musicBean");
        // The duet source is read here under "rightVideoBean" but stored for the service under
        // "rightVideo" in publish; each key is used as it stands.
        Object right = CacheManager.getInstance().getWeak("rightVideoBean");
        if (right != null)
            rightVideo = (VideoEntity) right;

        etTitle = (EditText) findViewById(R.id.et_publish_title);
        etDesc = (EditText) findViewById(R.id.et_publish_desc);
        tvClassify = (TextView) findViewById(R.id.tv_publish_classify);
        tvCanWatch = (TextView) findViewById(R.id.tv_publish_can_watch);
        tvProduct = (TextView) findViewById(R.id.tv_publish_product);
        cbAllowComment = (CheckBox) findViewById(R.id.cb_publish_allow_comment);
        findViewById(R.id.tv_publish_cancel).setOnClickListener(this);
        findViewById(R.id.rl_publish_classify).setOnClickListener(this);
        findViewById(R.id.rl_publish_can_watch).setOnClickListener(this);
        findViewById(R.id.rl_publish_product).setOnClickListener(this);
        findViewById(R.id.bt_publish).setOnClickListener(this);
        // Without a cover path the cover view keeps whatever its layout gives it.
        if (!TextUtils.isEmpty(imagePath)) {
            Glide.with(this).load(new File(imagePath)).centerCrop().into((ImageView) findViewById(R.id.iv_publish_cover));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the recorder puts a duet source there: it is taken out once the form closes for
        // good (a re-created form keeps it), so a later import is no duet.
        if (isFinishing())
            CacheManager.getInstance().putWeak("rightVideoBean", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish_cancel:
                finish();
                break;
            case R.id.rl_publish_classify:
                startActivityForResult(new Intent(this, ClassifyActivity.class), REQUEST_CLASSIFY);
                break;
            case R.id.rl_publish_can_watch:
                startActivityForResult(new Intent(this, CanWatchActivity.class), REQUEST_CAN_WATCH);
                break;
            case R.id.rl_publish_product:
                startActivityForResult(new Intent(this, ProductListActivity.class), REQUEST_PRODUCT);
                break;
            case R.id.bt_publish:
                publish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without an OK result, or with no data, leaves the previous choice and
        // its label unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CLASSIFY) {
            channel = (Channel) data.getSerializableExtra("classify");
            // An Arabic UI shows arname when the channel has one. For example, language "ar" with
            // an empty arname falls back to getCname, as does every other language.
            if (TextUtils.equals("ar", LanguageUtils.getLanguage()) && !TextUtils.isEmpty(channel.arname)) {
                tvClassify.setText(channel.arname);
            } else {
                tvClassify.setText(channel.getCname());
            }
        } else if (requestCode == REQUEST_CAN_WATCH) {
            // CanWatchActivity returns the label itself, so it is compared with the same resource.
            String watch = data.getStringExtra("watch");
            // For example, a returned label equal to R.string.private_watch gives isPrivate 1, and
            // any other label, null included, gives 0.
            isPrivate = TextUtils.equals(watch, getString(R.string.private_watch)) ? 1 : 0;
            tvCanWatch.setText(watch);
        } else if (requestCode == REQUEST_PRODUCT) {
            // The "none" entry is a product with id 0.
            Product product = (Product) data.getSerializableExtra("adItem");
            adId = product.getId();
            // For example, product id 0 gives isAd 0 and the "no product" text, while id 7 gives
            // isAd 1 and the product's title.
            isAd = adId != 0 ? 1 : 0;
            tvProduct.setText(isAd == 1 ? product.getTitle() : getString(R.string.publish_no_product));
        }
    }

    private void publish() {
        // Trimming makes a title of only spaces count as empty, which blocks the post.
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(R.string.publish_need_title);
            return;
        }
        // Channel is required; who can watch and the product are optional and default to 0.
        if (channel == null) {
            ToastUtils.showShort(R.string.publish_need_channel);
            return;
        }
        String desc = etDesc.getText().toString().trim();
        int allowComment = cbAllowComment.isChecked() ? 1 : 0;
        // PublishService takes a duet's source video from the weak cache; null clears an old one.
        CacheManager.getInstance().putWeak("rightVideo", rightVideo);
        Intent service = new Intent(this, PublishService.class);
        // One helper fills both intents, so the service and the broadcast carry identical fields;
        // only the service also gets isad and adid.
        putPublishExtras(service, title, desc, allowComment);
        service.putExtra("isad", isAd);
        service.putExtra("adid", adId);
        startService(service);
        // MainActivity shows the upload progress until PublishService reports the result.
        Intent broadcast = new Intent("com.fancyvideo.startpublish.RECEIVER");
        // setPackage limits delivery to receivers inside this app.
        broadcast.setPackage(getPackageName());
        putPublishExtras(broadcast, title, desc, allowComment);
        sendBroadcast(broadcast);
        // The form closes at once. The onDestroy that follows clears "rightVideoBean" but leaves
        // the "rightVideo" entry just stored for the service.
        finish();
    }

    /**
     * Extras shared by the service intent and the broadcast, so a field added here reaches both.
     */
    private void putPublishExtras(Intent intent, String title, String desc, int allowComment) {
        intent.putExtra("musicBean", musicBean);
        intent.putExtra("channel", channel);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("isprivate", isPrivate);
        intent.putExtra("allowcomment", allowComment);
    }
}
