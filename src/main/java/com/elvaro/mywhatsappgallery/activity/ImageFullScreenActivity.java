package com.elvaro.mywhatsappgallery.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.elvaro.mywhatsappgallery.R;
import com.elvaro.mywhatsappgallery.adapter.ImagePagerAdapter;
import com.elvaro.mywhatsappgallery.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages through the images of the folder that the "sentReceive" extra names, opened at the
 * "position" extra. The list is built with the same filter and order as the grid that sent the
 * position, so the position is the tapped image.
 */
public class ImageFullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_screen);
        ArrayList<HashMap<String, String>> imageList = new ArrayList<>();
        File[] file = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Images/"
                + getIntent().getStringExtra("sentReceive")).listFiles();
        for (int i = (file == null ? 0 : file.length) - 1; i >= 0; i--) {
            String Name = file[i].getName().trim();
            if (!Name.equals(".nomedia") && !Name.equals("Sent")) {
                HashMap<String, String> image = new HashMap<>();
                image.put(Constants.path, file[i].getPath());
                imageList.add(image);
            }
        }
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(this, imageList));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
