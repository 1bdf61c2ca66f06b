/*
 * Calls the category method with no arguments and reads each child of the reply as a record
 * holding an id and a name. The whole parsed list is then written to the local table and handed to
 * the callback on the main thread. The writes start only after every record has been parsed, so a
 * failure while parsing stores nothing, even though the partial list still reaches the callback.
 */
package com.pelneto.sample.asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.CategoryEnglishCrazy;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fetches the categories of "crazy English" sentences and stores them, so the home screen's sheet
 * can show the stored list when the service can't be reached. On any error the list holds what
 * was read so far and isError is true.
 */
public class EnglishCrazyCategoryTask extends AsyncTask<Void, Void, List<CategoryEnglishCrazy>> {

    public static final String API = "getCategoryEnglishCrazies";

    private CallBackTask mCallBackTask;
    /**
     * Set on the background thread and read in onPostExecute. AsyncTask runs onPostExecute after
     * doInBackground returns, so the callback sees the final value.
     */
    private boolean connectionError = false;

    public EnglishCrazyCategoryTask(Context context, CallBackTask mCallBackTask) {
        this.mCallBackTask = mCallBackTask;
    }

    @Override
    protected List<CategoryEnglishCrazy> doInBackground(Void... voids) {
        List<CategoryEnglishCrazy> results = new ArrayList<>();
        try {
            SoapObject soapObject = new SoapObject("http://tempuri.org/", API);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE("http://service.example/webservice.asmx?WSDL");
            httpTransportSE.call("http://tempuri.org/" + API, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            for (int j = 0; j < response.getPropertyCount(); j++) {
                SoapObject so = (SoapObject) response.getProperty(j);
                CategoryEnglishCrazy category = new CategoryEnglishCrazy();
                // Integer.valueOf throws on a missing or non-numeric id, and that ends the whole
                // loop, not just this record.
                category.id = Integer.valueOf(so.getPropertyAsString("id"));
                category.name = so.getPropertyAsString("name");
                results.add(category);
            }
            // Each insert replaces any stored row with the same id, so a refetch updates names
            // without making duplicates. Categories the service no longer returns stay in the
            // table.
            for (CategoryEnglishCrazy category : results)
                DatabaseHelper.getInstance().insertCategoryEnglishCrazy(category);
        } catch (Exception e) {
            Log.e("LOI", e.toString());
            connectionError = true;
        }
        return results;
    }

    @Override
    protected void onPostExecute(List<CategoryEnglishCrazy> result) {
        super.onPostExecute(result);
        mCallBackTask.value(result, connectionError);
    }

    public interface CallBackTask {
        void value(List<CategoryEnglishCrazy> val, boolean isError);
    }
}
