/*
 * DialogFragment that builds an AlertDialog with an OK button for the current user's VIP value,
 * read through UserUtils. It picks the badge icon from that value and formats the value into the
 * message.
 */
package yk.videochat.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import yk.videochat.pk.R;
import app.videochat.utils.UserUtils;

/**
 * Shows the signed-in user's VIP level (0, 3 or 7) with its badge.
 */
public class VipDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int vip = UserUtils.getUser(getActivity()).getVip();
        // Only 7 and 3 have their own badges. Any other value, for example 5, shows the vip0 badge
        // while the message still shows 5.
        int badge = vip == 7 ? R.mipmap.vip7 : vip == 3 ? R.mipmap.vip3 : R.mipmap.vip0;
        return new AlertDialog.Builder(getActivity())
                .setIcon(badge)
                .setTitle(R.string.vip_title)
                .setMessage(getString(R.string.vip_level, vip))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
