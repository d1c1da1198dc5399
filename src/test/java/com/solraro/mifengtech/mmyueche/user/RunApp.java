package com.solraro.mifengtech.mmyueche.user;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command (see README): starts the backend stand-in, launches the manifest's
 * launcher under Robolectric and prints what the screen shows, then runs the steps given in the
 * system property app.steps (";"-separated: click:&lt;id or text&gt;, type:&lt;id or hint&gt;=&lt;text&gt;,
 * swipe:&lt;pager id&gt;, back, wait:&lt;ms&gt;), printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        System.out.println("backend stand-in at " + AppDriver.startBackend());
        app.launch();
        System.out.println(app.screen());
        String steps = System.getProperty("app.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("click:")) {
                app.click(arg);
            } else if (step.startsWith("type:")) {
                app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("swipe:")) {
                app.swipe(arg);
            } else if (step.equals("back")) {
                app.back();
            } else if (step.startsWith("wait:")) {
                app.advance(Long.parseLong(arg));
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            System.out.println("> " + step);
            System.out.println(app.screen());
        }
    }
}
