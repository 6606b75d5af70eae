// Replacement for mobile-ffmpeg, which is not served here: it runs the machine's `ffmpeg` program
// with the same arguments, waits for it, and returns its exit code (0 on success).
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = output.readLine()) != null; ) {
                    Log.d("mobile-ffmpeg", line);
                }
            }
            return process.waitFor();
        } catch (Exception e) {
            Log.e("mobile-ffmpeg", "ffmpeg could not run", e);
            return 1;
        }
    }
}
