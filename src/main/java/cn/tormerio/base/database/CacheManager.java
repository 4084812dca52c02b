/*
 * Caches JSON responses as rows of tb_CacheArticle through an OrmLite DAO and rebuilds view
 * objects from them. All methods are static and share one lazily built DatabaseHelper. The save
 * methods delete the rows matching url and tabId, and key1 when given, and then insert a fresh
 * row. A load that filters on the same columns therefore finds the newest JSON. Each load reads
 * only the first matching row, unwraps it with AppsUtil and passes it to a type-specific parser.
 * The SQLExceptions and parse exceptions each method catches are printed and give null or an empty
 * list.
 */
package cn.tormerio.base.database;

import android.content.Context;

import cn.tormerio.base.database.entity.CacheArticle;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.Utils;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.base.vo.LBSVO;
import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.base.vo.PhotoInfoTabVO;
import cn.tormerio.base.vo.nh.AnimationInfo;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.base.vo.nh.PageInfors;
import cn.tormerio.base.vo.nh.Photo_Gallery_FirstPictureVO;
import cn.tormerio.base.vo.nh.PhotoinfoLayout1;
import cn.tormerio.base.vo.nh.SpecialPhotoGalleryDetailVO;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CacheManager {

	/**
	 * Single instance handed out by getInstance, created on its first call.
	 */
	private static CacheManager instance = null;
	/**
	 * Shared by every static method below; it is built from the Context of the first call that
	 * finds it null, and later Contexts are not used.
	 */
	private static DatabaseHelper helper;

	private CacheManager() {
	}

	public static CacheManager getInstance() {
		// The null check and creation run inside one synchronized block, so concurrent first calls
		// create only one instance.
		synchronized ("AppsCacheManager") {
			if (instance == null) {
				instance = new CacheManager();
			}
		}
		return instance;
	}

	/**
	 * 加载缓存的Tab单品页
	 */
	public static PhotoInfoTabVO loadPhotoInfoTab(Context context,
												  String url, String tabId, String componentId) {
		// Builds the shared helper from this Context only when no earlier call has already done
		// so.
		if (helper == null)
			helper = new DatabaseHelper(context);

		PhotoInfoTabVO vo = null;
		try {
			Dao<CacheArticle, String> dao = helper.getCacheArticleDao();
			Map<String, Object> matchValues = new HashMap<String, Object>();
			matchValues.put("url", url);
			matchValues.put("tabId", tabId);
			// componentId is matched against key1, the column saveCacheWithKey fills, so only rows
			// saved with that exact key are returned.
			matchValues.put("key1", componentId);

			// queryForFieldValues combines the three equality conditions with AND; if several rows
			// match, only index 0 is read.
			List<CacheArticle> results = dao.queryForFieldValues(matchValues);
			if (results != null && results.size() > 0) {
				CacheArticle articleCache = results.get(0);
				String json = articleCache.getJson();
				// A null or blank stored JSON leaves vo null without any parsing.
				if (!Utils.isBlankOrNull(json)) {
					JSONObject jObj = AppsUtil.parseWrappedJson(json);
					try {
						// Only JSONException is caught here, so any other runtime exception from
						// the parser reaches the caller.
						vo = PhotoInfoTabVO.createFromJSON(jObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Null when no row matches, the JSON is blank, or the query or parsing fails.
		return vo;
	}

	/**
	 * 加载缓存的公司信息
	 * */
	public static CompanyInfors loadCompanyInfors(Context context, String url,
			String tabId) {
		if (helper == null)
			helper = new DatabaseHelper(context);

		CompanyInfors vo = null;
		try {
			Dao<CacheArticle, String> dao = helper.getCacheArticleDao();
			Map<String, Object> matchValues = new HashMap<String, Object>();
			matchValues.put("url", url);
			matchValues.put("tabId", tabId);
			// Filters only on url and tabId, so a row saved with any key1 can also match.
			List<CacheArticle> results = dao.queryForFieldValues(matchValues);
			if (results != null && results.size() > 0) {
				CacheArticle articleCache = results.get(0);
				String json = articleCache.getJson();
				if (!Utils.isBlankOrNull(json)) {
					JSONObject jObj = AppsUtil.parseWrappedJson(json);
					try {
						// Every Exception is caught, so any parser failure ends as a null result.
						vo = CompanyInfors.createFromJSON(jObj);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return vo;
	}

	/**
	 * Counterpart of loadPhotoInfoTab: it replaces only the row whose tabId, url and key1 all
	 * match and leaves rows for other components of the same tab.
	 */
	public static void saveCacheWithKey(Context context, String url,
			String tabId, String json, String componentId) {
		if (helper == null)
			helper = new DatabaseHelper(context);

		if (helper == null) {
			helper = new DatabaseHelper(context);
		}
		try {
			// Arguments are bound in the order tabId, url, key1 to match the placeholders;
			// changing the order of the arguments below would delete the wrong rows.
			String sql = "DELETE FROM 'tb_CacheArticle' WHERE tabId = ? AND url = ? AND key1 = ?";
			helper.getCacheArticleDao().executeRaw(sql, tabId, url, componentId);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		CacheArticle articleCache = new CacheArticle();
		articleCache.setJson(json);
		// currentPage is set to 1 on every save, and none of the load methods read it.
		articleCache.setCurrentPage(1);
		articleCache.setTabId(tabId);
		articleCache.setUrl(url);
		articleCache.setKey1(componentId);
		try {
			helper.getCacheArticleDao().create(articleCache);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载缓存的Tab单品页
	 */
	public static PhotoInfoTabVO loadPhotoInfoTabSimple(Context context,
			String url, String tabId) {
		if (helper == null)
			helper = new DatabaseHelper(context);

		PhotoInfoTabVO vo = null;
		try {
			Dao<CacheArticle, String> dao = helper.getCacheArticleDao();
			Map<String, Object> matchValues = new HashMap<String, Object>();
			matchValues.put("url", url);
			matchValues.put("tabId", tabId);

			// Without key1 in the filter, rows written by saveCacheWithKey for the same url and
			// tabId also match, and which one comes first depends on the query.
			List<CacheArticle> results = dao.queryForFieldValues(matchValues);
			if (results != null && results.size() > 0) {
				CacheArticle articleCache = results.get(0);
				String json = articleCache.getJson();
				if (!Utils.isBlankOrNull(json)) {
					JSONObject jObj = AppsUtil.parseWrappedJson(json);
					try {
						vo = PhotoInfoTabVO.createFromJSON(jObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return vo;
	}

	/**
	 * Replaces the entry for url and tabId. It deletes first and then inserts, so a later load
	 * sees only the newest JSON.
	 */
	public static void saveCache(Context context, String url, String tabID,
			String json) {
		if (helper == null)
			helper = new DatabaseHelper(context);
		try {
			// Deletes by tabId and url only, so it also removes rows stored with any key1 by
			// saveCacheWithKey.
			String sql = "DELETE FROM 'tb_CacheArticle' WHERE tabId = ? AND url = ?";
			helper.getCacheArticleDao().executeRaw(sql, tabID, url);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		CacheArticle articleCache = new CacheArticle();
		articleCache.setJson(json);
		articleCache.setCurrentPage(1);
		articleCache.setTabId(tabID);
		articleCache.setUrl(url);
		try {
			helper.getCacheArticleDao().create(articleCache);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载缓存的主页信息
	 * */
	public static HomePageinfor loadHomePageinfor(Context context, String url,
			String tabId) {
		if (helper == null)
			helper = new DatabaseHelper(context);

		HomePageinfor vo = null;
		try {
			Dao<CacheArticle, String> dao = helper.getCacheArticleDao();
			Map<String, Object> matchValues = new HashMap<String, Object>();
			matchValues.put("url", url);
			matchValues.put("tabId", tabId);
			List<CacheArticle> results = dao.queryForFieldValues(matchValues);
			if (results != null && results.size() > 0) {
				CacheArticle articleCache = results.get(0);
				String json = articleCache.getJson();
				if (!Utils.isBlankOrNull(json)) {
					JSONObject jObj = AppsUtil.parseWrappedJson(json);
					try {
						// Parsing goes through AppsUtil.parseHomePageInfo rather than a factory on
						// the result type, and any Exception it throws is caught.
						vo = AppsUtil.parseHomePageInfo(jObj);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return vo;
	}

	/**
	 * Same delete-then-insert as saveCache, keyed on url and tabId; key1 is left unset on the new
	 * row.
	 */
	public static void saveCacheNoKey(Context context, String url,
			String tabId, String json) {
		if (helper == null)
			helper = new DatabaseHelper(context);

		if (helper == null) {
			helper = new DatabaseHelper(context);
		}
		try {
			String sql = "DELETE FROM 'tb_CacheArticle' WHERE tabId = ? AND url = ?";
			helper.getCacheArticleDao().executeRaw(sql, tabId, url);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		CacheArticle articleCache = new CacheArticle();
		articleCache.setJson(json);
		articleCache.setCurrentPage(1);
		articleCache.setTabId(tabId);
		articleCache.setUrl(url);

		try {
			helper.getCacheArticleDao().create(articleCache);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载缓存的图片播放信息
	 * */
	public static PhotoinfoLayout1 loadPhotoinfoLayout1(Context context,
			String url, String tabId) {
		if (helper == null)
			helper = new DatabaseHelper(context);

		PhotoinfoLayout1 vo = null;
		try {
			Dao<CacheArticle, String> dao = helper.getCacheArticleDao();
			Map<String, Object> matchValues = new HashMap<String, Object>();
			matchValues.put("url", url);
			matchValues.put("tabId", tabId);
			List<CacheArticle> results = dao.queryForFieldValues(matchValues);
			if (results != null && results.size() > 0) {
				CacheArticle articleCache = results.get(0);
				String json = articleCache.getJson();
				if (!Utils.isBlankOrNull(json)) {
					JSONObject jObj = AppsUtil.parseWrappedJson(json);
					try {
						vo = PhotoinfoLayout1.createListFromJSONObject(jObj);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return vo;
	}

	/**
	 * 加载缓存的相册首图列表
	 */
	public static ArrayList<Photo_Gallery_FirstPictureVO> loadPhotoGalleryFirstPictures(
			Context context, String url, String tabId) {
		if (helper == null)
			helper = new DatabaseHelper(context);

		// The list is created before the query, so callers get an empty list rather than null on a
		// miss or a failure.
		ArrayList<Photo_Gallery_FirstPictureVO> vos = new ArrayList<Photo_Gallery_FirstPictureVO>();

		try {
			Dao<CacheArticle, String> dao = helper.getCacheArticleDao();
			Map<String, Object> matchValues = new HashMap<String, Object>();
			matchValues.put("url", url);
			matchValues.put("tabId", tabId);

			List<CacheArticle> results = dao.queryForFieldValues(matchValues);
			if (results != null && results.size() > 0) {
				CacheArticle articleCache = results.get(0);
				String json = articleCache.getJson();
				if (!Utils.isBlankOrNull(json)) {
					// The stored JSON is unwrapped as an array here, unlike the loaders that build
					// a single object.
					JSONArray jArray = AppsUtil.parseWrappedJsonArray(json);
					if (jArray != null && jArray.length() > 0) {
						try {
							Photo_Gallery_FirstPictureVO vo = null;
							// A JSONException on any element stops the loop but keeps the earlier
							// items: if elements 0 and 1 parse and element 2 throws, two items are
							// returned.
							for (int i = 0; i < jArray.length(); i++) {
								vo = Photo_Gallery_FirstPictureVO
										.createFromJSON(jArray.getJSONObject(i));
								// Elements for which the factory returns null are skipped, so the
								// list can be shorter than the array.
								if (vo != null)
									vos.add(vo);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return vos;
	}

	/**
	 * 加载缓存的专属特效单品页
	 */
	public static SpecialPhotoGalleryDetailVO loadSpecialPhotoGalleryDetail(
			Context context, String url, String tabId) {
		if (helper == null)
			helper = new DatabaseHelper(context);

		SpecialPhotoGalleryDetailVO vo = null;
		try {
			Dao<CacheArticle, String> dao = helper.getCacheArticleDao();
			Map<String, Object> matchValues = new HashMap<String, Object>();
			matchValues.put("url", url);
			matchValues.put("tabId", tabId);

			List<CacheArticle> results = dao.queryForFieldValues(matchValues);
			if (results != null && results.size() > 0) {
				CacheArticle articleCache = results.get(0);
				String json = articleCache.getJson();
				if (!Utils.isBlankOrNull(json)) {
					JSONObject jObj = AppsUtil.parseWrappedJson(json);
					try {
						vo = SpecialPhotoGalleryDetailVO.createFromJSON(jObj);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return vo;
	}

	/**
	 * LoadLbsVO
	 */
	public static LBSVO loadLbs(Context context, String url, String groupId) {
		if (helper == null)
			helper = new DatabaseHelper(context);
		LBSVO mLbsVO = null;
		try {
			Dao<CacheArticle, String> dao = helper.getCacheArticleDao();
			Map<String, Object> matchValues = new HashMap<String, Object>();
			matchValues.put("url", url);
			// groupId is looked up in the tabId column, so it must equal the tabId given when the
			// row was saved.
			matchValues.put("tabId", groupId);
			List<CacheArticle> results = dao.queryForFieldValues(matchValues);
			if (results != null && results.size() > 0) {
				CacheArticle articleCache = results.get(0);
				String json = articleCache.getJson();
				if (!Utils.isBlankOrNull(json)) {
					JSONArray jArray = AppsUtil.parseWrappedJsonArray(json);
					if (jArray != null && jArray.length() > 0) {
						try {
							// Only the first array element is parsed; any later elements are
							// ignored.
							mLbsVO = LBSVO.createFromJSON(jArray
									.getJSONObject(0));
							if (mLbsVO == null)
								mLbsVO = null;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// A null or empty array returns null at once; a blank JSON string instead
						// falls through to the final return, which is also null.
						return null;
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mLbsVO;
	}

	/**
	 * 加载缓存的图文动画
	 * */
	public static AnimationInfo loadAnimationInfo(Context context, String url,
			String tabId) {
		if (helper == null)
			helper = new DatabaseHelper(context);

		AnimationInfo vo = null;
		try {
			Dao<CacheArticle, String> dao = helper.getCacheArticleDao();
			Map<String, Object> matchValues = new HashMap<String, Object>();
			matchValues.put("url", url);
			matchValues.put("tabId", tabId);
			List<CacheArticle> results = dao.queryForFieldValues(matchValues);
			if (results != null && results.size() > 0) {
				CacheArticle articleCache = results.get(0);
				String json = articleCache.getJson();
				if (!Utils.isBlankOrNull(json)) {
					JSONObject jObj = AppsUtil.parseWrappedJson(json);
					try {
						vo = AnimationInfo.createFromJSON(jObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return vo;
	}

	/**
	 * The raw ArrayList return type holds PhotoInfoTabCategory items, so callers cast the elements
	 * themselves.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static ArrayList loadPhotoInfoTabCategories(Context context,
			String url, String tabId) {
		if (helper == null)
			helper = new DatabaseHelper(context);

		ArrayList<PhotoInfoTabCategory> vos = new ArrayList<PhotoInfoTabCategory>();
		try {
			Dao<CacheArticle, String> dao = helper.getCacheArticleDao();
			Map<String, Object> matchValues = new HashMap<String, Object>();
			matchValues.put("url", url);
			matchValues.put("tabId", tabId);

			List<CacheArticle> results = dao.queryForFieldValues(matchValues);
			if (results != null && results.size() > 0) {
				CacheArticle articleCache = results.get(0);
				String json = articleCache.getJson();
				if (!Utils.isBlankOrNull(json)) {
					JSONArray jArray = AppsUtil.parseWrappedJsonArray(json);
					if (jArray != null && jArray.length() > 0) {
						try {
							PhotoInfoTabCategory vo = null;
							// As with the gallery pictures, a JSONException keeps the categories
							// parsed so far, and null results are skipped.
							for (int i = 0; i < jArray.length(); i++) {
								vo = PhotoInfoTabCategory
										.createFromJSON(jArray.getJSONObject(i));
								if (vo != null)
									vos.add(vo);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return vos;
	}

	/**
	 * 加载缓存的专题页信息
	 * */
	public static PageInfors loadPageInfors(Context context, String url,
			String tabId) {
		if (helper == null)
			helper = new DatabaseHelper(context);

		PageInfors vo = null;
		try {
			Dao<CacheArticle, String> dao = helper.getCacheArticleDao();
			Map<String, Object> matchValues = new HashMap<String, Object>();
			matchValues.put("url", url);
			matchValues.put("tabId", tabId);
			List<CacheArticle> results = dao.queryForFieldValues(matchValues);
			if (results != null && results.size() > 0) {
				CacheArticle articleCache = results.get(0);
				String json = articleCache.getJson();
				if (!Utils.isBlankOrNull(json)) {
					JSONObject jObj = AppsUtil.parseWrappedJson(json);
					try {
						vo = PageInfors.createFromJSON(jObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return vo;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static ArrayList loadFlexiForms(Context context, String url,
			String tabId) {
		if (helper == null)
			helper = new DatabaseHelper(context);

		// Empty default, returned when nothing is cached or when the query or the parser fails.
		ArrayList<FlexiForm> vos = new ArrayList<FlexiForm>();
		try {
			Dao<CacheArticle, String> dao = helper.getCacheArticleDao();
			Map<String, Object> matchValues = new HashMap<String, Object>();
			matchValues.put("url", url);
			matchValues.put("tabId", tabId);

			List<CacheArticle> results = dao.queryForFieldValues(matchValues);
			if (results != null && results.size() > 0) {
				CacheArticle articleCache = results.get(0);
				String json = articleCache.getJson();
				if (!Utils.isBlankOrNull(json)) {
					JSONArray jArray = AppsUtil.parseWrappedJsonArray(json);
					try {
						// FlexiForm.createFromJSON converts the whole array at once, and its list
						// replaces the default; on a JSONException the empty default is kept.
						vos = FlexiForm.createFromJSON(jArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return vos;
	}

}
