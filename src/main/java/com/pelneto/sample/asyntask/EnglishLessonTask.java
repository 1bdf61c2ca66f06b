/*
 * Each instance carries a method name and the name of that method's single parameter; the
 * parameter's value comes from execute. The reply is walked as a list of records, each giving id,
 * name, author, content and sound. The list, the error flag and the paging flag reach the callback
 * together, on the main thread.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.BuildConfig;
import com.pelneto.sample.model.Lesson;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Conversation lessons from the lesson service, through one of the methods named in BuildConfig:
 * a page of them (GET_ENGLISH_LESSON_WITH_PAGE with "page", the reply holding "isNext" and
 * "topics"), the new ones (GET_NEW_ENGLISH_LESSON with "index", the reply holding "topics") or a
 * search (GET_SEARCH_ENGLISH_LESSON with "query", the reply listing the lessons).
 */
public class EnglishLessonTask extends AsyncTask<Object, Void, ArrayList<Lesson>> {

    public interface CallBackTask {
        void value(ArrayList<Lesson> lessons, boolean error, boolean isNext);
    }

    private CallBackTask mCallBackTask;
    private String API;
    private String argument;
    private boolean connectionError = false;
    /**
     * Only the paged method sets this. For the new-lessons and search methods it stays false.
     */
    private boolean isNext = false;

    public EnglishLessonTask(String API, String argument, CallBackTask mCallBackTask) {
        this.API = API;
        this.argument = argument;
        this.mCallBackTask = mCallBackTask;
    }

    @Override
    protected ArrayList<Lesson> doInBackground(Object... objects) {
        ArrayList<Lesson> results = new ArrayList<>();
        try {
            SoapObject soapObject = new SoapObject("http://tempuri.org/", API);
            soapObject.addProperty(argument, objects[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE("http://lessons-service.example/webservice.asmx?WSDL");
            httpTransportSE.call("http://tempuri.org/" + API, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            // A null reply returns the empty list without setting the error flag, which looks the
            // same to the callback as a service with no lessons.
            if (response == null) {
                return results;
            }
            SoapObject topics = response;
            if (BuildConfig.GET_ENGLISH_LESSON_WITH_PAGE.equals(API)) {
                // Boolean.valueOf gives true only for the text true, in any letter case; any other
                // text, such as 1, gives false.
                isNext = Boolean.valueOf(response.getPropertyAsString("isNext"));
            }
            // A search reply lists the lessons directly. The paged and new-lessons replies wrap
            // them in a topics property, and that property becomes the list to walk.
            if (!BuildConfig.GET_SEARCH_ENGLISH_LESSON.equals(API)) {
                topics = (SoapObject) response.getProperty("topics");
            }
            for (int i = 0; i < topics.getPropertyCount(); i++) {
                SoapObject so = (SoapObject) topics.getProperty(i);
                Lesson lesson = new Lesson();
                // A non-numeric id throws and ends the walk; the lessons added before it are still
                // returned, with the error flag set.
                lesson.id = Integer.valueOf(so.getPropertyAsString("id"));
                lesson.name = so.getPropertyAsString("name");
                lesson.author = so.getPropertyAsString("author");
                lesson.content = so.getPropertyAsString("content");
                lesson.sound = so.getPropertyAsString("sound");
                results.add(lesson);
            }
        } catch (Exception e) {
            Log.e("LOI EnglishLessonTask", e.toString());
            connectionError = true;
        }
        return results;
    }

    @Override
    protected void onPostExecute(ArrayList<Lesson> lessons) {
        super.onPostExecute(lessons);
        mCallBackTask.value(lessons, connectionError, isNext);
    }
}
