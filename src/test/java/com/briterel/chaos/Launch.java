/*
 * Drives the app from its manifest launcher entry and prints every screen it passes through.
 * launch() starts that activity and gives it up to six seconds to start another. It then prints
 * the visible texts plus any showing dialog, opens the started screen and repeats. Once a screen
 * starts nothing in time, it reports that screen as the last one.
 */
package com.briterel.chaos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the LAUNCHER activity of the manifest as Android does,
 * against the server stand-in, follows the screens the app opens by itself and prints each one.
 */
public class Launch extends AppTestBase {

    @Test
    public void launch() throws Exception {
        server.applySwitches();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name from the resolved intent, so the manifest decides the first
        // screen.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = start(cls, intent);
        while (true) {
            long end = System.currentTimeMillis() + 6000;
            // pass(50) runs the main looper in step with the clock, so timers and server answers
            // can arrive while waiting.
            while (nextStarted() == null && System.currentTimeMillis() < end) {
                pass(50);
            }
            print(screen);
            // This call also removes the intent from the queue, so the next round waits only for
            // screens started later.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                System.out.println("Landed on " + screen.getClass().getSimpleName());
                return;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = start(nextCls, next);
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        // Only the latest dialog is added, and only while it is showing, so a closed dialog does
        // not appear on later screens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append(" | dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("Screen " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : "") + ":" + texts);
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden view ends the walk for its whole subtree; empty texts are skipped so no empty
        // brackets print.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
