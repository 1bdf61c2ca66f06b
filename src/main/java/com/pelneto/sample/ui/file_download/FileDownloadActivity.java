/*
 * Lists the files of the lesson folder once, in onCreate, and opens a tapped one through an
 * ACTION_VIEW intent. files and the shown names are filled in the same loop, so row i of the list
 * is files[i]; openFile turns the file into a content URI and asks the system for a viewer by MIME
 * type.
 */
package com.pelneto.sample.ui.file_download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.pelneto.sample.MyConstant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lesson files downloaded into MyConstant.FOlDER_PATH/LESSON, by name. A tap opens the file
 * in an app that shows its kind (the lesson sounds in a player), through the app's FileProvider.
 */
public class FileDownloadActivity extends BaseActivity {

    /**
     * Index-aligned with the list rows; only regular files are added.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        ListView listFile = (ListView) findViewById(R.id.list_file);
        // The message view replaces the list when no names are found.
        listFile.setEmptyView(findViewById(R.id.txt_message));

        // FOlDER_PATH/LESSON, read when the screen opens, as the detail screen downloads into it
        File[] listed = new File(Environment.getExternalStorageDirectory(), MyConstant.FOLDER_LESSON_NAME).listFiles();
        List<String> names = new ArrayList<>();
        // listFiles returns null when the folder is missing or is not a directory, which leaves
        // the list empty.
        if (listed != null) {
            // Files sort by path name, so for example lesson10 comes before lesson2.
            Arrays.sort(listed);
            for (File file : listed) {
                if (file.isFile()) {
                    files.add(file);
                    names.add(file.getName());
                }
            }
        }
        listFile.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openFile(files.get(i));
            }
        });
    }

    private void openFile(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        // For a name like unit1.mp3 the extension is mp3, which maps to audio/mpeg; an unknown
        // extension gives null, and the wildcard type is used instead.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the FileProvider declared for this package, and the file must
        // lie under one of its configured paths, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                type != null ? type : "*/*");
        // Lets the receiving app read the content URI without storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.lesson_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
