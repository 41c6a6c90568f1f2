/*
 * Caches guidance data behind one shared instance. Each request method hands a callback to
 * GuidanceRemote for a fetch, and the matching save method parses a response string, stores the
 * result and then fires notifyDataLoaded with its own code. GuidanceParser handles the top stock,
 * guide article and report result, while StudioGuidanceParser handles the recommended studio. The
 * getters return whatever the last save stored, or null before any save and after release.
 */
package com.jalrevo.moerfinance.core.guidance.manager;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.guidance.GuidanceArticle;
import com.jalrevo.moerfinance.core.guidance.GuidanceInfo;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.preferences.GuidanceSettings;
import com.jalrevo.moerfinance.provider.CallbackRequester;
import com.jalrevo.moerfinance.provider.DataProvider;
import com.jalrevo.moerfinance.provider.QueryProvider;
import com.jalrevo.moerfinance.provider.RequestSender;
import com.jalrevo.moerfinance.lifecycle.DataManager.Releasable;

public class GuidanceManager implements Releasable, RequestSender {

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance
	 * to other threads.
	 */
	private static volatile GuidanceManager instance;

	/** 来源接口 */
	private CallbackRequester remote = new GuidanceRemote();

	/** 解析 */
	private DataProvider parser = new GuidanceParser();
	private QueryProvider studioParser = new StudioGuidanceParser();

	private GuidanceInfo guidance;
	private GuidanceArticle article;
	private StudioLiveRoom studio;

	private GuidanceManager() {
	}

	public static GuidanceManager getInstance() {
		// The outer check skips the lock once the instance exists; the inner check stops two
		// threads that both saw null from building two instances.
		if (instance == null) {
			synchronized (GuidanceManager.class) {
				if (instance == null) {
					instance = new GuidanceManager();
				}
			}
		}

		return instance;
	}

	@Override
	public void requestRecommendStudio(HttpCallback listener) {
		// Fetches the recommend list; its response goes to saveRecommendStudio and is parsed
		// as a studio.
		remote.fetchRecommendList(listener);
	}

	@Override
	public void saveRecommendStudio(String response) throws MoerException {
		// Stores the parsed studio before notifying, so listeners fired by notifyDataLoaded can already
		// read getStudio.
		studio = studioParser.parseStudio(response);
		ListenerManager.getInstance().notifyDataLoaded(270532613);
	}

	@Override
	public void requestTopStock(HttpCallback listener) {
		remote.fetchTopStock(listener);
	}

	@Override
	public void saveTopStock(String response) throws MoerException {
		// The top-stock response is parsed here; parseTopStock may return null when the host part is
		// empty.
		guidance = parser.parseTopStock(response);
		ListenerManager.getInstance().notifyDataLoaded(270532611);
	}

	@Override
	public void requestGuideArticle(HttpCallback listener) {
		remote.fetchGuideArticle(listener);
	}

	@Override
	public void saveGuideArticle(String response) throws MoerException {
		// If parsing throws MoerException the old article stays and no notification fires; a null
		// result replaces any earlier article.
		article = parser.parseGuideArticle(response);
		ListenerManager.getInstance().notifyDataLoaded(270532612);
	}

	@Override
	public void reportNewUserGuide(HttpCallback listener) {
		GuidanceSettings settings = PreferencesManager.getInstance().getNewUserGuidancePreferences();
		// Reports only when at least one of article id, stock code or studio id is stored; with
		// all three empty or null no request is sent and the listener is not passed on.
		if (TextViewUtils.isEmptyOrNull(settings.getArticleId())
				&& TextViewUtils.isEmptyOrNull(settings.getStockCode())
				&& TextViewUtils.isEmptyOrNull(settings.getStudioId())) {
			return;
		}

		remote.reportNewUserGuide(listener);
	}

	@Override
	public void handleReportResult(String response) throws MoerException {
		// The parsed flag is not kept here; the parser writes it straight into the guidance
		// preferences.
		parser.parseReportResult(response);
	}

	public GuidanceInfo getGuidance() {
		return guidance;
	}

	public GuidanceArticle getArticle() {
		return article;
	}

	public StudioLiveRoom getStudio() {
		return studio;
	}

	@Override
	public void release() {
		// Drops all three cached results so the getters return null until the next save.
		if (guidance != null) {
			guidance = null;
		}

		if (article != null) {
			article = null;
		}

		if (studio != null) {
			studio = null;
		}
	}

}
