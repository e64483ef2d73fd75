package unnamed;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/** Sets up the image pipeline (Fresco) once, with the app's own quiet cache listener and error logger. */
public class AppInitializer {

    public static void init(Context context) {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setCacheEventListener(NoOpCacheEventListener.getInstance())
                .setCacheErrorLogger(NoOpCacheErrorLogger.getInstance())
                .build();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();
        Fresco.initialize(context, config);
    }
}
