/*
 * Loads the newest speaking lessons from a SOAP service in the background, starting at a given
 * index, and hands them to CallBackTask on the main thread together with a connectionError flag.
 * Unlike the paged tasks it reads no isNext value, so the callback learns only the lessons and
 * whether the call failed.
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

public class EnglishSpeakingNewTask extends AsyncTask<Integer, Void, ArrayList<Lesson>> {

    private CallBackTask mCallBackTask;
    private boolean connectionError = false;
    private String API = "getNewEnglishSpeaking";

    public EnglishSpeakingNewTask(CallBackTask mCallBackTask) {
        this.mCallBackTask = mCallBackTask;
        // The tested string is fixed and does not contain "russian", so API keeps its initial
        // value getNewEnglishSpeaking.
        if ("english_grammar".contains("russian")){
            API = "getNewRussianSpeaking";
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<Lesson> doInBackground(Integer... integers) {
        ArrayList<Lesson> results = new ArrayList<>();
        try {
            String SOAP_ACTION = "http://tempuri.org/" + API;
            SoapObject soapObject = new SoapObject("http://tempuri.org/", API);
            // The first argument goes out as the index parameter; any further arguments are
            // ignored.
            soapObject.addProperty("index", integers[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE("http://lessons-service.example/webservice.asmx?WSDL");
            httpTransportSE.call(SOAP_ACTION, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();

            // A null response returns null rather than an empty list, and connectionError stays
            // false in that case.
            if (response == null) {
                return null;
            }

            // Records are read from the topics child of the response, one Lesson per child, in the
            // order the server sent them.
            SoapObject soGrammarTopic = (SoapObject) response.getProperty("topics");
            for (int j = 0; j < soGrammarTopic.getPropertyCount(); j++) {
                SoapObject so = (SoapObject) soGrammarTopic.getProperty(j);
                Lesson lesson = new Lesson();
                lesson.id = Integer.valueOf(so.getPropertyAsString("id"));
                lesson.name = so.getPropertyAsString("name");
                lesson.author = so.getPropertyAsString("author");
                lesson.content = so.getPropertyAsString("content");
                lesson.sound = so.getPropertyAsString("sound");
                results.add(lesson);
            }
        }catch (Exception e){
            // Lessons parsed before a failure are still returned, with connectionError set for the
            // callback.
            Log.e("LOI 4", e.toString());
            connectionError = true;
        }
        return results;
    }

    @Override
    protected void onPostExecute(ArrayList<Lesson> lessonss) {
        super.onPostExecute(lessonss);
        mCallBackTask.value(lessonss, connectionError);
    }

    public interface CallBackTask {
        void value(ArrayList<Lesson> lessonss, boolean error);
    }
}
