// Stand-in for the ffmpeg4android library's progress reader, which can't be had here: it reads the
// ffmpeg log that LoadJNI writes.
package com.netcompss.ffmpeg4android;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProgressCalculator {
	private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
	private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");
	private final String logPath;

	public ProgressCalculator(String logPath) {
		this.logPath = logPath;
	}

	/** The percentage done (0 to 100) from the input's Duration and the last time=; 0 while either is unknown. */
	public int calcProgress() {
		String log;
		try {
			log = new String(Files.readAllBytes(Paths.get(logPath)));
		} catch (IOException e) {
			return 0;
		}
		Matcher duration = DURATION.matcher(log);
		Matcher time = TIME.matcher(log);
		double done = -1;
		while (time.find()) {
			done = seconds(time);
		}
		if (!duration.find() || done < 0 || seconds(duration) == 0) {
			return 0;
		}
		return (int) Math.min(100, done * 100 / seconds(duration));
	}

	private static double seconds(Matcher m) {
		return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
	}
}
