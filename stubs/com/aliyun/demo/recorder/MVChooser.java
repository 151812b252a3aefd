/**
 * Stand-in for the Aliyun demo's MVChooser: a bottom dialog with one entry per MV form. A tap
 * selects the MV (an entry without a resource folder clears it); dismissing reports back.
 * b(int) and b(List) keep their shrunk names: no real names are known.
 */
package com.aliyun.demo.recorder;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.struct.form.IMVForm;

import java.util.ArrayList;
import java.util.List;

public class MVChooser extends DialogFragment {

    public interface OnMvSelectedListener {
        void onMvSelected(c item);
    }

    public interface DismissListener {
        void onDismiss();
    }

    private final List<IMVForm> forms = new ArrayList<>();
    private int selectedId;
    private OnMvSelectedListener selectedListener;
    private DismissListener dismissListener;
    private LinearLayout entries;

    public static MVChooser newInstance() {
        return new MVChooser();
    }

    public void setSelectedId(int id) {
        selectedId = id;
        refresh();
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setMvForms(List<IMVForm> list) {
        forms.clear();
        if (list != null) {
            forms.addAll(list);
        }
        refresh();
    }

    public void setOnMvSelectedListener(OnMvSelectedListener listener) {
        selectedListener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /** Selects the form at this position. */
    public void b(int position) {
        if (position >= 0 && position < forms.size()) {
            setSelectedId(forms.get(position).getId());
        }
    }

    /** Replaces the forms shown. */
    public void b(List<IMVForm> list) {
        setMvForms(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        HorizontalScrollView scroll = new HorizontalScrollView(getActivity());
        entries = new LinearLayout(getActivity());
        scroll.addView(entries);
        refresh();
        return scroll;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void refresh() {
        if (entries == null) {
            return;
        }
        entries.removeAllViews();
        int pad = DensityUtil.dip2px(getActivity(), 12);
        for (final IMVForm form : forms) {
            TextView entry = new TextView(getActivity());
            entry.setPadding(pad, pad, pad, pad);
            entry.setText(form.getName() != null ? form.getName() : "\u2715");
            entry.setTextColor(form.getId() == selectedId ? Color.RED : Color.DKGRAY);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedId(form.getId());
                    if (selectedListener != null) {
                        selectedListener.onMvSelected(form.getPath() == null ? null : new c(form.getPath()));
                    }
                }
            });
            entries.addView(entry);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
