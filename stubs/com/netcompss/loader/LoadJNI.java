// Stand-in for the ffmpeg4android library's loader, which can't be had here: it hands the command
// on to the machine's ffmpeg and writes ffmpeg's output to workFolder + "vk.log".
package com.netcompss.loader;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class LoadJNI {
	private volatile Process process;

	/**
	 * Runs the command (args[0] is "ffmpeg") and waits for it; a failed run throws, and an interrupt
	 * ends ffmpeg instead.
	 */
	public void run(String[] args, String workFolder, Context ctx) throws IOException {
		process = new ProcessBuilder(args).redirectErrorStream(true)
				.redirectOutput(new File(workFolder + "vk.log")).start();
		try {
			if (process.waitFor() != 0) {
				throw new IOException("ffmpeg failed");
			}
		} catch (InterruptedException e) {
			fExit(ctx);
		}
	}

	/** Ends a running ffmpeg and returns once it is gone. */
	public void fExit(Context ctx) {
		if (process != null) {
			try {
				process.destroyForcibly().waitFor();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
