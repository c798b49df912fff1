/*
 * Launches the home screen with a launcher-style main intent and, if that screen at once starts
 * another activity, builds and sets up that one instead, so the screen a user would land on is the
 * one examined. After real time has passed for pending server answers to land, it prints the shown
 * view hierarchy as indented lines with ids, window rectangles and texts. It then draws the decor
 * view into a bitmap and writes it as a PNG. Native graphics mode and the fixed screen qualifiers
 * give the drawing real pixels and a known window size.
 */
package com.cysalio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalio.module.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the server stand-in, launches HomeActivity as the launcher would, follows the
 * screen it opens, prints that screen's view tree and saves a picture of it to target/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Prints the address AppTest set from the test server's port, so the run can be matched to
        // that server.
        System.out.println("server stand-in: " + System.getProperty("egggame.server"));
        Activity shown = launch(HomeActivity.class,
                Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class)));
        // Only one hop is followed: if the followed screen itself starts a further activity, that
        // one is not opened.
        Intent next = nextStarted(shown);
        if (next != null && next.getComponent() != null) {
            // asSubclass throws ClassCastException when the named component is not an Activity,
            // which fails the run instead of building something else.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, next).setup().get();
        }
        // Idles the main looper for about 600 ms of real time so server answers can fill the
        // screen before it is printed and drawn.
        settle();
        View root = shown.getWindow().getDecorView();
        System.out.println("screen: " + shown.getClass().getName());
        print(root, "");
        // The bitmap takes the decor view's laid-out size, which the qualifiers fix.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Recursive dump: one line per view, indented by depth, children after their parent.
     */
    private static void print(View v, String indent) {
        // Gone views are skipped with their whole subtree; invisible ones are still printed and
        // marked, since they keep their layout space.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids with a resource entry print by name; when the lookup throws, the raw number
                // is printed instead.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(v.getId());
            }
        }
        Rect r = new Rect();
        // The rectangle is in window coordinates, clipped to the part that is visible.
        v.getGlobalVisibleRect(r);
        line.append(' ').append(r.toShortString());
        if (v.getVisibility() != View.VISIBLE) {
            line.append(" (invisible)");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each level of depth adds two spaces.
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
