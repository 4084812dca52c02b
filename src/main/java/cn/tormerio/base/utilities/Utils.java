/*
 * Stateless static helpers for several jobs: screen-width math, which needs an Activity context;
 * the app version lookup; string length limits measured in GBK or GB18030 bytes; trimming and
 * null-tolerant comparison; HTML entity and tag removal; and file names derived from URLs. No
 * method depends on another's state. CacheFolderManager uses isBlankOrNull to skip empty paths.
 */
package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用帮助类
 */
public final class Utils {
	
	public static int getScreenWidthDp(Context context,float density) 
    {
		WindowManager wm = ((Activity) context).getWindowManager();
		Display display = wm.getDefaultDisplay(); 
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		// Pixels are divided by the given density: 1080 pixels at 3.0 gives 360. The cast above
		// requires an Activity context.
		int screenWidth = (int) (metrics.widthPixels  / density);
		return screenWidth;
    }
	
	public static String getVersionName(Context context)
	{
		// Starts as "", so a failed lookup also returns an empty string.
		String versionName = "";
		try{
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if(versionName==null||versionName.length()<=0){
				return "";
			}
		}catch(Exception e){
			Log.e("Version", "Exception",e);
		}
		return versionName;
	}
	
	public static String getResourceString (Context context, int id){
		return context.getResources().getString(id);
	}
	
	public static String castToString(Object obj){
		String strResponse = null;
		try{
			// A non-String object fails the cast and gives null instead of throwing.
			strResponse = (obj == null) ? null : (String)obj;
		}catch(Exception e){
			e.printStackTrace();
		}
		return strResponse;
	}
	
