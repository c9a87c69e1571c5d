package com.gallerix.imguider;

import android.support.v4.content.LocalBroadcastManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.soloader.SoLoader;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.weight.KeyBoardUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * The app's own Application as Robolectric hosts it. What the host does at a process start comes
 * first: Fresco's native loader goes into test mode, and the singletons that a previous test's
 * process left behind start afresh.
 */
public class AppUnderTest extends BaseApplication {
    /**
     * Singletons of the app and of the stand-ins that keep a context or a record of calls. On a
     * device each launch of the app gets a new process; Robolectric keeps one class loader for all
     * tests.
     */
    private static final String[] SINGLETONS = {
            "com.gallerix.imguider.utils.PreferenceUtils",
            "com.gallerix.imguider.utils.PreferenceCacheUtils",
            "com.gallerix.imguider.utils.AndroidInfo",
            "com.gallerix.imguider.db.ImGuiderSQLiteOpenHelper",
            "com.gallerix.imguider.db.RouteContract",
            "com.gallerix.imguider.db.RecordContract",
            "com.gallerix.imguider.audio.AudioPlayerHelper",
            "com.gallerix.imguider.audio.audioservice.AudioPlaybackStatusReceiver",
            "com.gallerix.imguider.download.DownloadStatusReceiver",
            "com.gallerix.imguider.audio.lockscreeen.HandlerUtil",
            "com.baidu.location.LocationClient",
            "com.google.android.gms.location.FusedLocationProviderClient",
            "com.umeng.analytics.MobclickAgent",
            "com.umeng.socialize.ShareAction",
            "com.umeng.message.PushAgent",
            "cn.magicwindow.MLinkAPI",
            "cn.magicwindow.MagicWindowSDK",
            "cn.magicwindow.Session",
    };

    @Override
    public void onCreate() {
        try {
            for (String name : SINGLETONS) reset(Class.forName(name));
            // The support library's local broadcasts, with the receivers that the last process registered.
            field(LocalBroadcastManager.class, "mInstance").set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        BaseApplication.isGoogleReachable = false;
        BaseApplication.isLockScreenShowing = false;
        KeyBoardUtils.isFirst = true;
        SoLoader.setInTestMode();
        super.onCreate();
        try {
            useFrescoJavaParts();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fresco's native memory chunks and JPEG transcoder are .so files that a JVM host cannot load:
     * the app's pipeline config is started again with Fresco's Java buffer memory and transcoder.
     */
    private void useFrescoJavaParts() throws ReflectiveOperationException {
        ImagePipelineConfig config = (ImagePipelineConfig) field(ImagePipelineFactory.class, "mConfig")
                .get(ImagePipelineFactory.getInstance());
        field(ImagePipelineConfig.class, "mMemoryChunkType").setInt(config, MemoryChunkType.BUFFER_MEMORY);
        field(ImagePipelineConfig.class, "mImageTranscoderType").set(config, ImageTranscoderType.JAVA_TRANSCODER);
        field(PoolFactory.class, "mPooledByteBufferFactory").set(config.getPoolFactory(), null);
        Fresco.initialize(this, config);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Nulls the class's static references and empties its static collections (enums: their fields). */
    private static void reset(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            if (field.getType().isPrimitive() || field.isEnumConstant() || field.isSynthetic()) continue;
            field.setAccessible(true);
            boolean isStatic = Modifier.isStatic(field.getModifiers());
            if (!isStatic) {
                if (!type.isEnum() || Modifier.isFinal(field.getModifiers())) continue;
                for (Object constant : type.getEnumConstants()) field.set(constant, null);
            } else if (!Modifier.isFinal(field.getModifiers())) {
                field.set(null, null);
            } else if (field.get(null) instanceof Collection) {
                ((Collection<?>) field.get(null)).clear();
            } else if (field.get(null) instanceof Map) {
                ((Map<?, ?>) field.get(null)).clear();
            }
        }
    }
}
