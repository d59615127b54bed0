/*
 * Starts whatever activity the manifest names as launcher, using the intent a launcher would send,
 * and prints the text of its first screen. If a dialog is showing, as on first-run setup, its
 * window is printed instead of the activity's. The print method walks visible views depth first
 * and shows a TextView's hint in brackets when its text is empty.
 */
package com.galdefen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the manifest's launcher activity under Robolectric as a launcher does and prints what its first screen shows
 * (mvn -q test -Dtest=Start)
 */
public class Start extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        System.out.println("Started " + first.getLocalClassName() + " (" + first.getTitle() + ")");
        Dialog dialog = ShadowDialog.getLatestDialog();
        print((dialog != null && dialog.isShowing() ? dialog.getWindow() : first.getWindow()).getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible is skipped along with all its children, so only what the user
        // could see gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        // The loop condition also checks the view type, so views that are not groups simply end
        // the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
