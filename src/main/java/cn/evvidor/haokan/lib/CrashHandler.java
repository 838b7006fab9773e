/*
 * Installs one process-wide handler that appends each uncaught throwable's time, thread name and
 * stack trace to crash.log, then passes the throwable to the handler that was installed before it.
 * init must run before any crash, because logFile is only set there.
 */
package cn.evvidor.haokan.lib;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught crash to crash.log in the app's files, then hands it on to the handler that
 * was set before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private File logFile;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		logFile = new File(context.getFilesDir(), "crash.log");
		// Skipping this when the handler is already installed keeps a second init from saving this
		// handler as defaultHandler, which would make uncaughtException call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The second argument true opens the file for appending, so earlier crashes stay in the
		// log.
		try (PrintWriter out = new PrintWriter(new FileWriter(logFile, true))) {
			// Each entry starts with milliseconds since the epoch and the thread's name, followed
			// by the stack trace.
			out.println(System.currentTimeMillis() + " " + thread.getName());
			ex.printStackTrace(out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
