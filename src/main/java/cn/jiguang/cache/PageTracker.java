/*
 * Measures how long each Activity or named page stays in the foreground, groups the visits into
 * sessions and keeps them in a JSON cache that is later sent as a report. The resume and pause
 * callbacks run on the caller's thread and only record timestamps and PageRecord entries.
 * Follow-up work goes to a single-thread executor as task objects built from this tracker and the
 * context. checkSession decides whether a new session begins from the configured timeout, and
 * saveSession merges the page list into the cached JSON. pageRecords and cache are shared across
 * threads and changed under lock, and each resume must be paired with a pause or stop through the
 * inPage flag.
 */
package cn.jiguang.cache;

import android.app.Application;
import android.content.Context;

import cn.jiguang.analytics.storage.PreferenceUtils;
import cn.jiguang.device.core.AppUtils;
import cn.jiguang.device.core.ReportUtils;
import cn.jiguang.base.data.FileUtils2;
import cn.jiguang.base.device.DeviceInfo;
import cn.jiguang.log.Logger;
import cn.jiguang.util.DeviceUtils;
import cn.jiguang.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageTracker {

	public static PageTracker getInstance() {
		if (instance == null) {
			synchronized (PageTracker.class) {
				if (instance == null) {
					instance = new PageTracker();
				}
			}
		}
		return instance;
	}

	// string table, each entry decoded with a repeating XOR key
	static final String[] strings;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			strings[index] = decode(encoded[index]);
		}
	}

	/**
	 * The key cycles every five characters by position, so index 7 uses 7 % 5 = 2 and key 100;
	 * interning makes equal decoded entries share one instance.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 50;
					break;
				case 1:
					key = 49;
					break;
				case 2:
					key = 100;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 122;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	private static volatile PageTracker instance = null;

	/**
	 * A single worker thread runs the submitted start, stop and flush tasks one at a time, in the
	 * order they were queued.
	 */
	private ExecutorService executor;

	private String currentPage;

	public static boolean isStarted;
	public static boolean isStopped;

	String token;

	/**
	 * Holds durations in whole seconds; pause, stop and saveSession change it only while holding
	 * lock.
	 */
	ArrayList<PageRecord> pageRecords;

	// session timeout, in seconds
	long timeoutSeconds;
	/**
	 * Both are millisecond wall-clock times; their difference is compared against timeoutSeconds *
	 * 1000.
	 */
	long startTime;
	long endTime;

	/**
	 * Set by checkSession; when true, saveSession does not merge the cached page list, because
	 * that cache was just reported and cleared.
	 */
	boolean needsUpload;
	boolean firstRun;
	/**
	 * Makes saveSession merge the cached page list into pageRecords at most once per tracker.
	 */
	boolean needsLoad;

	/**
	 * Pairs resume with pause: a second resume is ignored until a pause or stop clears it.
	 */
	private boolean inPage;
	private boolean enabled;

	/**
	 * Used by saveSession to work out a duration when no session start has been stored.
	 */
	long previousStartTime;

	private WeakReference<JSONObject> cachedRef;
	JSONObject cache;
	final Object lock;

	private PageTracker() {
		executor = Executors.newSingleThreadExecutor();
		currentPage = null;

		token = null;

		pageRecords = new ArrayList<PageRecord>();

		timeoutSeconds = 30;
		startTime = 0;
		endTime = 0;

		needsUpload = false;
		firstRun = true;
		needsLoad = true;

		inPage = false;
		enabled = true;

		previousStartTime = 0;

		cachedRef = null;
		cache = null;
		lock = new Object();
	}

	/**
	 * Reads the file lazily; a null result leaves cache null, so the next call reads the file
	 * again; callers here invoke it while holding lock.
	 */
	final JSONObject loadCache(Context context) {
		if (cache == null) {
			cache = FileUtils2.readJson(context, strings[0]);
		}
		return cache;
	}

	/**
	 * The token is a hash of device id, Android id and the start time, skipping empty ids, and is
	 * stored even when reporting is disabled, in which case null is returned.
	 */
	private JSONObject buildReport(Context context, long sessionStart) {
		PreferenceUtils.getInstance().putLong(context, strings[10], startTime);
		StringBuilder stringBuilder = new StringBuilder();
		String deviceId = DeviceUtils.getDeviceId(context);
		if (!StringUtils.isEmpty(deviceId)) {
			stringBuilder.append(deviceId);
		}
		String androidId = DeviceUtils.getAndroidId(context);
		if (!StringUtils.isEmpty(androidId)) {
			stringBuilder.append(androidId);
		}
		stringBuilder.append(sessionStart);
		token = DeviceUtils.hash(stringBuilder.toString());
		PreferenceUtils.getInstance().putString(context, strings[1], token);

		JSONObject report = new JSONObject();
		try {
			if (!AppUtils.isReportEnabled(context)) {
				Logger.info(strings[2], strings[19]);
				return null;
			}
			putSplitInfo(report);
			report.put(strings[4], ReportUtils.getUid());
			report.put(strings[1], token);
			report.put(strings[7], strings[20]);
			return report;
		} catch (JSONException e) {
			return null;
		}
	}

	// decides whether a new session starts and, if so, reports it together with the cached one
	static void checkSession(PageTracker tracker, Context context) {
		// On the first run the gap is measured from the persisted end time, where -1 means none;
		// e.g. timeout 30 gives 30000 ms, and start 100000 minus end 60000 gives 40000, which is a
		// new session.
		if (!AppUtils.isReportEnabled(context)) {
			Logger.info(strings[2], strings[8]);
			return;
		}
		boolean newSession;
		if (tracker.firstRun) {
			tracker.firstRun = false;
			Logger.debug(strings[2], strings[3]);
			long lastEndTime = PreferenceUtils.getInstance().getLong(context, strings[9], -1L);
			long interval = tracker.startTime - lastEndTime;
			if (lastEndTime == -1L || interval > tracker.timeoutSeconds * 1000L) {
				newSession = true;
			} else {
				newSession = false;
			}
		} else if (tracker.startTime - tracker.endTime > tracker.timeoutSeconds * 1000L) {
			newSession = true;
		} else {
			newSession = false;
		}
		tracker.needsUpload = newSession;
		if (tracker.needsUpload) {
			Logger.debug(strings[2], strings[6]);
			// The new-session report and any cached previous session go out together in one array.
			JSONArray reports = new JSONArray();
			JSONObject report = tracker.buildReport(context, tracker.startTime);
			if (report != null) {
				reports.put(report);
			}
			JSONObject pending;
			synchronized (tracker.lock) {
				pending = tracker.loadCache(context);
				if (pending != null && pending.length() > 0) {
					try {
						pending.put(strings[7], strings[5]);
						pending.put(strings[4], ReportUtils.getUid());
					} catch (Exception e) {
					}
					// Clearing the file, the in-memory cache and the records inside the lock keeps
					// old pages from being merged back in and sent twice.
					FileUtils2.writeJson(context, strings[0], null);
					tracker.cache = null;
					tracker.pageRecords = new ArrayList<PageRecord>();
				}
			}
			if (pending != null && pending.length() > 0) {
				reports.put(pending);
			}
			FileUtils2.report(context, reports);
			return;
		}
		// A continuing session reuses the token stored when it began.
		tracker.token = PreferenceUtils.getInstance().getString(context, strings[1], null);
	}

	private static void putSplitInfo(JSONObject report) throws JSONException {
		String info = DeviceInfo.getInfo();
		String first = info.split("")[0];
		String second = info.split("")[1];

		report.put(strings[29], first);
		report.put(strings[28], second);
	}

	// merges the recorded pages into the cached session and stores it
	static void saveSession(PageTracker tracker, Context context) {
		// A null context does nothing; the end time is stored under two preference keys before the
		// cache is touched.
		if (context != null) {
			synchronized (tracker.lock) {
				PreferenceUtils.getInstance().putLong(context, strings[9], tracker.endTime);
				PreferenceUtils.getInstance().putLong(context, strings[13], tracker.endTime);
				if (tracker.needsLoad) {
					tracker.needsLoad = false;
					if (!tracker.needsUpload && tracker.loadCache(context) != null) {
						// Each cached page is a one-key object mapping name to duration; malformed
						// entries are logged and skipped, and cached pages are placed ahead of the
						// newer in-memory records.
						JSONArray cachedPages = tracker.loadCache(context).optJSONArray(strings[12]);
						if (cachedPages != null) {
							ArrayList<PageRecord> records = new ArrayList<PageRecord>();
							for (int index = 0; index < cachedPages.length(); index++) {
								try {
									JSONObject page = cachedPages.optJSONObject(index);
									if (page != null) {
										Iterator<String> keys = page.keys();
										if (keys.hasNext()) {
											String name = keys.next();
											long duration = page.getLong(name);
											records.add(new PageRecord(name, duration));
										}
									}
								} catch (Exception e) {
									Logger.error(strings[2], e.getMessage());
								}
							}
							records.addAll(tracker.pageRecords);
							tracker.pageRecords = new ArrayList<PageRecord>();
							tracker.pageRecords.addAll(records);
						}
					}
				}
				JSONObject session = tracker.loadCache(context);
				if (session == null) {
					session = new JSONObject();
				}
				// The page array is rebuilt from every record and replaces the cached one, so
				// records already merged are not added twice.
				JSONArray pages = new JSONArray();
				for (int index = 0; index < tracker.pageRecords.size(); index++) {
					PageRecord record = tracker.pageRecords.get(index);
					JSONObject page = new JSONObject();
					try {
						page.put(record.name, record.duration);
						pages.put(page);
					} catch (JSONException e) {
					}
				}
				if (pages.length() > 0) {
					try {
						session.put(strings[12], pages);
					} catch (JSONException e) {
					}
				}
				// An empty session, with no cache and no records, is not written at all.
				if (session.length() > 0) {
					try {
						long sessionStart = PreferenceUtils.getInstance().getLong(context, strings[10], 0L);
						long duration;
						// With no stored start, the duration is taken from the last page, e.g.
						// 95000 - 80000 ms gives 15 s, or 10 s when that is not positive; that
						// start is then stored for later saves.
						if (sessionStart == 0L) {
							long elapsed = tracker.endTime - tracker.previousStartTime;
							duration = elapsed > 0L ? elapsed / 1000L : 10L;
							PreferenceUtils.getInstance().putLong(context, strings[10], tracker.previousStartTime);
						} else {
							duration = (tracker.endTime - sessionStart) / 1000L;
						}
						session.put(strings[11], duration);
						session.put(strings[4], ReportUtils.getUid());
						session.put(strings[1], tracker.token);
						putSplitInfo(session);
					} catch (Exception e) {
					}
					tracker.cache = session;
					if (tracker.cache != null) {
						try {
							// The size check runs on the UTF-8 length of the serialized session
							// before the file is overwritten.
							FileUtils2.checkCacheSize(context, tracker.cache.toString().getBytes(strings[14]).length);
						} catch (UnsupportedEncodingException e) {
						} catch (Exception e) {
							Logger.error(strings[2], e.getMessage());
						}
					}
					FileUtils2.writeJson(context, strings[0], session);
				}
			}
		}
	}

	/**
	 * The tag names the calling callback in the warning; an Application context is refused because
	 * pages are identified by the context's class name.
	 */
	private boolean checkContext(Context context, String tag) {
		if (!enabled) {
			Logger.warn(strings[2], strings[25]);
			return false;
		}

		if (context == null) {
			Logger.warn(strings[2], strings[27]);
			return false;
		}

		if (context instanceof Application) {
			Logger.warnAlways(strings[2], new StringBuilder(strings[26]).append(tag)
					.toString());
			return false;
		}

		return true;
	}

	/**
	 * isStarted is set even when the call is ignored as a duplicate resume.
	 */
	public final void onResume(Context context) {
		if (!checkContext(context, strings[16])) {
			return;
		}
		isStarted = true;

		if (inPage) {
			Logger.debug(strings[2], strings[15]);
			return;
		}

		inPage = true;
		startTime = System.currentTimeMillis();
		// The class name is stored so that onPause can check the pause comes from the same
		// Activity.
		currentPage = context.getClass().getName();
		try {
			executor.execute(new SessionStartTask(this, context));
		} catch (Exception e) {
		}
	}

	/**
	 * Same as onResume, except the page is identified by the caller's tag instead of the context's
	 * class.
	 */
	public final void onResumeNamed(Context context, String tag) {

		if (inPage) {
			Logger.debug(strings[2], strings[24]);
			return;
		}
		inPage = true;
		currentPage = tag;
		startTime = System.currentTimeMillis();
		try {
			executor.execute(new NamedStartTask(this, context));
		} catch (Exception e) {

		}
	}

	public final void onPause(Context context) {
		if (!checkContext(context, strings[21])) {
			return;
		}

		isStopped = true;

		if (!inPage) {
			Logger.debug(strings[2], strings[23]);
			return;
		}

		// inPage is cleared before the name check, so a mismatched pause still closes the page but
		// records nothing.
		inPage = false;

		if (currentPage == null || !currentPage.equals(context.getClass().getName())) {
			Logger.warn(strings[2], strings[22]);
			return;
		}
		endTime = System.currentTimeMillis();
		// Integer division truncates, so 2999 ms is recorded as 2 s.
		long duration = (endTime - startTime) / 1000;

		synchronized (lock) {
			pageRecords.add(new PageRecord(currentPage, duration));
		}
		// Kept as the fallback session start that saveSession uses.
		previousStartTime = startTime;
		try {
			executor.execute(new SessionStopTask(this, context));
		} catch (Exception e) {

		}
	}

	public final void onPauseNamed(Context context, String tag) {

		if (!inPage) {
			Logger.debug(strings[2], strings[18]);
			return;
		}
		inPage = false;

		// Here the page is matched by tag rather than by the context's class name.
		if (currentPage == null || !currentPage.equals(tag)) {
			Logger.warnAlways(strings[2], strings[17]);
			return;
		}
		endTime = System.currentTimeMillis();
		long duration = (endTime - startTime) / 1000;
		synchronized (lock) {
			pageRecords.add(new PageRecord(currentPage, duration));
		}
		try {
			executor.execute(new NamedStopTask(this, context));
		} catch (Exception e) {

		}
	}

	/**
	 * Closes any open page without a name check; failures, including a rejected task, are caught
	 * and ignored.
	 */
	public final void onStop(Context context) {
		try {
			if ((currentPage == null) || !inPage) {
				return;
			}
			inPage = false;

			endTime = System.currentTimeMillis();
			long duration = (endTime - startTime) / 1000;

			synchronized (lock) {
				pageRecords.add(new PageRecord(currentPage, duration));
			}

			executor.execute(new FlushTask(this, context));
		} catch (Exception e) {

		}
	}
}
