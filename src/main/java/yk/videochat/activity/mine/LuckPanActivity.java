/*
 * Lucky-wheel screen. initPresenter asks the presenter for the user's free-spin count, the prize
 * list and the winners' log, and each answer comes back through a LotteryView callback. Prize
 * icons are loaded on one background thread per prize and passed to the wheel through spinHandler.
 * A spin is a two-step exchange: showFreeCount requests a draw only once countReady is set, so the
 * first count only updates the label and sets the flag. The go button and the result dialog's
 * play-again both reload the count, which then triggers a draw. The draw result turns the wheel to
 * the matching prize, and the result dialog appears 7 seconds later.
 */
package yk.videochat.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutionException;

import yk.videochat.adapter.LotteryWinnerAdapter;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.Lottery;
import yk.videochat.bean.LotteryLog;
import yk.videochat.bean.LuckData;
import yk.videochat.contract.LotteryContract;
import yk.videochat.presenter.LotteryPresenter;
import yk.videochat.model.LuckPanModel;
import yk.videochat.pk.R;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.LuckySpinDialog;
import yk.videochat.view.TimeTaskScroll;
import yk.videochat.view.dialog.TipsDialog;
import yk.videochat.view.luckyview.LuckPanLayout;
import yk.videochat.view.luckyview.RotatePan;

