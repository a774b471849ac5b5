package com.cynotor.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.time.Duration;

/**
 * The start command (README): starts the backend stand-in, launches the app's launcher activity under Robolectric and runs
 * the steps of the file named by -Dsteps, printing the screen and the requests the stand-in got after each step.
 * Steps: tap ID | taptext TEXT (the shown view with that text, in the activity, a dialog or a popup) | type ID TEXT |
 * typecode ID PHONE (the code the stand-in sent to PHONE) | enter ID (the keyboard's Enter key in a field) |
 * wheel FROM TO (a picker's wheel that stands at FROM turned to TO) | pick ID ROW |
 * back | wait SECONDS | location LAT LON (a location fix for the screen that listens for one) |
 * photo [FILE] (the camera's, gallery's or document picker's answer to the latest request for one) |
 * place NAME (AMap's answer to the screen's nearby-place search) | contact NAME PHONE (the contacts app's pick) | shot FILE.png ;
 * '#' starts a comment. Runtime permission requests are answered as a user who taps Allow would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps");
        AppDriver app = new AppDriver();
        try {
            app.launch();
            System.out.println("> start\n" + app.screen());
            if (steps == null) {
                return;
            }
            for (String line : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                step(app, line.split("\\s+", 3));
                System.out.println(app.screen());
            }
        } finally {
            app.stop();
        }
    }

    private void step(AppDriver app, String[] words) throws IOException, InterruptedException {
        switch (words[0]) {
            case "tap":
                app.tap(words[1]);
                break;
            case "taptext":
                app.tapText(words.length > 2 ? words[1] + " " + words[2] : words[1]);
                break;
            case "type":
                app.type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "typecode":
                app.type(words[1], app.backend.lastCode(words[2]));
                break;
            case "wheel":
                app.wheel(words[1], words[2].trim());
                break;
            case "enter":
                app.enter(words[1]);
                break;
            case "pick":
                app.pick(words[1], Integer.parseInt(words[2]));
                break;
            case "back":
                app.back();
                break;
            case "wait":
                Duration span = Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000));
                Thread.sleep(span.toMillis());   // the app's own timer threads (java.util.Timer) run in real time
                app.waitFor(span);
                break;
            case "location":
                app.location(Double.parseDouble(words[1]), Double.parseDouble(words[2].trim()));
                break;
            case "photo":
                app.photo(words.length > 1 ? line(words, 1) : null);
                break;
            case "place":
                app.place(line(words, 1));
                break;
            case "contact":
                app.contact(words[1], words[2].trim());
                break;
            case "shot":
                shot(app, words[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + words[0]);
        }
    }

    /** The words of a step from {@code first} on, as written. */
    private static String line(String[] words, int first) {
        return String.join(" ", Arrays.copyOfRange(words, first, words.length));
    }

    private void shot(AppDriver app, String file) throws IOException {
        View root = app.current().getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
