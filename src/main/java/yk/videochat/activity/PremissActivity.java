/*
 * Asks for the storage permission group as soon as it is created. If granted, it opens
 * LuncherActivity and finishes. If denied, it shows a dialog whose left button closes this screen
 * and whose right button asks again, so the cycle repeats until the permission is granted or the
 * user gives up.
 */
package yk.videochat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import yk.videochat.LuncherActivity;
import yk.videochat.pk.R;
import yk.videochat.view.dialog.TipsDialog;

public class PremissActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions();
    }

    private void requestPermissions() {
        AndPermission.with(this)
           .permission(Permission.Group.STORAGE)
           .onGranted(new Action() {
               @Override
               public void onAction(List<String> permissions) {
                   openLuncherAndFinish();

               }
           })

           .onDenied(new Action() {
               @Override
               public void onAction(List<String> data) {
                   TipsDialog dialog = new TipsDialog(PremissActivity.this, false, true, new TipsDialog.OnButtonClickListener() {
                       @Override
                       public void onLeftButtonClick() {
                           finish();
                       }

                       @Override
                       public void onRightButtonClick() {
                           // Starts the whole request again; each new denial builds and shows a
                           // fresh dialog.
                           requestPermissions();
                       }
                   });
                   dialog.setLeftButtonName(R.string.btn_no);
                   dialog.setRightButtonName(R.string.btn_yes);
                   dialog.setMessage(getString(R.string.request_permiss));
                   // Touches outside the dialog do not dismiss it, so the user must pick a button.
                   dialog.setCancelableOnTouchMenuOutside(false);
                   dialog.show();

               }
           }).start();
    }

    private void openLuncherAndFinish() {
        startActivity(new Intent(PremissActivity.this,LuncherActivity.class));
        // Finishing takes this screen off the back stack, so back from the launcher does not
        // return here.
        finish();
    }
}
