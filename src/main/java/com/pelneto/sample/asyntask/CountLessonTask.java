/*
 * Makes one SOAP 1.1 call off the main thread to the method named by
 * BuildConfig.GET_COUNT_ENGLISH_LESSON. It parses the reply as a whole number and hands it to the
 * callback on the main thread. As with any AsyncTask, each instance can be executed only once.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.BuildConfig;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Asks the lesson service how many conversation lessons it holds; 0 when it can't be reached.
 */
public class CountLessonTask extends AsyncTask<Void, Void, Integer> {

    public interface CallBackTask {
        void value(int count);
    }

    private CallBackTask mCallBackTask;

    public CountLessonTask(CallBackTask mCallBackTask) {
        this.mCallBackTask = mCallBackTask;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        try {
            SoapObject soapObject = new SoapObject("http://tempuri.org/", BuildConfig.GET_COUNT_ENGLISH_LESSON);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Puts the envelope in ksoap2's .NET mode, matching the .asmx service it is sent to.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE("http://service.example/webservice.asmx?WSDL");
            httpTransportSE.call("http://tempuri.org/" + BuildConfig.GET_COUNT_ENGLISH_LESSON, envelope);
            // The reply must be one primitive whose text is a whole number. A wrong reply type, a
            // non-numeric text or a network error all end in the catch and give 0, so the callback
            // sees the same value for an empty service and a failed call.
            return Integer.parseInt(((SoapPrimitive) envelope.getResponse()).toString());
        } catch (Exception ex) {
            Log.e("LOI CountLessonTask", ex.toString());
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer count) {
        super.onPostExecute(count);
        mCallBackTask.value(count);
    }
}
