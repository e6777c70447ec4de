package com.pelrinor.admin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: runs the app as Android would (the Application from the manifest, then the launcher
 * activity) and plays the steps file named by the system property "steps", one step a line.
 * After each step it prints the screen and writes target/start/NN.png; when no activity is left,
 * it says that the app closed and ends. Run by start.sh, not by the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final Pattern STEP = Pattern.compile("(\\w+)\\s*(\"[^\"]*\"|\\S*)\\s*(.*)");

    @Test
    public void play() throws Exception {
        List<String> steps = Files.readAllLines(new File(System.getProperty("steps")).toPath());
        Device device = new Device();
        Device.createProviders();
        device.launch();
        show(device, 0, "start");
        int number = 0;
        for (String line : steps) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            Matcher step = STEP.matcher(line.trim());
            step.matches();
            String argument = step.group(2);
            switch (step.group(1)) {
                case "tap":
                    if (argument.startsWith("\"")) {
                        device.tapText(argument.substring(1, argument.length() - 1));
                    } else {
                        device.tap(argument);
                    }
                    break;
                case "type":
                    device.type(argument, step.group(3));
                    break;
                case "scroll":
                    device.scroll(argument);
                    break;
                case "back":
                    device.back();
                    break;
                case "up":
                    device.up();
                    break;
                case "menu":
                    device.menu(argument);
                    break;
                case "pick":
                    device.pick(new File(argument));
                    break;
                case "date":
                    String[] date = argument.split("-");
                    device.date(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
                    break;
                case "time":
                    String[] time = argument.split(":");
                    device.time(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
                    break;
                case "wait":
                    device.waitForBackend();
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            show(device, ++number, line.trim());
            if (device.top() == null) {
                return;
            }
        }
    }

    private static void show(Device device, int number, String step) throws Exception {
        // Drawn first, so that the texts printed are those of the screen drawn; once the app closed,
        // no screen is left.
        if (device.top() != null) {
            device.screenshot(new File(String.format("target/start/%02d.png", number)));
        }
        System.out.println("== " + number + ". " + step);
        System.out.print(device.top() == null ? "app closed\n" : device.describe());
        device.seenToasts();
    }
}
