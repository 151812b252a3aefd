/*
 * Shows a bottom-anchored report popup that lists seven reason strings, each with a checkbox, and
 * hands the chosen reasons back through a listener. init measures the status bar and screen width
 * and sizes the window, so it must run before showMoreWindow. showMoreWindow builds the list,
 * wires the adapter and shows the popup. Check state lives in JuBaoBean objects created unchecked
 * on each showMoreWindow call, so no selection carries over between displays. The complete button
 * joins the checked reasons and passes them, with the video and stored position, to the listener
 * from setOnCompleteListener.
 */
package yk.videochat.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.JuBaoBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.pk.R;

/**
 * 举报的pop
 */
public class JubaoPopwindow extends PopupWindow {

    private Activity mContext;

    private int statusBarHeight;//状态栏高度；

    private int mWidth;//屏幕的宽度
    private int mHeight;
    private RelativeLayout layout;
    private BaseQuickAdapter<JuBaoBean> adpter;
    private RecyclerView recyclerViewContent;
    private TextView tv_complete;
    private CommentBean commentBean;
    private VideoEntity videoBean;
    public CompleteListener mCompleteListener;
    private int mPosition;

    public interface  CompleteListener{
        void complete(String content,VideoEntity videoBean,int position);
    }

    public JubaoPopwindow(VideoEntity videoBean, CommentBean commentBean, Activity context,int position){
        super();
        this.videoBean=videoBean;
        this.commentBean=commentBean;
        this.mContext=context;
        this.mPosition=position;

    }

    public void init() {

        Rect rect = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The visible frame starts below the status bar, so rect.top gives the status bar height
        // in pixels; it is only used for the offset before Lollipop.
        statusBarHeight = rect.top;

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        // The width follows the display, but the height is a fixed pixel value that does not
        // depend on screen size.
        mHeight=1350;
        setWidth(mWidth);
        setHeight(mHeight);

    }

    public void showMoreWindow(View view,int position) {
        List<JuBaoBean> contentList = new ArrayList<>();
        contentList.add(new JuBaoBean(mContext.getResources().getString(R.string.content1),false));
        contentList.add(new JuBaoBean(mContext.getResources().getString(R.string.content2),false));
        contentList.add(new JuBaoBean(mContext.getResources().getString(R.string.content3),false));
        contentList.add(new JuBaoBean(mContext.getResources().getString(R.string.content4),false));
        contentList.add(new JuBaoBean(mContext.getResources().getString(R.string.content5),false));
        contentList.add(new JuBaoBean(mContext.getResources().getString(R.string.content6),false));
        contentList.add(new JuBaoBean(mContext.getResources().getString(R.string.content7),false));
        layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.jubao_popwindow, null);
        setContentView(layout);

        recyclerViewContent=layout.findViewById(R.id.recyclerView_content);
        tv_complete=layout.findViewById(R.id.complete);
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content="";
                // Joins every checked reason in list order with a ";" after each one. For example,
                // checking reasons 2 and 5 gives "<text2>;<text5>;". When nothing is checked,
                // nothing is appended.
                for (int i = 0; i < contentList.size(); i++) {
                    Log.e("content==",content);
                    if(contentList.get(i).isCheck()){
                        content=content+contentList.get(i).getContent()+";";
                    }

                }
                // setOnCompleteListener must have been called before this tap. The position
                // reported is the one given to the constructor, not the showMoreWindow argument.
                mCompleteListener.complete(content,videoBean,mPosition);

                dismiss();
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewContent.setLayoutManager(linearLayoutManager);
        adpter = new BaseQuickAdapter<JuBaoBean>(R.layout.item_jubao,contentList) {
            @Override
            protected void convert(BaseViewHolder holder, JuBaoBean item, int position) {
                TextView tv_content = holder.getView(R.id.tv_content);
                tv_content.setText(item.getContent());
                CheckBox checkBox = holder.getView(R.id.select_all);
                // The listener is cleared before setChecked because a recycled holder still
                // carries the previous row's listener. Without this, that listener would write
                // this row's state into the old bean.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isCheck());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Storing the state in the bean keeps it with the data. That way, rows
                        // that scroll off and rebind show the right box, and the complete button
                        // reads the same flags.
                        if(isChecked){
                            item.setCheck(true);
                        }else {
                            item.setCheck(false);
                        }

                    }
                });

            }
        };
        recyclerViewContent.setAdapter(adpter);
        //设置PopupWindow是否能响应外部点击事件
        setOutsideTouchable(true);
        setFocusable(true);
        // PopupWindow needs a non-null background for outside touches and back presses to dismiss
        // it on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        // From Lollipop on, the popup sits flush at the bottom. Earlier versions raise it by the
        // status bar height measured in init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            showAtLocation(view, Gravity.BOTTOM, 0, statusBarHeight);
        }

    }

    public void setOnCompleteListener(CompleteListener mCompleteListener){
            this.mCompleteListener=mCompleteListener;
    }


}
