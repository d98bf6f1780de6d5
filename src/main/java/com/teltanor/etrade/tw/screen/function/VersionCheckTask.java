/*
 * Runs one of three steps for a SubmitDialogScreen: mode 0 clears the host handler's busy state,
 * mode 1 checks the version, and any other mode sets the busy state. The check reads the installed
 * version name, downloads the latest version string from the update host and compares the two as
 * major.minor.patch. It then posts a ResultRunnable, a mode 2 task or a TaskRunner error to the
 * host page. Mode 1 opens a blocking network connection, so it must run off the main thread.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLProtocolException;
import app.codec.Locale3;

public final class VersionCheckTask implements Runnable {

	public final int mode;

	public final SubmitDialogScreen owner;

	public VersionCheckTask(SubmitDialogScreen submitDialogScreen, int i) {
		this.mode = i;
		this.owner = submitDialogScreen;
	}

	@Override
	public final void run() {
		SubmitDialogScreen submitDialogScreen = this.owner;
		switch (this.mode) {
			case 0:
				submitDialogScreen.host.handler.setBusy(false);
				return;
			case 1:
				app.pages.BasePage homeScreen = submitDialogScreen.host;
				// Any non-null error ends in a posted TaskRunner. An unreadable package version
				// stops before any network access.
				String error = null;
				boolean succeeded = false;
				String versionName = "";
				try {
					versionName = homeScreen.activity.getPackageManager().getPackageInfo(homeScreen.activity.getPackageName(), 0).versionName;
				} catch (Exception e) {
					error = e.toString();
				}
				if (error == null) {
					Locale3 checkUpdateResult = new Locale3();
					URLConnection urlConnection = null;
					InputStream inputStream = null;
					try {
						// A fixed query path on the configured update host, printed to standard
						// output only when debugging is on.
						String address = app.chart.util.AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=60100001&Channel=26");
						if (app.chart.util.AppConfig.debugEnabled) {
							System.out.println(address);
						}
						URL url = new URL(address);
						// The connection is opened reflectively; a failure leaves it null
						try {
							urlConnection = (URLConnection) java.net.URL.class.getMethod("openConnection", null).invoke(url, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						((HttpURLConnection) urlConnection).setConnectTimeout(10000);
						((HttpURLConnection) urlConnection).setRequestProperty("User-Agent", "Mozilla/5.0");
						((HttpURLConnection) urlConnection).setRequestProperty("Connection", "close");
						((HttpURLConnection) urlConnection).setRequestProperty("Cache-Control", "no-cache");
						if (urlConnection instanceof HttpsURLConnection) {
							HttpsURLConnection httpsConn = (HttpsURLConnection) urlConnection;
							httpsConn.setSSLSocketFactory(new app.chart.util.TlsSocketFactory(httpsConn.getSSLSocketFactory()));
						}
						((HttpURLConnection) urlConnection).connect();
						inputStream = ((HttpURLConnection) urlConnection).getInputStream();
						// The body is read in 24-byte chunks, and each chunk is trimmed before it
						// is appended, so whitespace at chunk edges is dropped too; a body of
						// "1.2.3\n" yields "1.2.3".
						byte[] buffer = new byte[24];
						checkUpdateResult.result = "";
						int count;
						while ((count = inputStream.read(buffer)) > 0) {
							Locale3 resultMessageNoData = checkUpdateResult;
							resultMessageNoData.result += new String(buffer, 0, count).trim();
						}
						inputStream.close();
						((HttpURLConnection) urlConnection).disconnect();
						succeeded = true;
					} catch (SSLException e) {
						if (e.getCause() instanceof SSLProtocolException) {
							checkUpdateResult.message = homeScreen.activity.getString(2131689721);
						} else {
							checkUpdateResult.message = homeScreen.activity.getString(2131689701) + "\n" + e.getMessage();
						}
					} catch (Exception e) {
						checkUpdateResult.message = homeScreen.activity.getString(2131689701) + "\n" + e.getMessage();
					} finally {
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (Exception e) {
							}
						}
						if (urlConnection instanceof HttpURLConnection) {
							((HttpURLConnection) urlConnection).disconnect();
						}
					}
					MainActivity activity = (MainActivity) app.chart.util.AppState.getInstance().activity;
					// When the activity is missing or destroyed, nothing is posted and the
					// progress dialog stays open.
					if (activity == null || activity.destroyed) {
						return;
					}
					if (!succeeded) {
						error = checkUpdateResult.message;
					} else {
						String latestVersion = checkUpdateResult.result;
						// The value "99.99.99" skips the comparison and reports an error message
						// instead.
						if (latestVersion == null || !checkUpdateResult.result.equals("99.99.99")) {
							String[] currentParts = versionName.split("\\.");
							String[] latestParts = checkUpdateResult.result.split("\\.");
							int latestMajor = 0;
							int latestMinor = 0;
							int latestPatch = 0;
							int currentMajor = 0;
							int currentMinor = 0;
							int currentPatch = 0;
							// Each part parses on its own; a missing or non-numeric part counts as
							// 0, so "5.2" compares as 5.2.0.
							try {
								latestMajor = Integer.parseInt(latestParts[0]);
							} catch (Exception e) {
							}
							try {
								latestMinor = Integer.parseInt(latestParts[1]);
							} catch (Exception e) {
							}
							try {
								latestPatch = Integer.parseInt(latestParts[2]);
							} catch (Exception e) {
							}
							try {
								currentMajor = Integer.parseInt(currentParts[0]);
							} catch (Exception e) {
							}
							try {
								currentMinor = Integer.parseInt(currentParts[1]);
							} catch (Exception e) {
							}
							try {
								currentPatch = Integer.parseInt(currentParts[2]);
							} catch (Exception e) {
							}
							boolean forceUpdate = false;
							boolean oneVerBehind = false;
							boolean smallVerBehind = false;
							// Against latest 5.2.3: current 4.9.9 sets all three flags, 5.1.9 sets
							// oneVerBehind and smallVerBehind, 5.2.1 only smallVerBehind, and
							// 5.2.3 or 6.0.0 sets none.
							if (currentMajor < latestMajor) {
								forceUpdate = true;
								oneVerBehind = true;
								smallVerBehind = true;
							} else if (currentMajor != latestMajor || currentMinor >= latestMinor) {
								if (currentMajor == latestMajor && currentMinor == latestMinor && currentPatch < latestPatch) {
									smallVerBehind = true;
								}
							} else {
								oneVerBehind = true;
								smallVerBehind = true;
							}
							// A major or minor lag posts ResultRunnable mode 0, a patch-only lag
							// posts mode 1, and an up-to-date app posts mode 2 of this task, which
							// sets the handler busy.
							if (!forceUpdate && !oneVerBehind) {
								if (smallVerBehind) {
									homeScreen.post(new ResultRunnable(submitDialogScreen, checkUpdateResult, 1));
								} else {
									homeScreen.post(new VersionCheckTask(submitDialogScreen, 2));
								}
							} else {
								homeScreen.post(new ResultRunnable(submitDialogScreen, checkUpdateResult, 0));
							}
						} else {
							error = homeScreen.activity.getString(2131689702);
						}
					}
				}
				// Package, network and "99.99.99" errors all arrive here as one message, posted as
				// TaskRunner mode 3 before the dialog is dismissed.
				if (error != null) {
					homeScreen.post(new TaskRunner(submitDialogScreen, error, 3));
				}
				submitDialogScreen.progressDialog.dismiss();
				return;
			default:
				submitDialogScreen.host.handler.setBusy(true);
				return;
		}
	}
}
