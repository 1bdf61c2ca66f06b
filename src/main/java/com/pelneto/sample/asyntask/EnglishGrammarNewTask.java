/*
 * Fetches one page of lessons from a SOAP service in the background, passing integers[0] as
 * "index". Each child of the reply's "topics" property becomes a Lesson, and the list goes to the
 * callback on the UI thread together with an error flag. A null reply gives a null list with the
 * flag false. An exception gives whatever lessons were parsed before it, with the flag true.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.model.Lesson;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EnglishGrammarNewTask extends AsyncTask<Integer, Void, ArrayList<Lesson>> {
    private String API = "getNewEnglishGrammar";

    public interface CallBackTask {
        void value(ArrayList<Lesson> result, boolean isNetworkError);
    }

    private CallBackTask mCallBackTask;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask orders these two calls, so
     * the read sees the write.
     */
    private boolean connectionError = false;

    public EnglishGrammarNewTask(CallBackTask callBackTask) {
        this.mCallBackTask = callBackTask;
        // The literal contains neither "russian" nor "chinese", so API keeps its initializer,
        // "getNewEnglishGrammar".
        if ("english_grammar".contains("russian")) {
            API = "getNewRussianGrammar";
        } else if ("english_grammar".contains("chinese")) {
            API = "getNewChineseGrammar";
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected ArrayList<Lesson> doInBackground(Integer... integers) {
        ArrayList<Lesson> topics = new ArrayList<>();
        try {
            SoapObject soapObject = new SoapObject("http://tempuri.org/", API);
            // execute must be given at least one Integer, which is sent as the "index" parameter.
            soapObject.addProperty("index", integers[0]);
            SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelop.dotNet = true;
            envelop.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE("http://service.example/webservice.asmx?WSDL");
            httpTransportSE.call("http://tempuri.org/" + API, envelop);
            SoapObject soap = (SoapObject) envelop.getResponse();
            // Returning null skips the loop, so the callback receives a null list rather than an
            // empty one.
            if (soap == null) return null;
            SoapObject soapTopic = (SoapObject) soap.getProperty("topics");
            for (int i = 0; i < soapTopic.getPropertyCount(); i++) {
                SoapObject object = (SoapObject) soapTopic.getProperty(i);
                Lesson lesson = new Lesson();
                // A non-numeric id throws here. Lessons added before it stay in the list, and the
                // error flag is set.
                lesson.id = Integer.valueOf(object.getPropertyAsString("id"));
                lesson.name = object.getPropertyAsString("name");
                lesson.author = object.getPropertyAsString("author");
                lesson.content = object.getPropertyAsString("content");
                lesson.sound = object.getPropertyAsString("sound");
                topics.add(lesson);
            }
        } catch (Exception e) {
            Log.e("LOI 4", e.toString());
            connectionError = true;
        }
        return topics;
    }

    @Override
    protected void onPostExecute(ArrayList<Lesson> lessons) {
        super.onPostExecute(lessons);
        // Passes the list and the flag together. Callers should check the flag, because an error
        // can still come with a partly filled list.
        mCallBackTask.value(lessons, connectionError);
    }
}
