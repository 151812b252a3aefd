/*
 * Shows a dialog holding a single image; tapping it opens LuckPanActivity and closes the dialog.
 */
package yk.videochat.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import yk.videochat.activity.mine.LuckPanActivity;
import yk.videochat.base.BaseDialogFragment;
import yk.videochat.pk.R;

public class LuckSpinDialog extends BaseDialogFragment{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Built with AlertDialog.Builder around the inflated layout.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.dialog_luck_spin, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_luck_spin);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LuckPanActivity.class);
                    startActivity(intent);
                    dismiss();
                }
            });
        builder.setView( view);
        return builder.create();
    }

    @Override
    protected void initView() {
        // Clears the window background so only the image layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
    /**
     * Nothing to bind, so this does nothing.
     */
    @Override
    public void initPresenter() {
    }

}
