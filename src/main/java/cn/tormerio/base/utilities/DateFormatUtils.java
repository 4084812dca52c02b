/*
 * Formats and parses dates with a new SimpleDateFormat on every call, so no formatter instance is
 * shared between threads. The default pattern is year-month-day with 24-hour time to the second.
 */
package cn.tormerio.base.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期帮助类
 */
public final class DateFormatUtils {

	private static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
	private static String shortDatePattern = "MM-dd";
	private static String minutePattern = "yyyy-MM-dd HH:mm";
	
	/**
	 * 时间转字符串，通用格式
	 */
	public static String formatDateTime(Date date){
		 SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimePattern);
		 return dateFormat.format(date);
	}
	
	/**
	 * 日期格式化
	 * @param pattern 格式
	 */
	public static String formatDate(Date date,String pattern){
		 SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		 return dateFormat.format(date);
	}
	
	/**
	 * 解析时间
	 * @param formattedDate 值
	 * @param pattern 格式
	 */
	public static Date parseDate(String formattedDate,String pattern){
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Date result = null;
		try{
			// An unparseable string is logged and gives null, so callers must check the result.
			result = dateFormat.parse(formattedDate);
		}catch(ParseException e){
			e.printStackTrace();
		}
		
		return result;
	}

}
