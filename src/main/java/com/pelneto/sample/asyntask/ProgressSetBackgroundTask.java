/*
 * Runs CommonUtil.processBitmap on the given activity and bitmap off the UI thread, with a loading
 * dialog shown while it runs. The Boolean result goes to the callback, and the dialog is dismissed
 * afterwards.
 */
package com.pelneto.sample.asyntask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.pelneto.sample.dialog.DialogLoading;
import com.pelneto.sample.utils.CommonUtil;

public class ProgressSetBackgroundTask extends AsyncTask<Void,Void,Boolean> {
    /**
     * The task holds the Activity strongly until it is released, and this annotation silences the
     * lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private Activity mContext;
    private Bitmap mbitmap;
    private DialogLoading dialogLoading;
    private CallBackTask mCallBackTask;
    public ProgressSetBackgroundTask(Activity context, Bitmap bitmapSetBackGround, CallBackTask callBackTask) {
        this.mbitmap=bitmapSetBackGround;
        this.mContext=context;
        dialogLoading=new DialogLoading(mContext);
        mCallBackTask=callBackTask;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialogLoading.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return CommonUtil.processBitmap(mContext,mbitmap);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The callback receives the result before the dialog is dismissed.
        mCallBackTask.value(result);
        if(dialogLoading!=null){
            dialogLoading.dismiss();
        }
    }
    public interface CallBackTask{
        void value(Boolean result);
    }
}
