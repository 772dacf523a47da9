package ru.yandex.radio.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Glide finds the app's module in the manifest and sizes its bitmap pool by the module's rule. */
@RunWith(RobolectricTestRunner.class)
public class GlideRadioModuleTest {

    @Test
    public void manifestModuleSizesTheBitmapPool() {
        Context context = RuntimeEnvironment.getApplication();
        java.util.List<GlideModule> modules = new ManifestParser(context).parse();
        assertEquals(1, modules.size());
        assertEquals(GlideRadioModule.class, modules.get(0).getClass());
        int computed = new MemorySizeCalculator(context).getBitmapPoolSize();
        assertEquals(Math.max(computed / 2, Math.min(computed, 5 * 1024 * 1024)),
                Glide.get(context).getBitmapPool().getMaxSize());
    }
}