	/**
	 * 设置指定长度字符串
	 * @param text 原字符串
	 * @param maxLength 新的长度
	 * @return 处理后长度字符串
	 */
	public static String truncateToGbkBytes(String text,int maxLength){
		// A null text comes back as an empty string.
		if(text==null) text ="";
		else{
			try {
				int length = text.length()<maxLength?text.length():maxLength;
				String newText = text.substring(0, length);
				int byteLength = newText.getBytes("GBK").length;
				int newMaxLength = maxLength;
				// Shortens the text one character at a time until the GBK byte count fits. For
				// example, "中文abc" with maxLength 4 starts at "中文ab" (6 bytes), then "中文a" (5),
				// then "中文" (4).
				while(byteLength>maxLength){
					newMaxLength--;
					newText = text.substring(0, newMaxLength>text.length()?text.length():newMaxLength);
					byteLength = newText.getBytes("GBK").length;
				}
				text = newText;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return text;
	}
	
	public static void hideSoftKeyboard(Context context,IBinder token){
		InputMethodManager imm= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(token,0);
	}
	
	/**
	 * 判断字符串是否为空
	 * @param value 字符串
	 * @return true-值为空 false-值不为空
	 */
	public static boolean isBlankOrNull(String value){
		// The literal text "null", in any case and with surrounding spaces, also counts as blank.
		if(value==null||value.trim().equals("")||value.trim().toLowerCase().equals("null")) return true;
		else return false;
	}
	
	/**
	 * 判断trim后的字符串是否相等
	 * @return true-字符串相等 false-字符串不相等
	 */
	public static boolean equalsTrimmed(String first,String second){
		boolean strEqual = true;
		// Two nulls count as equal; a single null counts as unequal.
		if(first==null&&second==null){
			strEqual = true;
		}else if(first==null&&second!=null){
			strEqual = false;
		}else if(first!=null&&second==null){
			strEqual = false;
		}else{
			if(!first.trim().equals(second.trim())){
				strEqual = false;
			}
		}
		return strEqual;
	}
	
	/**
	 * 计算缩放尺寸
	 * @param context 上下文
	 * @param rawScreenShotWidth 缩放图片宽度
	 * @param rawScreenShotHeight 缩放图片高度
	 * @return 返回图片的大小
	 */
	public static int[] computeScaledSize(Context context,float rawScreenShotWidth,float rawScreenShotHeight){
		int[] size = new int[2];
		// A zero width or height is returned unscaled, without reading the screen.
		if(rawScreenShotWidth==0||rawScreenShotHeight==0){
			return new int[]{(int)rawScreenShotWidth,(int)rawScreenShotHeight};
		}else{
			WindowManager wm = ((Activity) context).getWindowManager();
			Display display = wm.getDefaultDisplay(); 
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			
			float nativeDensity = 320.0f;
			float customizeDensity = rawScreenShotWidth*1.0f;
			float densityScale = nativeDensity / customizeDensity;
			// newScreenWidth is screenWidth × rawWidth / 320, and the height keeps the raw aspect
			// ratio: a 1080-pixel screen and a 640×960 shot give 2160 × 3240.
			int newScreenWidth = (int) (screenWidth / densityScale);
			
			float screenShotScale = (rawScreenShotWidth*1.0f)/(rawScreenShotHeight*1.0f);
			size[0] = newScreenWidth;
			size[1] = (int)((newScreenWidth*1.0f)/screenShotScale);
			
			return size;
		}
	}
	
	/**
	 * 首字母大写
	 * @param text 需要大写的文本
	 * @return 首字母大写后的字符串
	 */
	public static String capitalizeFirst(String text){
		if(text!=null&&!text.equals("")){
			String beginLetter = text.substring(0,1);
			String subfix = text.substring(1,text.length());
			// Only the first character is upper-cased; the rest is left as it is.
			text = beginLetter.toUpperCase()+subfix;
		}
		return text;
	}
	
	public static String stripFunctionCall(String response,String functionCall){
		if(response!=null){
			try{
				// Removes every literal "name(" and then the last character: "cb({..})" with "cb"
				// becomes "{..}".
				response = response.replace(functionCall+"(", "");
				if(response!=null&&!response.equals("")){
					response = response.substring(0, response.length()-1);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		return response;
	}
	
	/**
	 * 替换连字符
	 * @return 替换过的text
	 */
	public static String replaceHyphens(String text){
		String resultText = (text == null||text.equals("")) ? text : text.replaceAll("-", "_");
		return resultText;
	}
	
	/**
	 * 判断email是否合法
	 * @return true-是合法email false-不合法email
	 */
    public static boolean isValidEmail(String email){   
        boolean tag = true;   
        final String emailRegex = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]*@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";   
        final Pattern pattern = Pattern.compile(emailRegex);   
        final Matcher mat = pattern.matcher(email);   
        if (!mat.matches()) {   
            tag = false;   
        }
        return tag;   
    }
    
    public static String decodeHtmlEntities(String text){
		text = text.replaceAll("&nbsp;", " ");
		text = text.replaceAll("&quot;", "\"");
		text = text.replaceAll("&apos;", "'");
		text = text.replaceAll("&lt;", "<");
		text = text.replaceAll("&gt;", ">");
		text = text.replaceAll("&middot;", "·");
		text = text.replaceAll("&hellip;", "…");			
		// Curly quote entities are removed, not turned into quote characters.
		text = text.replaceAll("&ldquo;", "");
		text = text.replaceAll("&rdquo;", "");
		text = text.replaceAll("&rsquo;", "");
		text = text.replaceAll("&lsquo;", "");
		// "&amp;" is replaced after the other named entities, so "&amp;quot;" becomes "&quot;"
		// rather than a quote.
		text = text.replaceAll("&amp;", "&");

		return text;
	}
	
	/**
	 * 去除html
	 * @param newText 包含html的字符串
	 * @return 去除html后字符串
	 */
	public static String stripHtml(String newText){
		String text = null;
		if(newText!=null){
			try { 
				text = URLDecoder.decode(newText,"UTF-8"); 
			} catch (Exception ex) {
				ex.printStackTrace(); 
			} 
			try { 
				// Any remaining named entity of one to ten letters is dropped before tags are
				// handled.
				text = newText.replaceAll("\\&[a-zA-Z]{1,10};", ""); 
				// Control characters are removed before the <br> replacements, and tags are
				// stripped after them, so each <br> leaves a line break.
				text = text.replaceAll("\\p{Cntrl}", ""); 
				text = text.replaceAll("<br/>","\r");
				text = text.replaceAll("<br>","\r");
				text = text.replaceAll("<[^>]*>", ""); 
				text = text.replaceAll("<[^>]+>", ""); 
			} catch (Exception ex) {} 
			
		}
		return text;
	}

	/**
	 * 获得http链接最后一部分的内容
	 * @param url 完整的图片网络地址
	 * @return 最后一部分的内容
	 */
	public static String getLastPathSegment(String url)
	{
		if(url!=null){
			String[] tempStr = url.split("/");
			if(tempStr!=null&&tempStr.length>0){
				url = tempStr[tempStr.length-1];
			}
		}
		return url;
	}
	
	/**
	 * 获得转换后文件名
	 * 1.传入文件名
	 * 2.解析出路径
	 * 3.生成文件名
	 * @param url 完整的图片网络地址
	 * @return 自定义后的文件名
	 */
	public static String transformFileName(String url)
	{
		if(url!=null){
			String[] tempStr = url.split("[/]");
			if(tempStr!=null&&tempStr.length>0){
				String str = tempStr[tempStr.length-1];
				tempStr = str.split("[.]");
				if(tempStr!=null&&tempStr.length>1){
					// Inserts "c" before the first dot of the last segment and keeps only the
					// first two dot-separated pieces: "pic.jpg" becomes "picc.jpg" and "a.b.png"
					// becomes "ac.b". A segment with no dot returns the whole URL unchanged.
					url = tempStr[0]+"c."+tempStr[1];
				}
			}
		}
		return url;
	}
	
	/**
	 * 获得相应的gb18030编码下字符串长度
	 * @return 字符串长度
	 */
	public static int getGb18030ByteLength(String text){
		int length = 0;
		try {
			length = text.getBytes("GB18030").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return length;
	}
	
	/**
	 * 获得双字节编码下字符串长度
	 * @return 双字节字符串长度
	 */
	public static int getDoubleByteLength(String text){
		int length = 0;
		try {
			length = text.getBytes("GB18030").length;
			// Halves the GB18030 byte count, rounding up: 5 bytes count as 3.
			length = (length%2==0) ? length/2 : length/2+1;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return length;
	}

}
