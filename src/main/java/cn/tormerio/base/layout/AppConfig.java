package cn.tormerio.base.layout;

/**
 * 应用配置开关
 */
public final class AppConfig {

	/** 默认配置 */
	public static AppConfig defaultConfig = new AppConfig();
	/** 当前配置 */
	public static AppConfig activeConfig = defaultConfig;

	/** "true": 启动时选择开发/生产服务器 */
	public static String devMode = "false";
	/** "true": 检查服务器返回的超时标志 */
	public static String checkTimeout = "true";
	/** "true": 使用data.info中的tomcatUrl */
	public static String customServerEnabled = "false";
}
