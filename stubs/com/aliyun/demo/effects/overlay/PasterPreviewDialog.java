/** Stand-in for the Aliyun demo's PasterPreviewDialog: a dialog with the effect's name and its preview image. */
package com.aliyun.demo.effects.overlay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class PasterPreviewDialog extends DialogFragment {

    public static PasterPreviewDialog newInstance(String previewUrl, String name, int id) {
        PasterPreviewDialog dialog = new PasterPreviewDialog();
        Bundle args = new Bundle();
        args.putString("url", previewUrl);
        args.putString("name", name);
        args.putInt("id", id);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setAdjustViewBounds(true);
        Glide.with(this).load(getArguments().getString("url")).into(image);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("name"))
                .setView(image)
                .create();
    }
}
