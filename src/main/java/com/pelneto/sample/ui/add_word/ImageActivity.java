/*
 * Starts a background search for pictures of the word given in the Intent, fills the grid with the
 * image addresses it finds and returns the one tapped. The device button instead checks the
 * storage permission, asks for it when needed, opens the system picker and turns the picked
 * content Uri into a file path. Both routes end in returnLink, which sets the result and finishes,
 * so the caller tells the two sources apart by result code.
 */
package com.pelneto.sample.ui.add_word;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Picks a picture for the word in MyConstant.WORD: one of the image-search results (result code
 * RESULT_CODE) or an image of the device (MyConstant.RESULT_CODE_FROM_DEVICE). The choice is
 * returned under MyConstant.LINK.
 */
public class ImageActivity extends BaseActivity {
    /**
     * A result code, not a request code: the caller reads it in onActivityResult to know the link
     * is a web address.
     */
    public static final int RESULT_CODE = 123;
    /**
     * Request code of the gallery pick, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_GALLERY = 124;

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.grid_image)
    GridView gridImage;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txtError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        String word = getIntent().getStringExtra(MyConstant.WORD);
        txtTitle.setText(word);
        gridImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid adapter's items are the image addresses themselves, so the tapped item
                // is returned unchanged.
                returnLink(RESULT_CODE, (String) parent.getItemAtPosition(position));
            }
        });
        // The search runs off the main thread. The grid stays empty behind the progress bar until
        // onPostExecute fills it.
        new SearchImageTask().execute(word);
    }

    @OnClick(R.id.txt_back)
    public void onBack(View view) {
        finish();
    }

    @OnClick(R.id.txt_device)
    public void onDevice(View view) {
        // Reading the picked file's path needs the storage permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, MyConstant.PERMISSIONS_STORAGE, MyConstant.REQUEST_EXTERNAL_STORAGE);
        } else {
            openGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted first permission opens the picker. A denial leaves the screen as it was
        // and returns nothing.
        if (requestCode == MyConstant.REQUEST_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a Uri, returns nothing and keeps the screen open.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The form and the detail screen load a device image by its file path.
            Uri uri = data.getData();
            // Fallback: the Uri's own path, used when the query finds no row or no DATA value.
            String path = uri.getPath();
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                // Only the first row is read, and the cursor is closed either way.
                if (cursor.moveToFirst() && cursor.getString(0) != null) path = cursor.getString(0);
                cursor.close();
            }
            returnLink(MyConstant.RESULT_CODE_FROM_DEVICE, path);
        }
    }

    private void returnLink(int resultCode, String link) {
        Intent intent = new Intent();
        intent.putExtra(MyConstant.LINK, link);
        // setResult comes before finish so the caller receives the code and link. Leaving through
        // Back or txt_back skips this, and the caller gets RESULT_CANCELED.
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Every picture of the image-search page for the word, in page order.
     */
    class SearchImageTask extends AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            ArrayList<String> links = new ArrayList<>();
            try {
                // The word is URL-encoded as UTF-8, so spaces and accented letters keep the query
                // valid. Jsoup downloads and parses the page on this background thread.
                Document doc = Jsoup.connect("https://www.google.com.vn/search?q=" + URLEncoder.encode(strings[0], "UTF-8") + "&source=lnms&tbm=isch&sa=X&ved=0ahUKEwir5YKBheXWAhXBMo8KHS2rAj4Q_AUICigB&biw=1211&bih=644").get();
                // Selects img elements that carry a data-src attribute inside links with a jsname
                // attribute, and takes each data-src value as a picture address.
                for (Element image : doc.select("a[jsname] img[data-src]")) {
                    links.add(image.attr("data-src"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return links;
        }

        @Override
        protected void onPostExecute(ArrayList<String> links) {
            // The activity may have finished, or had its views cleared, while the task ran; in
            // that case nothing is touched.
            if (isFinishing() || gridImage == null) return;
            progressBar.setVisibility(View.GONE);
            // Example: zero links shows txt_error over an empty grid, while three links hide it.
            txtError.setVisibility(links.isEmpty() ? View.VISIBLE : View.GONE);
            gridImage.setAdapter(new ArrayAdapter<String>(ImageActivity.this, R.layout.item_image, links) {
                @NonNull
                @Override
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    // Recycled cells are reused, and Glide replaces their picture, so a scrolled
                    // cell does not keep the previous image.
                    ImageView imageView = (ImageView) (convertView != null ? convertView
                            : getLayoutInflater().inflate(R.layout.item_image, parent, false));
                    Glide.with(ImageActivity.this).load(getItem(position)).centerCrop().into(imageView);
                    return imageView;
                }
            });
        }
    }
}
