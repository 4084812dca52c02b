package cn.tormerio.base.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * 缓存的服务器返回数据，按url、tabId及key1查找
 */
@DatabaseTable(tableName = "tb_CacheArticle")
public class CacheArticle {

	/** 每条记录新建时生成，同一url和tabId可有多条记录 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String url;
	@DatabaseField
	private String tabId;
	@DatabaseField
	private String key1;
	@DatabaseField
	private String json;
	@DatabaseField
	private int currentPage;

	public CacheArticle() {
		id = UUID.randomUUID().toString();
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}
}
