/*
 * Shows a vertical list of two visibility choices, public and private, read from string resources,
 * and returns the tapped one to the calling screen. initView wires the close button and builds the
 * adapter over this fixed list. The choice goes back under the extra "watch" with RESULT_OK. The
 * value returned is the localized label text, not a code, so the caller receives whatever string
 * the current language shows.
 */
package yk.videochat.publish;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.pk.R;

public class CanWatchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.recyclerView_classify)
    RecyclerView recyclerViewClassify;
    private BaseQuickAdapter<String> classifyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_can_watch;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewClassify.setLayoutManager(linearLayoutManager);
        rlClose.setOnClickListener(this);
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.public_watch));
        list.add(getResources().getString(R.string.private_watch));
        // convert runs for each row, and each row's click handler captures its own item, so the
        // value returned is the label of the tapped row.
        classifyAdapter = new BaseQuickAdapter<String>(R.layout.item_classify, list) {

            @Override
            protected void convert(BaseViewHolder helper, final String item, int position) {
                helper.setText(R.id.tv_content, item);
                helper.setOnClickListener(R.id.rl_classify, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reuses the launching Intent as the result carrier, so any extras it
                        // already held travel back alongside "watch".
                        Intent intent = getIntent();
                        intent.putExtra("watch", item);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        recyclerViewClassify.setAdapter(classifyAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing this way finishes without setResult, so the caller sees the default canceled
            // result.
            case R.id.rl_close:
                finish();
                break;
        }
    }
}
