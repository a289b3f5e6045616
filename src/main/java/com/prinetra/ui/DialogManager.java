/*
 * A factory for Dialogs tied to one Activity; each method builds a dialog and returns it without
 * showing it. The confirm dialogs are not cancelable and have one button. That button either only
 * dismisses, finishes the activity with a zoom transition, shakes a given view, or runs the
 * caller's listener. The exit dialogs come from two private builders with confirm and cancel
 * buttons. Without a listener, confirm finishes the activity; with one, confirm runs the listener.
 */
package com.prinetra.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prinetra.R;

public class DialogManager {


    private Activity context;

    public DialogManager(Activity context) {
        this.context = context;
    }

    public Dialog createExitDialog() {
        return builderExitDialog().create();
    }

    /**
     * A null listener falls back to the default builder, so confirm then finishes the activity;
     * either way the message replaces the builder's default text.
     */
    public Dialog createExitDialog(String message, DialogInterface.OnClickListener lsn) {
        if (lsn == null) {
            return builderExitDialog().setMessage(message).create();
        } else {
            return builderExitDialog(lsn).setMessage(message).create();
        }
    }

    @SuppressLint("NewApi")
    public Dialog createDialogForConfirm(String message) {
        Dialog exitDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle("提示")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        return exitDialog;
    }

    /***
     * 自定义Dialog视图
     */
    public Dialog createCustomDialog(String title, int layout) {
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so the
        // layout must give its own way out.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        return  dialog;
    }

    public Dialog createCustomDialogNoTitle(int layout) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        // The no-title feature must be requested before setContentView, because a window's
        // features cannot change once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        return dialog;
    }

    public Dialog createExitDialogForConfirm(String message) {
        Dialog exitDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle("提示")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // overridePendingTransition comes right after finish, so the zoom
                        // animations replace the default exit transition of the hosting activity.
                        context.finish();
                        context.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    }
                }).create();
        return exitDialog;
    }

    /***
     * 确定后让指定视图抖动的提示框
     */
    public Dialog createShakeDialogForConfirm(String message, final View v) {
        Dialog exitDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle("提示")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The shake runs on the view passed in, so the caller chooses which view
                        // is highlighted after confirm.
                        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                        v.startAnimation(shake);
                        dialog.dismiss();
                    }
                }).create();
        return exitDialog;
    }

    public Dialog createExitDialogForConfirm(String message, DialogInterface.OnClickListener lsn) {
        Dialog exitDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle("提示")
                .setCancelable(false)
                .setPositiveButton("确定", lsn).create();
        return exitDialog;
    }

    /**
     * Unlike the confirm-only dialogs, this builder leaves the dialog cancelable, so a back press
     * closes it without finishing the activity.
     */
    private AlertDialog.Builder builderExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("提示信息")
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        context.finish();
                        context.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return builder;
    }

    private AlertDialog.Builder builderExitDialog(DialogInterface.OnClickListener lsn) {
        // Same two-button layout as the default builder, but confirm only runs lsn and does not
        // finish the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("\ufffd\u02f3\ufffd")
                .setTitle("\ufffd\ufffd\u02be")
                .setPositiveButton("\u0237\ufffd\ufffd", lsn)
                .setNegativeButton("\u0221\ufffd\ufffd", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return builder;
    }
}
