/*
 * Boots the program with Robolectric the way a phone would, checks that the manifest's
 * GameApplication is the running Application and the one the launcher holds, and then prints the
 * launcher's visible view tree. print walks the tree depth first, writing one line per view with
 * its class, resource id and text.
 */
package com.zf.myds.vivo;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** README's start: boots the program as the phone would (the manifest's Application, then its launcher) and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // setup() takes the activity through onResume, so its layout exists before it is printed.
        Activity launcher = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertSame(RuntimeEnvironment.getApplication(), launcher.getApplication());
        System.out.println("== screen of " + launcher.getClass().getName() + " ==");
        print(launcher.getWindow().getDecorView(), "");
    }

    /** Prints the visible views, one a line, with their texts. */
    static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped together with all its children, because the
        // method returns before it recurses.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The quoted text appears for any TextView subclass, for example a Button or an EditText.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views without an id get no id part, because getResourceEntryName looks the id up in the
        // resources and throws for one it cannot find.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // For example, a TextView with id title and text Hi at depth one prints as: two spaces,
        // then TextView #title "Hi".
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are printed in index order, and each level down adds two spaces to the
            // indent.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
