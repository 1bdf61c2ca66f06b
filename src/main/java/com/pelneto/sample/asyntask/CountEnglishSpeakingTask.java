/*
 * Gets a speaking-lesson count from the SOAP service in the background and passes it to a callback
 * on the UI thread. The constructor chooses the operation name, and doInBackground parses the
 * primitive reply as an int. A null reply and any exception both give 0.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CountEnglishSpeakingTask extends AsyncTask<Integer, Void, Integer> {
    /**
     * This initializer is the fallback, since the constructor's chain has no final else.
     */
    private String API = "getCountEnglishSpeaking";
    private CallBackTask mCallBackTask;


    public CountEnglishSpeakingTask(CallBackTask mCallBackTask) {
        this.mCallBackTask = mCallBackTask;

        // "english_grammar" contains "english", so this branch always runs and the other two never
        // do.
        if ("english_grammar".contains("english")) {
            API = "getCountEnglishSpeaking";
        } else if ("english_grammar".contains("chinese")) {
            API = "getCountChineseSpeaking";
        } else if ("english_grammar".contains("russia")) {
            API = "getCountRussianSpeaking";
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Integer doInBackground(Integer... integers) {
        try {
            SoapObject soapObject = new SoapObject("http://tempuri.org/", API);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE("http://service.example/webservice.asmx?WSDL");
            // The SOAPAction must be the namespace followed by the same operation name used in the
            // SoapObject.
            httpTransportSE.call("http://tempuri.org/" + API, envelope);
            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            if (result == null) return 0;
            // A non-numeric reply throws and is reported as 0 by the catch.
            return Integer.parseInt(result.toString());
        } catch (Exception ex) {
            Log.e("LOI CountTopicTask", ex.toString());
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // Delivered on the UI thread. A value of 0 may mean either a real count of zero or a
        // failure.
        mCallBackTask.value(integer);
    }

    /**
     * Receives the parsed count, or 0 on failure.
     */
    public interface CallBackTask {
        void value(int result);
    }
}
