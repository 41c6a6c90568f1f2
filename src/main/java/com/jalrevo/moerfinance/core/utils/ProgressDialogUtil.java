/*
 * Keeps one app-wide ProgressDialog in a static field. Every show overload ends in the
 * six-argument method, which updates the open dialog when it belongs to the same context and
 * otherwise replaces it. dismissProgress closes the dialog and clears the field.
 */
package com.jalrevo.moerfinance.core.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogUtil {
    private final String tag = "AppProgress";

    /**
     * Holds the last dialog created; set to null only when dismissProgress closes a showing
     * dialog.
     */
    static ProgressDialog progressDialog;

    public static boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void showProgress(Context context, String title) {
        showProgress(context,title,false);
    }

    public static void showProgress(Context context, int titleId) {
        String title = context.getString(titleId);
        showProgress(context,title,false);
    }

    public static void showProgress(Context context, String title, boolean cancelable) {
        // The text becomes the dialog's message, with a null title and an indeterminate spinner.
        showProgress(context,null,title,true,cancelable,null);
    }

    public static void showProgress(Context context, int titleId, boolean cancelable) {
        String title = context.getString(titleId);
        showProgress(context,null,title,true,cancelable,null);
    }

    public static void showProgress(Context context, int titleId, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        String title = context.getString(titleId);
        showProgress(context,null ,title,true,cancelable,cancelListener);
    }

    public static void showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {

        // A finishing activity gets no dialog and leaves the current one unchanged.
        if(context instanceof Activity && ((Activity) context).isFinishing()){
            return;
        }


        if (isProgressShowing()) {
            // Same context: the open dialog is updated in place, and its cancel listener is not
            // changed.
            if(progressDialog.getContext().equals(context)){
                progressDialog.setTitle(title);
                progressDialog.setCancelable(cancelable);
                progressDialog.setIndeterminate(indeterminate);
                progressDialog.setMessage(message);
            }else{
                // dismissProgress gets the new context, which passed the finishing check above, so
                // the old dialog closes before the new one replaces it.
                dismissProgress(context);

                progressDialog = ProgressDialog.show(context,title,message,indeterminate,cancelable,cancelListener);
            }


        } else {
            progressDialog = ProgressDialog.show(context,title,message,indeterminate,cancelable,cancelListener);
        }

    }

    /**
     * Does nothing when no dialog has been created, or after dismissProgress has cleared the
     * field.
     */
    public static void updateProgressMessage(String message) {
        if(progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }
    
    public static void dismissProgress(Context context) {
        // For a finishing activity both the dialog and the field are left as they are.
        if(context != null && context instanceof Activity){
            if(((Activity) context).isFinishing()){
                return;
            }
        }
        if (isProgressShowing()) {
            try{
                progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
            // Cleared even if dismiss threw, so the next show creates a new dialog.
            progressDialog = null;
        }
    }
}
