/*
 * Looks up one word on a web dictionary and scrapes its pronunciation, meaning and example
 * sentences into a Vocabulary, which it hands to a listener. The constant NAME_QUESTION_ANSWER
 * picks the branch, so with "english_grammar" only the English branch runs. onPreExecute creates
 * an empty Vocabulary on the UI thread. doInBackground fetches and parses pages with blocking
 * Jsoup calls, taking the word from strings[0]. onPostExecute passes the filled object to the
 * listener on the UI thread.
 */
package com.pelneto.sample.asyntask;

import android.os.AsyncTask;
import android.util.Log;

import com.pelneto.sample.model.Vocabulary;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GenerateInfoVocabulary extends AsyncTask<String, String, Vocabulary> {
    // Selected question set; decides which dictionary site is queried
    private static final String NAME_QUESTION_ANSWER = "english_grammar";

    /**
     * A new instance is made in onPreExecute, filled in doInBackground and returned as the result,
     * so the listener gets the object this task wrote.
     */
    private Vocabulary vocabularyInfo;
    private GenerateInfoVocabularyListner generateInfoVocabularyListner;
    /**
     * The listener must be non-null, because onPostExecute calls it with no check.
     */
    public GenerateInfoVocabulary(GenerateInfoVocabularyListner generateInfoVocabularyListner) {
        this.generateInfoVocabularyListner=generateInfoVocabularyListner;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This must run before doInBackground, since every branch writes into this object without
        // checking for null.
        vocabularyInfo=new Vocabulary();
    }

    @Override
    protected Vocabulary doInBackground(String... strings) {
        // This holds the URL being fetched, not a parsed document.
        String doc = null;
        // This catch covers IOException from any Jsoup fetch below. Fields set before a failed
        // fetch are kept and the object is still returned. Other exceptions, such as index errors
        // from substring, are not caught here.
        try {
            //English
            if ((NAME_QUESTION_ANSWER.equals("english"))
                    ||(NAME_QUESTION_ANSWER.equals("english_grammar"))
                    ||(NAME_QUESTION_ANSWER.equals("english_speaking"))
                    ||(NAME_QUESTION_ANSWER.equals("english_crazy"))
                    ||(NAME_QUESTION_ANSWER.equals("english_quote"))
                    ||(NAME_QUESTION_ANSWER.equals("vkey_speaking_english"))
                    ||(NAME_QUESTION_ANSWER.equals("english_phrase"))){
                // The word from strings[0] is added to the path as it is.
                doc = "https://dictionary.cambridge.org/dictionary/english/" + strings[0];
                Log.e("Suong url",doc);
                Document document=Jsoup.connect(doc).get();
                vocabularyInfo.name=strings[0];
                // data keeps the whole page HTML, apart from the fields picked out below.
                vocabularyInfo.data=document.toString();

                // Only the first IPA span is used. When there is none, spell keeps its earlier
                // value.
                Element element=document.select("span.ipa").first();
                if(element!=null){
                    vocabularyInfo.spell = element.text();
                }
                element=document.select("meta[itemprop=\"headline\"]").first();
                if(element!=null){
                    // toString() gives the tag's raw HTML, not the value of its content attribute.
                    // That is why the cut below searches the markup for ':' and "Learn more".
                    String result=element.toString();
                    // Keeps the text between the first ':' and the last "Learn more" in the tag's
                    // HTML. For example, `content="walk definition: 1. to move. Learn more."`
                    // yields "1. to move." after trim. Without "Learn more" after the ':' the
                    // meaning stays unset.
                    if(result.lastIndexOf("Learn more")>result.indexOf(":")){
                        result=result.substring(result.indexOf(":")+1,result.lastIndexOf("Learn more"));
                        vocabularyInfo.mean = result.trim();
                    }
                }
                // The first example sentence on the page becomes example1. No translation of it is
                // set in this branch.
                element=document.select("span.eg").first();
                if(element!=null){
                    vocabularyInfo.example1 = (element.text());
                }
            }
            //China
            else if ((NAME_QUESTION_ANSWER.equals("chinese"))
                    ||(NAME_QUESTION_ANSWER.equals("chinese_grammar"))
                    ||(NAME_QUESTION_ANSWER.equals("cantonese"))
                    ||(NAME_QUESTION_ANSWER.equals("chinese_speaking"))){
                // The Chinese branch fills name, data, spell (first pinyin span) and mean (first
                // meaning div), but no examples.
                doc = "https://chinese.yabla.com/chinese-english-pinyin-dictionary.php?define=" + strings[0];
                Document document= Jsoup.connect(doc).get();
                vocabularyInfo.name = strings[0];
                vocabularyInfo.data=document.toString();
                Elements elements=document.select("span.pinyin");
                if(elements.size()>0){
                    vocabularyInfo.spell = elements.get(0).text();
                }
                elements=document.select("div.meaning");
                if(elements.size()>0){
                    vocabularyInfo.mean = elements.get(0).text();
                }
            }
            //Russian
            else if ((NAME_QUESTION_ANSWER.equals("russian_speaking"))
                    ||(NAME_QUESTION_ANSWER.equals("russian_grammar"))
                    ||(NAME_QUESTION_ANSWER.equals("russian"))){
                // The word is lowercased only in the URL, while name keeps its original case.
                doc="https://en.bab.la/dictionary/russian-english/"+strings[0].toLowerCase();
                Log.e("Suuong","Link get vocabuary "+ doc);
                Document document=Jsoup.connect(doc).get();
                vocabularyInfo.name=strings[0];
                vocabularyInfo.data=document.toString();

                Element element=document.select("span.suffix").first();
                if(element!=null){
                    Log.e("Suong spell",element.text());
                    vocabularyInfo.spell = element.text();
                }
                // replace removes every occurrence of the two letters "EN" from the overview text,
                // and then the text is trimmed.
                element=document.select("div.quick-result-overview").first();
                if(element!=null){
                    Log.e("Suong mean",element.text().replace("EN","").trim());
                    vocabularyInfo.mean = element.text().replace("EN","").trim();
                }
                element=document.select("div.dict-example").first();
                if(element!=null){
                    String result=element.text();
                    // The example text comes before "expand_more" and after "Request revision",
                    // and its translation follows "expand_more". For example, "x Request revision
                    // A b expand_more C d" gives example1 "A b" and mean_exmaple1 "C d". Nothing
                    // is set unless both markers are found.
                    int position1=result.indexOf("Request revision");
                    int position2=result.indexOf("expand_more");
                    if((position1!=-1)&&(position2!=-1)){
                        Log.e("Suong ex",result.substring(position1+"Request revision".length(),position2));
                        vocabularyInfo.example1=result.substring(position1+"Request revision".length(),position2).trim();
                        vocabularyInfo.mean_exmaple1=result.substring(position2+"expand_more".length()).trim();
                    }
                }
            }
            //Germany
            else if(NAME_QUESTION_ANSWER.equals("germany")){
                doc="https://www.linguee.com/english-german/search?source=german&query="+strings[0];
                Log.e("Suong url",doc);
                Document document= Jsoup.connect(doc).get();
                vocabularyInfo.name = strings[0];


                // The first tag_type text is read here and defaults to an empty string. It only
                // appears in the log line below.
                Elements elements =document.select("span.tag_type");
                String type="";
                if((elements.size()>0)&&(elements!=null)){
                    type=elements.get(0).text().trim();
                }
                elements =document.select("span.tag_trans");
                if((elements.size()>0)&&(elements!=null)){
                    Log.e("Suong m",elements.get(0).text()+" - "+type);
                    // Each space becomes " - ", so "gehen laufen" is stored as "gehen - laufen".
                    String wordWantFind=elements.get(0).text().replace(" ", " - ");
                    Log.e("Suong mean",wordWantFind);
                    vocabularyInfo.mean =wordWantFind;
                }
                elements=document.select("span.tag_s");
                // The example and its translation are copied only when mean already holds text.
                // This makes them depend on the tag_trans step above.
                if((elements.size()>0) && (elements != null) &&(vocabularyInfo.mean.length()>0)){
                    String exameple=elements.get(0).text();
                    vocabularyInfo.example1 = exameple;
                }
                elements=document.select("span.tag_t");
                if((elements.size()>0) && (elements != null) &&(vocabularyInfo.mean.length()>0)){
                    String wordWantFind=elements.get(0).text();
                    vocabularyInfo.mean_exmaple1 = wordWantFind;
                }
            }
            //Portugal
            else if(NAME_QUESTION_ANSWER.equals("portugal")){
                // The Portuguese branch uses the same selectors as the German one, but fetches a
                // translation page built from the word plus ".html".
                doc="https://www.linguee.com/portuguese-english/translation/"+strings[0]+".html";
                Document document= Jsoup.connect(doc).get();
                vocabularyInfo.name = strings[0];

                Elements elements =document.select("span.tag_type");
                String type="";
                if((elements.size()>0)&&(elements!=null)){
                    type=elements.get(0).text().trim();
                }
                elements =document.select("span.tag_trans");
                if(elements.size()>0){
                    Log.e("Suong m",elements.get(0).text()+" - "+type);
                    String wordWantFind=elements.get(0).text().replace(" ", " - ");
                    Log.e("Suong mean",wordWantFind);
                    vocabularyInfo.mean =wordWantFind;
                }
                elements=document.select("span.tag_s");
                if((elements.size()>0) &&(vocabularyInfo.mean.length()>0)){
                    String exameple=elements.get(0).text();
                    vocabularyInfo.example1 = exameple;
                }
                elements=document.select("span.tag_t");
                if((elements.size()>0) &&(vocabularyInfo.mean.length()>0)){
                    String wordWantFind=elements.get(0).text();
                    vocabularyInfo.mean_exmaple1 = wordWantFind;
                }
            }
            // Hindi
            else if(NAME_QUESTION_ANSWER.equals("hindi")){
                // Only the text of the first a.ref link is kept, as mean. No data, spell or
                // examples are set.
                doc="https://www.collinsdictionary.com/dictionary/hindi-english/"+ strings[0];
                Document document=Jsoup.connect(doc).get();
                vocabularyInfo.name = strings[0];
                Elements elements = document.select("a.ref");
                if (elements.size() > 0) {
                    String mean = (elements.get(0).text());
                    Log.e("Suong mean", "" + mean);
                    vocabularyInfo.mean = (mean);
                }
            }
            else if(NAME_QUESTION_ANSWER.equals("japan")){
                 // Only the first meaning span is used, and it becomes mean.
                 doc="https://jisho.org/word/"+strings[0];
                 Log.e("Suong url",doc);
                Document document=Jsoup.connect(doc).get();
                vocabularyInfo.name=strings[0];
                Element element=document.select("span.meaning-meaning").first();
                if(element!=null){
                    vocabularyInfo.mean=element.text();
                }
            }
            // Vietnam
            else if(NAME_QUESTION_ANSWER.contains("sach_giai")){
                doc = "https://dictionary.cambridge.org/dictionary/english/" + strings[0];
                Log.e("Suong url",doc);
                Document document=Jsoup.connect(doc).get();
                Element element=document.select("meta[itemprop=\"headline\"]").first();
                if(element!=null){
                    String result=element.toString();
                    // This is the same cut as in the English branch: the text between the first
                    // ':' and the last "Learn more" of the tag HTML.
                    result=result.substring(result.indexOf(":")+1,result.lastIndexOf("Learn more"));
                    vocabularyInfo.mean = result.trim();
                }
                doc="http://tratu.coviet.vn/hoc-tieng-anh/tu-dien/lac-viet/ALL/"+strings[0]+".html";
                document=Jsoup.connect(doc).get();
                vocabularyInfo.name=strings[0];
                element=document.select("div.m").first();
                if(element!=null){
                    Log.e("Suong mea", "" +element.text());
                    vocabularyInfo.your_mean= element.text();
                }
                element=document.select("div.m5t").first();
                if(element!=null){
                    Log.e("Suong s", "" +element.text());
                    String spell=element.text();
                    // Keeps what lies between the first '[' and the last ']', so "walk [wɔːk]"
                    // becomes "wɔːk".
                    spell=spell.substring(spell.indexOf("[")+1,spell.lastIndexOf("]"));
                    vocabularyInfo.spell = spell;
                }
                element=document.select("div.e").first();
                if(element!=null){

                    Log.e("Suong e", "" + element.text());
                    vocabularyInfo.example1 = element.text();
                }
                element=document.select("div.em").first();
                if(element!=null){
                    Log.e("Suong em", "" + element.text());
                    vocabularyInfo.mean_exmaple1 = element.text();
                }
            }
            else if(NAME_QUESTION_ANSWER.equals("czech")){
                // The Czech, Danish and Dutch branches catch IOException themselves and print it.
                // The outer catch is then not reached, and the partly filled object is still
                // returned.
                try {
                    doc="https://en.bab.la/dictionary/czech-english/"+strings[0];
                    Document document=Jsoup.connect(doc).get();
                    vocabularyInfo.name=strings[0];
                    vocabularyInfo.data=document.toString();
                    // The whole overview text becomes mean here, without the "EN" removal used in
                    // the Russian branch.
                    Elements elements=document.select("div.quick-result-overview");
                    if(elements.size()>0){
                        vocabularyInfo.mean= (elements.get(0).text());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //Danish
            else if(NAME_QUESTION_ANSWER.equals("danish")){
                try {
                    doc="https://en.bab.la/dictionary/danish-english/"+strings[0];
                    Document document=Jsoup.connect(doc).get();
                    vocabularyInfo.name=strings[0];
                    vocabularyInfo.data=document.toString();
                    Elements elements=document.select("div.quick-result-overview");
                    if(elements.size()>0){
                        vocabularyInfo.mean= (elements.get(0).text());
                    }
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //Dutch
            else if(NAME_QUESTION_ANSWER.equals("dutch")){
                try {
                    doc="https://www.linguee.com/dutch-english/translation/"+strings[0]+".html";
                    Document document=Jsoup.connect(doc).get();
                    vocabularyInfo.name=strings[0];
                    vocabularyInfo.data=document.toString();
                    // The Dutch branch repeats the German selector steps, with data also set.
                    // Examples are again copied only when mean has text.
                    Elements elements =document.select("span.tag_type");
                    String type="";
                    if((elements.size()>0)&&(elements!=null)){
                        type=elements.get(0).text().trim();
                    }
                    elements =document.select("span.tag_trans");
                    if((elements.size()>0)&&(elements!=null)){
                        Log.e("Suong m",elements.get(0).text()+" - "+type);
                        String wordWantFind=elements.get(0).text().replace(" ", " - ");
                        Log.e("Suong mean",wordWantFind);
                        vocabularyInfo.mean =wordWantFind;
                    }
                    elements=document.select("span.tag_s");
                    if((elements.size()>0) && (elements != null) &&(vocabularyInfo.mean.length()>0)){
                        String exameple=elements.get(0).text();
                        vocabularyInfo.example1 = exameple;
                    }
                    elements=document.select("span.tag_t");
                    if((elements.size()>0) && (elements != null) &&(vocabularyInfo.mean.length()>0)){
                        String wordWantFind=elements.get(0).text();
                        vocabularyInfo.mean_exmaple1 = wordWantFind;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        // This is never null, because onPreExecute created it. On failure it is just partly or
        // wholly unfilled.
        return vocabularyInfo;
    }

    @Override
    protected void onPostExecute(Vocabulary vocabulary) {
        super.onPostExecute(vocabulary);
        // This runs on the UI thread, so the listener can update views directly.
        generateInfoVocabularyListner.result(vocabulary);
    }
    /**
     * Callback that receives the scraped Vocabulary once the task finishes.
     */
    public interface GenerateInfoVocabularyListner{
        void result(Vocabulary vocabulary);
    }
}
