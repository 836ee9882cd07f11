/*
 * The start: runs the app in its host, Robolectric. It launches the manifest's launcher activity
 * as Android would, with the radio stand-in of stubs/ in reach, and writes a screenshot of each
 * tab under target/. An activity opened over another pauses and stops it; when the top one
 * finishes, the one below gets its result and is restarted and resumed, as on a phone.
 * With -Dinput=FILE it also plays a person's input from FILE, one line each:
 *   tap TEXT       taps the view showing TEXT (or with the id TEXT, never digits), a list row included
 *   type ID TEXT   types TEXT into the input with the id ID, a key at a time: what its keyboard
 *                  refuses (a letter in a number input) does not arrive
 *   type LABEL = TEXT  types TEXT into the input beside the view showing LABEL
 *   wait MS        lets MS milliseconds pass
 *   back           leaves the screen on top
 *   shot NAME      writes target/NAME.png of the screen on top
 * Every line prints what the screen then shows.
 */
package com.dorreren.kdhRadio;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;


import com.lib.vinson.widget.IconEditClearView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import radio.RadioGattShadow;
import radio.RadioScannerShadow;

import static org.robolectric.Shadows.shadowOf;

/**
 * Registers the two radio shadows in place of Robolectric's own BluetoothGatt and
 * BluetoothLeScanner shadows. NATIVE graphics makes view.draw produce real pixels, which the
 * screenshots rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RadioGattShadow.class, RadioScannerShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    // Back stack, bottom first: index 0 is the launcher activity and top() is the last entry.
    // requests runs parallel to it, so requests.get(i) is the intent that opened screens.get(i).
    // Both lists are pushed in open and popped together in pass, so the intent popped with a
    // finished screen is always its own.
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<Intent> requests = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // Bluetooth is switched on before the first activity is set up, so the app finds the
        // adapter enabled from its first lifecycle call.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The launcher intent carries an explicit component, which open needs in order to resolve
        // the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        String input = System.getProperty("input");
        if (input == null || input.isEmpty()) {
            shot("start-first", root());
            for (int tab = 0; tab < 3; tab++) {
                ((com.dorreren.kdhRadio.activity.MainActivity) screens.get(0).get()).setTab(tab);
                pass(100);
                shot("start-tab" + tab, top().getWindow().getDecorView());
            }
            return;
        }
        for (String line : Files.readAllLines(new File(input).toPath())) {
            // words[0] is the command and words[1] the first argument. tap and type instead take
            // everything after "tap " (4 characters) or "type " (5 characters) of the trimmed
            // line, so their text may contain spaces. A wait without a number throws here and ends
            // the run.
            String[] words = line.trim().split(" ", 3);
            System.out.println("> " + line);
            switch (words[0]) {
                case "tap":
                    tap(line.trim().substring(4));
                    break;
                case "type":
                    type(line.trim().substring(5));
                    break;
                case "wait":
                    pass(Long.parseLong(words[1]));
                    break;
                case "back":
                    // Only marks the top activity as finishing. The pop happens in the pass(100)
                    // below. With a single screen left it is never removed, because pass pops only
                    // while more than one remains.
                    top().finish();
                    break;
                case "shot":
                    shot(words[1], root());
                    break;
                // Unknown commands and blank lines do nothing, but still get the pass and the
                // printout below.
                default:
                    break;
            }
            pass(100);
            show();
        }
    }

    // The current top is paused and stopped before the new activity is built, matching Android's
    // order. setup() runs create, start, postCreate, resume and visible. An intent without a
    // component throws NullPointerException; a class that is not an Activity throws
    // ClassCastException from asSubclass.
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!screens.isEmpty()) {
                screens.get(screens.size() - 1).pause().stop();
            }
            screens.add(Robolectric.buildActivity(cls, intent).setup());
            requests.add(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets time pass on the main looper, opening started activities and closing finished ones.
     */
    private void pass(long millis) throws InterruptedException {
        for (long t = 0; t <= millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            Activity top = top();
            // The intent is peeked first and only taken off the queue once it is handled. At most
            // one started activity is taken per step. An intent without a component (implicit) is
            // removed and dropped, so it cannot block the ones behind it.
            Intent started = shadowOf(top).peekNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                shadowOf(top).getNextStartedActivity();
                open(started);
            } else if (started != null) {
                shadowOf(top).getNextStartedActivity();
            }
            // top was read before any open in this step. The finished controller is destroyed,
            // then the screen below is restarted. It receives the popped request intent with the
            // finished activity's result code and data before its resume, the same order as
            // onActivityResult before onResume on a phone.
            if (top.isFinishing() && screens.size() > 1) {
                screens.remove(screens.size() - 1).pause().stop().destroy();
                Intent request = requests.remove(requests.size() - 1);
                ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
                below.restart();
                shadowOf(below.get()).receiveResult(request, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                below.resume();
            }
        }
    }

    // Throws on an empty stack, which can only happen before the first open.
    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    // A dialog counts only while it is showing; after dismissal the top activity's window is used
    // again.
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    // Resolves an id name within the app's package; 0 means no such id exists. The dialog or top
    // window is searched before the activity's own hierarchy.
    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            return null;
        }
        View view = root().findViewById(id);
        return view != null ? view : activity.findViewById(id);
    }

    // In the LABEL form the label is found by its text, and the input is taken as the next child
    // in the same parent. For example, "Freq = 145.5" finds the label, then
    // parent.getChildAt(index + 1). Because find may return the label's clickable ancestor, the
    // sibling is that ancestor's. A label that is the last child gives null. In the ID form, a
    // bare "ID" gives empty text and so only clears the field.
    private void type(String words) {
        View view;
        String text;
        if (words.contains(" = ")) {
            View label = find(root(), words.substring(0, words.indexOf(" = ")));
            ViewGroup parent = label == null ? null : (ViewGroup) label.getParent();
            view = parent == null ? null : parent.getChildAt(parent.indexOfChild(label) + 1);
            text = words.substring(words.indexOf(" = ") + 3);
        } else {
            view = find(top(), words.split(" ", 2)[0]);
            text = words.contains(" ") ? words.split(" ", 2)[1] : "";
        }
        // An IconEditClearView is typed into through its inner EditText; any other view is
        // reported and skipped.
        if (!(view instanceof IconEditClearView || view instanceof EditText)) {
            System.out.println("  no input at " + words);
            return;
        }
        EditText editText = view instanceof IconEditClearView ? ((IconEditClearView) view).getInputView() : (EditText) view;
        editText.requestFocus();
        // The field is cleared first. Text is then appended one character at a time, so the
        // field's input filters and text watchers handle each keystroke separately, not the whole
        // string at once.
        editText.setText("");
        for (int i = 0; i < text.length(); i++) {
            editText.append(text.substring(i, i + 1));
        }
    }

    // The text search comes first. The id fallback is used only for text without spaces that is
    // not all digits, since getIdentifier treats a digit string as a numeric id.
    private void tap(String text) {
        View view = find(root(), text);
        if (view == null && !text.contains(" ") && !text.matches("[0-9]+")) {
            view = find(top(), text);
        }
        if (view == null) {
            System.out.println("  nothing shows " + text);
            return;
        }
        // A view returned directly under an AdapterView is a list row. It is clicked through
        // performItemClick with its position and item id, so the list's OnItemClickListener fires;
        // any other view gets performClick.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /**
     * The shown view whose text is TEXT, the innermost clickable one around it.
     */
    private View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().replace('\n', ' ').trim().equals(text)) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View && !(clickable.getParent() instanceof AdapterView)) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() || clickable.getParent() instanceof AdapterView ? clickable : view;
        }
        return null;
    }

    // The class name is always the top activity's, even when the texts come from a dialog above
    // it. The latest toast is printed once and then reset, so the next line does not repeat it.
    private void show() {
        StringBuilder texts = new StringBuilder();
        collect(root(), texts);
        System.out.println("  screen: " + top().getClass().getSimpleName() + " | " + texts);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    // Walks the tree in pre-order, first child to last, skipping hidden subtrees and empty texts.
    // Input fields are included, since they are TextViews.
    private void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText().toString().replace('\n', ' ')).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    // A view not yet laid out (width or height 0) is measured at 1080 or 1920 in that dimension;
    // each dimension falls back separately. PNG is lossless, so the quality of 100 has no effect.
    // The target directory must already exist, or FileOutputStream throws.
    private void shot(String name, View view) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth() > 0 ? view.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight() > 0 ? view.getHeight() : 1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
