/*
 * Runs on-device text recognition on a bitmap off the UI thread and returns the detected text. The
 * text blocks are put in reading order and joined by spaces. A loading dialog is shown in
 * onPreExecute and dismissed in onPostExecute, after the callback has received the text.
 */
package com.pelneto.sample.asyntask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.pelneto.sample.dialog.DialogLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetTextFromImageTask extends AsyncTask<Void, Void, String> {
    private Context mContext;
    private Bitmap mBitmap;
    private CallBackTask mCallBackTask;
    private DialogLoading dialogLoading;
    public GetTextFromImageTask(Context context, Bitmap imageBitmap, CallBackTask callBackTask) {
        this.mBitmap = imageBitmap;
        this.mContext=context;
        this.mCallBackTask=callBackTask;
        dialogLoading=new DialogLoading(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(dialogLoading!=null){
            dialogLoading.show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        // This only delegates. The context and bitmap come from the constructor.
        return inspectFromBitmap(mContext, mBitmap);
    }

    /**
     * Returns an empty string when the recognizer is not operational. The recognizer is released
     * in the finally block on every path, including when detection throws.
     */
    public String inspectFromBitmap(Context context, Bitmap bitmap) {
        TextRecognizer textRecognizer = new TextRecognizer.Builder(context).build();
        try {
            if (textRecognizer.isOperational()) {
                Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                SparseArray<TextBlock> origin = textRecognizer.detect(frame);

                List<TextBlock> textBlocks = new ArrayList<>();
                // The SparseArray values are copied into a list so they can be sorted by position
                // rather than by key.
                for (int index = 0; index < origin.size(); ++index) {
                    TextBlock textBlock = origin.valueAt(index);
                    textBlocks.add(textBlock);
                }

                // Reading order: top to bottom, then left to right
                Collections.sort(textBlocks, new Comparator<TextBlock>() {
                    @Override
                    public int compare(TextBlock o1, TextBlock o2) {
                        // Blocks compare by top edge first and by left edge only when the tops are
                        // equal. For example, tops 10 and 10 with lefts 50 and 5 put the second
                        // block first. Tops of 10 and 11 are ordered by top alone, whatever their
                        // left edges.
                        int diffOfTops = o1.getBoundingBox().top - o2.getBoundingBox().top;
                        int diffOfLefts = o1.getBoundingBox().left - o2.getBoundingBox().left;
                        if (diffOfTops != 0) {
                            return diffOfTops;
                        }
                        return diffOfLefts;
                    }
                });

                StringBuilder detectedText = new StringBuilder();
                for (TextBlock textBlock : textBlocks) {
                    if (textBlock != null && textBlock.getValue() != null) {
                        // Blocks or values that are null are skipped, and each kept value is
                        // followed by one space, so the result has a trailing space.
                        detectedText.append(textBlock.getValue());
                        detectedText.append(" ");
                    }
                }
                return detectedText.toString();
            }
            return "";
        } finally {
            textRecognizer.release();
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The callback runs before the dismiss. Any exception thrown while dismissing is ignored.
        mCallBackTask.value(s);
        try {
            if(dialogLoading!=null){
                dialogLoading.dismiss();
            }
        }catch (Exception e){

        }
    }
    public interface CallBackTask{
        void value(String content);
    }
}