public class LuckPanActivity extends BaseActivity<LotteryPresenter, LuckPanModel>
        implements LotteryContract.LotteryView, LuckySpinDialog.PlayAgainListener, LuckPanLayout.AnimationEndListener {

    private RotatePan wheel;
    private LuckPanLayout luckPanLayout;
    private ImageView goButton;
    private ImageView cloudImage;
    private ListView winnerList;

    private LotteryWinnerAdapter winnerAdapter;
    private TimeTaskScroll scrollTask;
    private TextView freeCountText;
    private List<LotteryLog> lotteryLogs = new ArrayList<>();
    /**
     * Stays false until the first count arrives; after that, every count result starts a draw.
     */
    private boolean countReady = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_luckpan;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        mPresenter.loadFreeCount(UserUtils.getUser(mContext).getId());
        mPresenter.loadLotteryList();
        mPresenter.loadWinnerList();
    }

    @Override
    public void initView() {
        luckPanLayout = (LuckPanLayout) findViewById(R.id.luckpan_layout);
        luckPanLayout.setAnimationEndListener(this);
        wheel = (RotatePan) findViewById(R.id.rotatePan);
        goButton = (ImageView) findViewById(R.id.go);
        winnerList = (ListView) findViewById(R.id.list_winner);

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in gets the login dialog. A logged-in user missing an
                // email or mobile number is asked to complete the profile. Anyone else reloads the
                // count, and that reload leads to a draw in showFreeCount.
                if (UserUtils.isLoggedIn(mContext)) {
                    if (TextUtils.isEmpty(UserUtils.getUser(mContext).getEmail()) || TextUtils.isEmpty(UserUtils.getUser(mContext).getMobile())) {
                        showSupplyInfoDialog();
                    } else {
                        mPresenter.loadFreeCount(UserUtils.getUser(mContext).getId());
                    }
                } else {
                    showLoginDialog();
                }
            }
        });

        cloudImage = (ImageView) findViewById(R.id.yun);
        freeCountText = (TextView) findViewById(R.id.tv_free_count);

    }

    private void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getFragmentManager(), "dialog");
    }

    private void showSupplyInfoDialog() {
        if (UserUtils.isLoggedIn(LuckPanActivity.this)) {
            TipsDialog dialog = new TipsDialog(LuckPanActivity.this, false, true, new TipsDialog.OnButtonClickListener() {
                @Override
                public void onRightButtonClick() {
                    Intent intent = new Intent(LuckPanActivity.this, EditProfileActivity.class);
                    // The profile screen is opened with "hide_logout" set to true.
                    intent.putExtra("hide_logout", true);
                    LuckPanActivity.this.startActivity(intent);
                }

                @Override
                public void onLeftButtonClick() {
                }
            });
            dialog.setLeftButtonName(R.string.btn_no);
            dialog.setRightButtonName(R.string.btn_yes);
            dialog.setMessage(getString(R.string.supply_info));
            dialog.setCancelableOnTouchMenuOutside(false);
            dialog.show();
        }
    }

    /**
     * Shown when showLotteryResult receives a null result.
     */
    private void showRechargeDialog() {
        if (UserUtils.isLoggedIn(LuckPanActivity.this)) {
            TipsDialog dialog = new TipsDialog(LuckPanActivity.this, false, true, new TipsDialog.OnButtonClickListener() {
                @Override
                public void onRightButtonClick() {
                    Intent intent = new Intent(LuckPanActivity.this, RechargeActivity.class);
                    LuckPanActivity.this.startActivity(intent);
                }

                @Override
                public void onLeftButtonClick() {
                }
            });
            dialog.setLeftButtonName(R.string.btn_no);
            dialog.setRightButtonName(R.string.btn_yes);
            dialog.setMessage(getString(R.string.not_have_enought_point));
            dialog.setCancelableOnTouchMenuOutside(false);
            dialog.show();
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showFreeCount(Integer count) {
        freeCountText.setText(getString(R.string.free_lucky_count, count));

        if (countReady) {
            // The label shows one spin fewer before the draw result arrives; for example, a count
            // of 3 requests a draw and shows 2. At 0 the draw is still requested and the label
            // shows the no-chance text.
            mPresenter.drawLottery(UserUtils.getUser(this).getId(), UserUtils.getUser(this).getUsername());
            if (count > 0) {
                freeCountText.setText(getString(R.string.free_lucky_count, count - 1));
            } else {
                freeCountText.setText(getResources().getString(R.string.lottery_no_chance));
            }
        } else {
            countReady = true;
        }
    }

    /**
     * Replaced by showLotteryList. The index carried in each spinHandler message is a position in
     * this list.
     */
    private List<Lottery> lotteries = new ArrayList<>();
    /**
     * The handler is created with the activity, on the main thread, so the wheel is updated there
     * even though the icons load on worker threads.
     */
    Handler spinHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int index = msg.what;
            String name = lotteries.get(index).getName();
            // The Arabic name is used only when the app language is "ar" and that name is not
            // empty; otherwise the default name is used.
            String lotteryName = TextUtils.equals("ar", LanguageUtils.getLanguage()) && !TextUtils.isEmpty(lotteries.get(index).getNamear()) ? lotteries.get(index).getNamear() : name;
            wheel.setData(index, lotteries.get(index).getBitmap(), lotteryName);
            return false;
        }
    });

    @Override
    public void showLotteryList(List<Lottery> lotteryList) {
        lotteries = lotteryList;
        // Each thread blocks on Glide's get() for a 50x50 center-cropped bitmap. The threads
        // finish in any order, and each message carries its own index.
        for (int i = 0; i < lotteryList.size(); i++) {
            final int index = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bmp = Glide.with(LuckPanActivity.this).load(lotteryList.get(index).getIcon()).asBitmap().centerCrop().into(50, 50).get();
                        lotteryList.get(index).setBitmap(bmp);
                        spinHandler.sendEmptyMessage(index);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void showLotteryResult(final LuckData result) {
        if (result == null) {
            showRechargeDialog();
        } else {
            int index = 0;
            String name = "";
            // The loop searches by prize id. If nothing matches, index stays 0 and the wheel stops
            // on the first prize; if several match, the last one wins.
            for (int i = 0; i < lotteries.size(); i++) {
                if (lotteries.get(i).getId() == result.getId()) {
                    name = lotteries.get(i).getName();
                    index = i;
                }
            }

            luckPanLayout.rotate(index, 100);
            // This handler is created on the main thread, so after the 7000 ms delay the dialog is
            // built there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Back during the spin closed this screen, or it was re-created: no dialog can be shown on it.
                    if (isFinishing() || isDestroyed()) return;
                    LuckySpinDialog dialog = LuckySpinDialog.newInstance(result.getMsg(), result.getId());
                    dialog.setPlayListener(LuckPanActivity.this);
                    dialog.show(getFragmentManager(), "dialog");

                }
            }, 7000);

        }
    }

    @Override
    public void showWinnerList(List<LotteryLog> lotteryLogs) {
        winnerAdapter = new LotteryWinnerAdapter(this, lotteryLogs);
        winnerList.setAdapter(winnerAdapter);
        scrollTask = new TimeTaskScroll(this, winnerList);
        // The timer runs the scroll task every 100 ms, starting 100 ms after scheduling, on the
        // timer's own thread; onDestroy cancels it.
        new Timer().schedule(scrollTask, 100, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (scrollTask != null) {
            scrollTask.cancel();
        }
    }

    @Override
    public void play() {
        // Play-again reloads the count. countReady is already true by then, so showFreeCount
        // requests the next draw.
        mPresenter.loadFreeCount(UserUtils.getUser(mContext).getId());
    }

    public void rotation(View view) {

    }

    @Override
    public void endAnimation(int num) {

    }
}
