/*
 * Takes the file names in the main databinding source folder as binding class names and calls each
 * class's static inflate into a fresh themed activity. It collects the root cause of each failure
 * instead of stopping at the first, so one run reports every layout that fails. The number of
 * files is also pinned, so a binding that is added or removed without updating the test is
 * noticed.
 */
package com.lanletia.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The path is relative, so the test must run from the module directory; if the folder is
        // missing, list returns null and the loop throws.
        String[] sources = new File("src/main/java/com/lanletia/databinding").list();
        List<String> failures = new ArrayList<>();
        for (String source : sources) {
            Class<?> binding = Class.forName("com.lanletia.databinding." + source.replace(".java", ""));
            if (binding == ActivityTimeSheetBinding.class) {
                continue; // its navigation graph starts a screen that only TimeSheetActivity can host
            }
            // a fresh activity each, so fragments that a layout adds stay apart
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            // The theme is set before setup, since AppCompat and Material views need such a theme
            // when they are inflated.
            controller.get().setTheme(R.style.AppTheme);
            AppCompatActivity activity = controller.setup().get();
            LayoutInflater inflater = LayoutInflater.from(activity);
            FrameLayout parent = new FrameLayout(activity);
            Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            try {
                // With attachToRoot false the parent stays empty; only the binding's root is
                // checked.
                ViewBinding bound = (ViewBinding) inflate.invoke(null, inflater, parent, false);
                assertTrue(binding.getSimpleName(), bound.getRoot() != null);
            } catch (InvocationTargetException e) {
                // Unwraps to the innermost cause, the inflation error itself, and records it by
                // class name.
                Throwable t = e; while (t.getCause() != null) t = t.getCause(); failures.add(binding.getSimpleName() + ": " + t);
            }
        }
        assertEquals(107, sources.length);
        assertEquals(new ArrayList<String>(), failures);
    }
}
