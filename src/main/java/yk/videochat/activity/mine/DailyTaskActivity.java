/*
 * Shows the daily task list, a progress bar of finished tasks out of 9, and three reward check
 * boxes claimed at 3, 6 and 9 finished tasks. onResume resets finishedCount. It then either
 * fetches tasks for user id -1 or asks the presenter for the lottery state. showOneThirdFinished
 * sets the boxes and requests the tasks, and showDailyTask merges finish counts into the tasks,
 * counts the finished ones, moves both bars and decides which boxes can be clicked. Tapping a
 * row's button opens another screen or plays a Unity ad, whose finish reports task 4 through
 * doTask.
 */
package yk.videochat.activity.mine;

import android.content.Intent;
import android.widget.Toast;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.MainActivity;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.FinishBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.contract.DailyTaskContract;
import yk.videochat.model.DailyTaskModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.TaskPresenter;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.LoginDialog;
import yk.videochat.widget.IndicatorSeekBar;
import yk.videochat.widget.IndicatorStayLayout;

public class DailyTaskActivity extends BaseActivity<TaskPresenter, DailyTaskModel> implements RewardedVideoAdListener, IUnityAdsListener, DailyTaskContract.DailyTaskView{
    @BindView(R.id.tv_do_more_tasks)
    TextView tvDoMoreTasks;
    @BindView(R.id.ll_lotterybox)
    LinearLayout llLotterybox;
    @BindView(R.id.banner_left)
    TextView bannerLeft;
    @BindView(R.id.banner_title)
    TextView bannerTitle;
    @BindView(R.id.banner_setting)
    ImageView bannerSetting;
    @BindView(R.id.banner_wall)
    ImageView bannerWall;
    @BindView(R.id.banner_more)
    TextView bannerMore;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @BindView(R.id.recyclerView_task)
    RecyclerView recyclerViewTask;
    @BindView(R.id.custom_indicatorbar)
    IndicatorSeekBar customIndicatorbar;
    @BindView(R.id.indiator)
    IndicatorStayLayout indiator;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.box1)
    CheckBox box1;
    @BindView(R.id.box2)
    CheckBox box2;
    @BindView(R.id.box3)
    CheckBox box3;
    /**
     * Built in code in initView and kept at the same value as customIndicatorbar whenever
     * showDailyTask runs for a logged-in user.
     */
    private IndicatorSeekBar indicatorBar;
    private BaseQuickAdapter<TaskBean> taskAdapter;
    /**
     * Both lists are replaced wholesale by showDailyTask from the loaded entity; the empty lists
     * only hold until the first load.
     */
    private List<TaskBean> taskList = new ArrayList<>();
    private List<FinishBean> finishList = new ArrayList<>();

    /**
     * Number of tasks whose finish count has reached their limit. showDailyTask only adds to it,
     * so every path that triggers a reload first sets it back to 0, or counts from two loads would
     * add up.
     */
    private int finishedCount;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    @Override
    public void initPresenter() {
        // Every mPresenter call below depends on the presenter holding this view and model.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        // The bar only displays progress; the user cannot drag it.
        customIndicatorbar.setUserSeekAble(false);
        // Four labels for 0 to 9 in steps of 3, matching the box thresholds 3, 6 and 9 used in
        // showDailyTask and onViewClicked.
        String[] pressText = {"0/9","3/9","6/9","9/9"};
        customIndicatorbar.customTickTexts(pressText);
        // With Arabic as the app language the bar runs right to left.
        customIndicatorbar.setR2L(TextUtils.equals("ar", LanguageUtils.getLanguage()));

        // max 9 with 4 ticks spaces the ticks 9 / (4 - 1) = 3 apart, so they fall on 0, 3, 6 and 9
        // under the labels above.
        indicatorBar = IndicatorSeekBar.with(this)
                .max(9f)
                .min(0)
                .tickCount(4)
                .tickTexts(pressText)
                .showTickTexts(true)
                .tickTextsSize(10)
                .tickTextsColor(getResources().getColor(R.color.share_text_color))
                .tickMarksSize(15)
                .tickMarksDrawable(getResources().getDrawable(R.drawable.selector_tick_marks_drawable))
                .thumbColor(getResources().getColor(R.color.white))
                .thumbSize(9)
                .indicatorColor(Color.parseColor("#ffffff"))
                .indicatorType(2)
                .indicatorTextColor(Color.parseColor("#ff0000"))
                .indicatorTextSize(14)
                .trackProgressColor(getResources().getColor(R.color.red))
                .trackProgressSize(4)
                .trackBackgroundColor(getResources().getColor(R.color.share_text_color))
                .trackBackgroundSize(2)
                .trackRoundedCorners(true)
                .onlyThumbDraggable(false)
                .progress(0f)
                .r2l(TextUtils.equals("ar", LanguageUtils.getLanguage()))
                .build();

        // The bar is attached to a new IndicatorStayLayout, and that layout, not the bar, is added
        // to content.
        IndicatorStayLayout indicatorStayLayout = new IndicatorStayLayout(this);
        indicatorStayLayout.attachTo(indicatorBar);

        content.addView(indicatorStayLayout);

        bannerTitle.setText(getResources().getString(R.string.daily_task));
        // Starts with no data; rows appear only once showDailyTask calls setNewData.
        taskAdapter = new BaseQuickAdapter<TaskBean>(R.layout.item_task, null) {
            @Override
            protected void convert(BaseViewHolder helper, TaskBean item,int pos) {
                fillTask(helper, item,pos);
            }

            protected void fillTask(BaseViewHolder holder, final TaskBean task, int pos) {
                holder.setText(R.id.tv_task_title, task.getName());
                holder.setText(R.id.tv_task_desc, task.getSubtitle());
                holder.setText(R.id.tv_pointnum, task.getPoint()+"");
                // Percent done uses float division, e.g. finishnum 2 of limit 5 gives 2 / 5 * 100
                // = 40.
                holder.setProgress(R.id.progressBar, (int) ((float) task.getFinishnum() / (float) task.getLimit()*100));

                // Task 1 is the sign-in task and counts as signed only when finishnum equals limit
                // exactly, while other tasks count as done once finishnum reaches or passes limit.
                if (task.getId() == 1){
                    if (task.getLimit() == task.getFinishnum()){
                        holder.setText(R.id.tv_task_progress,getResources().getString(R.string.signed));
                        holder.setTextColor(R.id.tv_task_progress,getResources().getColor(R.color.white));
                        holder.getView(R.id.tv_task_progress).setClickable(false);
                    }else {
                        holder.setText(R.id.tv_task_progress,getResources().getString(R.string.sign_in));
                        holder.setTextColor(R.id.tv_task_progress,getResources().getColor(R.color.black));
                    }
                }else{
                    if (task.getFinishnum() >= task.getLimit()){
                        //已完成
                        holder.getView(R.id.tv_task_progress).setClickable(false);
                        holder.setText(R.id.tv_task_progress,getResources().getString(R.string.finish));
                        holder.setTextColor(R.id.tv_task_progress,getResources().getColor(R.color.white));
                    }else {
                        ((TextView) holder.getView(R.id.tv_task_progress)).setText(getResources().getString(R.string.task_progress
                                , task.getFinishnum(), task.getLimit()));
                        holder.setTextColor(R.id.tv_task_progress,getResources().getColor(R.color.black));
                    }
                }

                //点击事件
                holder.setOnClickListener(R.id.tv_task_progress, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A logged-out user gets the login dialog instead of any task action.
                        if (UserUtils.isLogin(DailyTaskActivity.this)) {
                                // Ids 2, 3, 6 and 8 open LittleVideoAvtivity with loadmore set, 1
                                // opens the wallet, 4 plays an ad, 7 opens MainActivity; any other
                                // id does nothing.
                                if (task.getId() == 2 || task.getId() == 3 || task.getId() == 6 || task.getId() == 8){
                                    Intent intent = new Intent(DailyTaskActivity.this, LittleVideoAvtivity.class);
                                    intent.putExtra("loadmore", true);
                                    startActivity(intent);
                                }else if (task.getId() == 1){
                                    Intent intent = new Intent(DailyTaskActivity.this, WalletActivity.class);
                                    startActivity(intent);
                                }else if (task.getId() == 4){
                                    // If no Unity ad is ready the tap does nothing; the listener
                                    // is set before show so that onUnityAdsFinish reaches this
                                    // screen.
                                    if (UnityAds.isReady()) {
                                        UnityAds.setListener(DailyTaskActivity.this);
                                        UnityAds.show(DailyTaskActivity.this);
                                    }
                                }else if (task.getId() == 7){
                                    Intent intent = new Intent(DailyTaskActivity.this,MainActivity.class);
                                    startActivity(intent);
                                }

                            } else {
                                showLoginDialog();
                        }

                    }
                });
            }
        };
        LinearLayoutManager taskManager = new LinearLayoutManager(this);
        taskManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerViewTask.setLayoutManager(taskManager);
        recyclerViewTask.setAdapter(taskAdapter);

        // Runs after the list is set up; the ad SDK is only needed when task 4 is tapped.
        initUnityAds();

    }

    private void showLoginDialog(){
        // A new dialog is built and shown each time a logged-out user taps a task.
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getFragmentManager(),"dialog");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_dailytask;
    }

    @Override
    public void showDailyTask(TaskEntity taskEntity) {
        // The fields now point at the entity's lists, and the loop below writes finish counts
        // straight into those TaskBean objects.
        finishList = taskEntity.getFinish();
        taskList = taskEntity.getTasklist();

        // An id of -1 is the logged-out user, the same value onResume passes to getDailyTask.
        if (UserUtils.getUserInfo(this).getId() != -1) {
            // For each finish record, every task with the same id takes its num; if two records
            // share a tid, the later one wins.
            for (int i = 0; i < finishList.size(); i++) {//已完成任务
                for (int j = 0; j < taskList.size(); j++) {
                    if (finishList.get(i).getTid() == taskList.get(j).getId()) {

                        taskList.get(j).setFinishnum(finishList.get(i).getNum());
                    }
                }
            }


            // Example: tasks with limit/finishnum 1/1, 3/2 and 5/5 add 2 to finishedCount.
            for (int i = 0; i < taskList.size(); i++) {//获取完成任务的总数
                if (taskList.get(i).getLimit() <= taskList.get(i).getFinishnum()) {
                    finishedCount++;
                }
            }


            indicatorBar.setProgress(0);
            indicatorBar.setProgress(finishedCount);

            customIndicatorbar.setProgress(0);
            customIndicatorbar.setProgress(finishedCount);

            // A box can be clicked only while it is unchecked and its threshold is reached, e.g.
            // with 7 finished, unchecked box1 and box2 can be clicked but box3 cannot.
            if (box1.isChecked() || finishedCount < 3){
                box1.setClickable(false);
            }else {
                box1.setClickable(true);
            }

            if (box2.isChecked() || finishedCount < 6){
                box2.setClickable(false);
            }else {
                box2.setClickable(true);
            }

            if (box3.isChecked() || finishedCount < 9){
                box3.setClickable(false);
            }else {
                box3.setClickable(true);
            }

        }else{
            // Logged out, every task shows as not started whatever the server sent, and the bars
            // and boxes are left untouched.
            for (int i = 0; i < taskList.size(); i++) {
                    taskList.get(i).setFinishnum(0);
            }

            finishedCount = 0;

        }


        // Hands the merged list to the adapter, which rebinds every row through fillTask.
        taskAdapter.setNewData(taskList);
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showOneThirdCount(int count) {
        // The reward count goes after the get_lottery text, separated by one space.
        ToastUtils.showWithDuration(getString(R.string.get_lottery) +" "+ count, Toast.LENGTH_SHORT);
    }

    @Override
    public void showOneThirdFinished(int finish) {
        // showDailyTask reads the boxes' checked state to decide which can be clicked; the states
        // are set just below.
        mPresenter.getDailyTask(UserUtils.getUserInfo(this).getId());

        // finish is the number of boxes already claimed: 0 checks none, 1 the first, 2 the first
        // two, and any other value, negatives included, checks all three.
        if (finish == 0){
            box1.setChecked(false);
            box2.setChecked(false);
            box2.setChecked(false);
            box3.setChecked(false);
        }else if (finish == 1){
            box1.setChecked(true);
            box2.setChecked(false);
            box3.setChecked(false);
        }else if (finish == 2){
            box1.setChecked(true);
            box2.setChecked(true);
            box3.setChecked(false);
        }else {
            box1.setChecked(true);
            box2.setChecked(true);
            box3.setChecked(true);
        }

    }

    @OnClick({R.id.banner_left})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResume() {
        // Cleared before any reload, since showDailyTask only adds to it.
        finishedCount = 0;
        // Logged out, tasks are fetched with id -1 and every box is unchecked and locked; logged
        // in, only the lottery state is asked for, and showOneThirdFinished is what requests the
        // tasks.
        if (UserUtils.getUserInfo(this).getId() == -1){
            mPresenter.getDailyTask(-1);
            box1.setChecked(false);
            box2.setChecked(false);
            box3.setChecked(false);

            box1.setClickable(false);
            box2.setClickable(false);
            box3.setClickable(false);
        }else {
            mPresenter.getLotteryState(UserUtils.getUserInfo(this).getId());
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.box1, R.id.box2, R.id.box3})
    public void onViewClicked(View view) {
        // Each box is checked and locked at once, before any reply, and claims its reward
        // threshold of 3, 6 or 9 finished tasks.
        switch (view.getId()) {
            case R.id.box1:
                box1.setChecked(true);
                mPresenter.receiveLottery(UserUtils.getUserInfo(this).getId(),3);

                box1.setClickable(false);
                break;
            case R.id.box2:
                box2.setChecked(true);
                box2.setClickable(false);
                mPresenter.receiveLottery(UserUtils.getUserInfo(this).getId(),6);
                break;
            case R.id.box3:
                box3.setChecked(true);
                box3.setClickable(false);
                mPresenter.receiveLottery(UserUtils.getUserInfo(this).getId(),9);
                break;
        }
    }

    /**
     * app inner  video
     */
    private void initUnityAds() {
        // Initializes only once per process; each show sets this screen as the listener.
        if(UnityAds.isInitialized()){
            return;
        }
        // This activity is passed as the listener at initialize, and the show path in the row
        // click sets it again.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", this);
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        // Any finish state other than SKIPPED, such as completed or error, is reported as task id
        // 4, the same id whose row starts the ad.
        if (finishState != UnityAds.FinishState.SKIPPED) {
            // The reload counts the finished tasks afresh, as after onResume.
            finishedCount = 0;
            mPresenter.doTask(UserUtils.getUserInfo(this).getId(), 4);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }
}
