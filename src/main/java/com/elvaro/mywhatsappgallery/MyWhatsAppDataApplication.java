/*
 * Sets up the application singleton and the Universal Image Loader. The instance stores itself in
 * a static field when it is constructed and again in onCreate, and the static accessors hand out
 * that stored instance. onCreate initializes the shared ImageLoader once, and
 * getAdapterImageOptions builds its display options lazily.
 */
package com.elvaro.mywhatsappgallery;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MyWhatsAppDataApplication extends MultiDexApplication {
    private String errorMessage;
    public static MyWhatsAppDataApplication application;
    private ImageLoader imageLoader;
    public static DisplayImageOptions adapterImageOptions;

    public MyWhatsAppDataApplication() {
        application = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        imageLoader = ImageLoader.getInstance();

        // Loader threads run at NORM_PRIORITY - 2, which is 5 - 2 = 3. Only one decoded size per
        // image is kept in memory, disk cache files are named by an MD5 of the URI, and LIFO
        // queueing serves the newest request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs().build();

        // The ImageLoader singleton needs this init before it can display any image.
        imageLoader.init(config);
    }
    public static synchronized MyWhatsAppDataApplication getInstance() {
        return application;
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }



    public static MyWhatsAppDataApplication getApp() {
        if (application == null)
            application = new MyWhatsAppDataApplication();
        return application;
    }

    public static Context getAppContext() {
        if (application == null)
            application = new MyWhatsAppDataApplication();
        return application;
    }

    public static DisplayImageOptions getAdapterImageOptions(int drawableId) {
        // The options are built once and cached in the static field, so drawableId counts only on
        // the first call. A later call with another id still gets the first placeholder. Corners
        // are rounded with a radius of 4 pixels, and results are cached in memory and on disk.
        if (adapterImageOptions == null) {
            adapterImageOptions = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(4))
                    .showStubImage(drawableId)
                    .showImageForEmptyUri(drawableId)
                    .showImageOnFail(drawableId)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
        }
        return adapterImageOptions;

    }


}
