/*
 * Uses the same call pattern as the category fetch but sends one parameter. Nothing is stored
 * locally: the parsed sentences go straight to the callback on the main thread. Only the id and
 * name of each record are read.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.model.EnglishCrazy;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fetches the sentences of one "crazy English" category (execute arg 0 = the category id). On any
 * error the list holds what was read so far and isError is true.
 */
public class EnglishCrazyTask extends AsyncTask<Integer, Void, List<EnglishCrazy>> {

    public static final String API = "getEnglishCrazyByCategory";

    private CallBackTask mCallBackTask;
    /**
     * Stays false unless the catch runs. A reply with no records therefore gives an empty list
     * with isError false, which the callback can tell apart from a failure.
     */
    private boolean connectionError = false;

    public EnglishCrazyTask(CallBackTask mCallBackTask) {
        this.mCallBackTask = mCallBackTask;
    }

    @Override
    protected List<EnglishCrazy> doInBackground(Integer... integers) {
        List<EnglishCrazy> results = new ArrayList<>();
        try {
            SoapObject soapObject = new SoapObject("http://tempuri.org/", API);
            // execute must be given at least one argument. With none, integers[0] throws inside
            // the try, and the result is reported as an error with an empty list.
            soapObject.addProperty("categoryId", integers[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE("http://service.example/webservice.asmx?WSDL");
            httpTransportSE.call("http://tempuri.org/" + API, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            for (int j = 0; j < response.getPropertyCount(); j++) {
                // Each child is cast to a record. A child that is a primitive throws
                // ClassCastException, which ends the loop and keeps only the records read before
                // it.
                SoapObject so = (SoapObject) response.getProperty(j);
                EnglishCrazy crazy = new EnglishCrazy();
                crazy.id = Integer.valueOf(so.getPropertyAsString("id"));
                crazy.name = so.getPropertyAsString("name");
                results.add(crazy);
            }
        } catch (Exception e) {
            Log.e("LOI", e.toString());
            connectionError = true;
        }
        return results;
    }

    @Override
    protected void onPostExecute(List<EnglishCrazy> result) {
        super.onPostExecute(result);
        mCallBackTask.value(result, connectionError);
    }

    public interface CallBackTask {
        void value(List<EnglishCrazy> val, boolean isError);
    }
}
