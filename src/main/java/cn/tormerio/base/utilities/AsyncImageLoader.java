package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步图片读取类
 */

public final class AsyncImageLoader{
	
	/**
     * 图片缓存
     */
	public HashMap imageCache;
	/**
     * 建立一个固定数量的线程池
     */
	private ExecutorService executor;
	protected static AsyncImageLoader instance = null;
	/**
	 * Fixed value that no code here reads.
	 */
	private final int defaultDensity = 160;
	/**
	 * Shared by every loader; 2 decodes downloads at half width and half height.
	 */
	public static int sampleSize = 1;
	
	/**
     * 初始化图片缓存, init thread pool
     */
	public AsyncImageLoader()
	{
		imageCache = new HashMap();
		// 并行数目
		executor = Executors.newFixedThreadPool(5);
	}
	
	/**
	 * The name a picture is cached under in cachedImages: a name-based UUID of the whole URL
	 * followed by its last segment, so different URLs with the same file name keep their own files.
	 */
	public static String cachedFileName(String imageURL) {
		return UUID.nameUUIDFromBytes(imageURL.getBytes()) + "_" + imageURL.substring(imageURL.lastIndexOf("/") + 1);
	}

	/**
     * 在缓存中读取图片
     * @param imageURL 图片的URL
     * @return 返回图片资源(Bitmap)
     */
	public static Bitmap loadFromDiskCache(Context context, String imageURL)
	{
	    Bitmap cachedBitmap = null;
		// Creating the instance here sets the storage root used in the path below.
		BitmapStore store = BitmapStore.getInstance();
	    String path = store.getStorageRoot()+context.getPackageName()+"/cachedImages/" + cachedFileName(imageURL);
	    File file = new File(path);
	    
	    Log.i("gg","file.getAbsolutePath()"+file.getAbsolutePath());
		Log.i("gg","file.exists()"+file.exists());
	    if(file.exists())
	    {	    
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// RGB_565 halves memory compared with ARGB_8888 but drops alpha.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			try {
			    InputStream fis = new FileInputStream(file);
			    cachedBitmap = BitmapFactory.decodeStream(fis, null, opts);
			    fis.close();
			} catch (Exception e) {
			    e.printStackTrace();
			}
	    }
	    
	    return cachedBitmap;
	}
	
	/**
     * 从网络上下载图片
     * @param imageURL 图片的URL
     * @return 图片资源(Bitmap)
     */
	public static Bitmap downloadBitmap(String imageURL){
        Bitmap bmp = null;
        try
        {
        	URL url = new URL(imageURL);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream inpStream = conn.getInputStream();
			
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sampleSize;
            bmp = BitmapFactory.decodeStream(inpStream, null, opts);

            inpStream.close();  
        }
        catch(MalformedURLException ex) { }
        catch(IOException ex) { }
        catch(Exception ex) { }
        
		return bmp;
    }
	
	public static String buildSizedFileName( String name, int w, int h )
	{
		StringBuffer buff = new StringBuffer();
		String sizeSuffix = String.format( "_r%dx%d", w, h );
		
		if ( !TextUtils.isEmpty(name) )
		{
			int extensionStart = name.lastIndexOf(".");
			// A last segment without "." has no extension: the size goes at the end.
			if ( extensionStart <= name.lastIndexOf("/") ) extensionStart = name.length();
			String extension = name.substring(extensionStart, name.length());
			
			buff.append(name.substring(0,extensionStart) );
			// Inserts the size before the extension; e.g. "a.png", 10, 20 gives "a_r10x20.png".
			buff.append(sizeSuffix);
			buff.append(extension);
			
			name = buff.toString();
	    }
		
		return name;
	}

	/**
     * 将图片缓存在本地
     * @param bitmap 图片资源(Bitmap)
     * @param imageURL 图片的URL
     */
	public static void saveToDiskCache(Context context, Bitmap bitmap, String imageURL)
    {
		BitmapStore store = BitmapStore.getInstance();
		String path = store.getStorageRoot()+context.getPackageName()+"/cachedImages";
	    File dir = new File(path);
	    if(!dir.exists()){
	    	if(!dir.mkdir()){
	    		dir.mkdirs();
	    	}
	    }
	    
	    String filePath = store.getStorageRoot()+context.getPackageName()+"/cachedImages/" + cachedFileName(imageURL);
	    File savedFile = new File(filePath);
	    if(!savedFile.exists()){
	    	try {
				savedFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	    
		try {
			FileOutputStream fout = new FileOutputStream(savedFile);
			// Saved as PNG whatever the original format, under the name loadFromDiskCache reads.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.close();
			MediaScanThread scanThread = new MediaScanThread(context,imageURL);
			scanThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	public static boolean equalsNullSafe(String str1, String str2)
	{
		// Two nulls count as equal; one null is never equal.
		return (str1 == null || str2 == null) ? str1 == str2 : str1.equals(str2);
	}
	
	/**
	 * 图片加载方法，加载后按屏幕宽度调整ImageView的布局并设置背景
	 * @param imageURL 图片的URL
	 * @param imageView 显示图片的控件
	 * @param callback 加载完成回调
	 */
	public final void displayImage(Context context,String imageURL, final ImageView imageView, final ImageCallback callback) {
		// Index 0 means the callback acts only while the view's tag reads "0".
		final ImageCallback backgroundCallback = new LayoutBackgroundCallback(this, callback, imageView, 0);
		this.loadImage(context,imageURL,backgroundCallback,true);
	}
	
	/**
	 * 使用多线程加载图片，主要是加载图片的背景
	 * @param imageURL 图片的URL
	 * @param index 与ImageView的tag比较的序号
	 * @param imageView 显示图片的控件
	 * @param callback 加载完成回调
	 */
	public final void displayIndexedImage(Context context,String imageURL, final int index, ImageView imageView, final ImageCallback callback) {
		final ImageCallback backgroundCallback = new TagCheckedBackgroundCallback(this, callback, imageView, index);
		this.loadImage(context,imageURL,backgroundCallback,true);
	}
	
	public final void loadImage(Context context,String imageURL, final ImageCallback imageCallback, boolean isFromCache) {
		
		final Handler handler = new CallbackMessageHandler(this,imageCallback,imageURL);
		
		// isFromCache is ignored; true is always passed.
		executor.submit(new ImageLoadTask(this,context,imageURL,true,handler));

	}

	/**
	 * 使用多线程加载图片，主要是加载图片的背景
	 * @param imageURL 图片的URL
	 * @param index 与ImageView的tag比较的序号
	 * @param imageView 显示图片的控件
	 * @param callback 加载完成回调
	 */
	public final void displayIndexedImageAsync(Context context,String imageURL, final int index, ImageView imageView, final ImageCallback callback) {
		final ImageCallback backgroundCallback = new TagCheckedBackgroundCallback(this, callback, imageView, index);
		final ImageResultHandler handler = new ImageResultHandler(this,backgroundCallback,imageURL);

		// A different task and handler type from loadImage; nothing else uses them.
		executor.submit(new ScaledImageLoadTask(this,imageURL,context,handler));

	}

}
