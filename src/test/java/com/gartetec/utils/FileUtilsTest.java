package com.gartetec.utils;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 5, job 8: FileDownloadTask from a server on 127.0.0.1, and SdCardFiles. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
	private HttpServer server;
	private Activity activity;
	private File folder;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// For /cut, a length of 0 sends a chunked body; throwing instead of closing leaves it
			// unterminated, so the client sees a broken download.
			boolean cut = exchange.getRequestURI().getPath().equals("/cut");
			// 5 is the byte length of "hello".
			exchange.sendResponseHeaders(200, cut ? 0 : 5);
			exchange.getResponseBody().write("hello".getBytes(UTF_8));
			exchange.getResponseBody().flush();
			if (cut) {
				throw new IOException("connection cut");
			}
			exchange.close();
		});
		server.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		folder = new File(activity.getCacheDir(), "downloads");
		folder.mkdirs();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private ProgressDialog download(String name, String path) throws InterruptedException {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		FileDownloadTask task = new FileDownloadTask(activity, name, folder.getPath(), dialog);
		task.execute("http://127.0.0.1:" + server.getAddress().getPort() + path);
		// The dialog is showing as soon as execute returns.
		assertTrue(dialog.isShowing());
		// Waits for up to 250 × 20 ms, about 5 s, idling the main looper so progress and
		// completion updates run.
		for (int i = 0; i < 250 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		// One more idle after FINISHED runs whatever is still queued, such as the dismissal of the
		// dialog.
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return dialog;
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(folder, name).toPath()), UTF_8);
	}

	@Test
	public void downloadsIntoTheFolderWithProgressAndGivesATakenName_1() throws Exception {
		ProgressBar bar = download("a.txt", "/file").findViewById(android.R.id.progress);
		assertEquals(100, bar.getProgress());
		assertEquals("hello", read("a.txt"));
		download("a.txt", "/file");
		// A second download under a taken name gets "_1" before the extension.
		assertEquals("hello", read("a_1.txt"));
		assertEquals(2, folder.list().length);
	}

	@Test
	public void aFailedDownloadsFileIsDeletedWhenTheDialogCloses() throws Exception {
		download("b.txt", "/cut");
		// The partial file is removed too, so the folder is empty.
		assertEquals(0, folder.list().length);
	}

	@Test
	public void sdCardFilesWritesThenReadsATextFile() {
		SdCardFiles.writeSdCardFile("id.txt", "wsdt", "id-42");
		assertEquals("id-42", SdCardFiles.readSdCardFile("id.txt", "wsdt"));
		// A file that does not exist reads as null.
		assertNull(SdCardFiles.readSdCardFile("none.txt", "wsdt"));
	}
}
