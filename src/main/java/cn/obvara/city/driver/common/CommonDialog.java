package cn.obvara.city.driver.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 确认对话框：确定与取消都交给同一个监听器，由 which 区分
 */
public class CommonDialog {

    public static void showAlert(CharSequence message, Activity activity, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", listener)
                .show();
    }
}
