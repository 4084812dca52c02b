/*
 * Keeps a lazily created singleton whose constructor sets the shared storage root, plus static
 * helpers that decode resource bitmaps, cache classpath images in memory, write JPEG files and
 * create cache folders. storageRoot is static and is filled only when getInstance first runs, so
 * getStorageRoot, saveBitmapAsJpeg and getOrCreateDirectory build paths without the external
 * storage prefix until then. AsyncImageLoader calls getInstance before it reads the root, so the
 * root is set for its cache paths.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Bitmap管理器
 * 实现了单例模式
 */
public final class BitmapStore{
	/** 实例 */
    private static BitmapStore instance;
    /** SD卡存储根目录  */
    private static String storageRoot = "";
    /**
     * Keyed by the path given to loadBitmapCached, and entries are never removed. A failed decode
     * is stored as null, so later calls for that path return null without decoding again.
     */
    private static HashMap memoryCache = new HashMap();

    /**
     * 创建BitmapStore
     * 1.获取sd卡根目录，作为缓存目录
     * 2.实例BitmapStore
     */
    private BitmapStore() {
        storageRoot = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * 返回Bitmap
     * @param id 资源ID
     * @return Bitmap
     */
    public static Bitmap decodeResource(Context context, int id) {
        InputStream stream = context.getResources().openRawResource(id);
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 通过ARGB_8888的方式来加载图片资源
     * 1.判断是否有缓存图片，如果有，返回已经缓存的图片
     * 2.生成图片参数选项
     * 3.得到图片
     * 4.设置缓存
     * @param path 图片资源路径
     * @return 返回Bitmap对象
     */
    public static Bitmap loadBitmapCached(Context context, String path) {
    	Bitmap newBitmap;
        if(memoryCache.containsKey(path)) {
        	newBitmap = (Bitmap)memoryCache.get(path);
	    } else {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			// The path is looked up through the class loader, so it names a classpath resource,
			// not a file on storage; the null check before close covers a resource that is
			// missing.
			InputStream stream = context.getClassLoader().getResourceAsStream(path);
			newBitmap = BitmapFactory.decodeStream(stream, null, opts);
			try {
				if (stream != null) stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			memoryCache.put(path, newBitmap);
	    }
		
		return newBitmap;
    }

    /**
     * 获得BitmapStore对象，实现单例模式
     * @return BitmapStore对象
     */
    public static BitmapStore getInstance(){
        // Creating the instance is what sets storageRoot, so this must run once before any path is
        // read from it.
        if(instance == null)
            instance = new BitmapStore();
        return instance;
    }

    /**
     * 得到经过图片压缩后JPEG格式的图片文件
     * 1.创建默认并存储图片目录“CachedImages”
     * 2.如果已经存在，则直接删除此图片
     * 3.重新压缩图片
     * 4.返回压缩后的图片文件路径
     * @param bitmap 要保存的图片
     * @param fileName 图片名称
     * @param compressQuality 压缩质量
     * @return 返回压缩后的图片文件路径
     */
    public static String saveBitmapAsJpeg(Bitmap bitmap,String fileName, float compressQuality){
        String path = null;
        try
        {
            File dir = new File(storageRoot + "CachedImages");
            if(!dir.exists()){
                if(!dir.mkdir()){
                    dir.mkdirs();
                }
            }
            File file = new File(dir,fileName);
            // An existing file with the same name is deleted first, so each call replaces earlier
            // output instead of failing.
            if(file.exists()) file.delete();

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // compressQuality is a 0–1 fraction turned into the 0–100 JPEG quality: 0.8f gives 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG,(int)(compressQuality*100),bos);
            bos.close();
            // path is assigned only after the stream closes, so any exception leaves the returned
            // value null.
            path = file.getPath();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
		return path;
    }

	/**
	 * 获取SDcard存储路径
	 * @return sdcard存储路径
	 */
	public static String getStorageRoot() {
		return storageRoot;
	}
	
	/**
	 * 得到新建的存储缓存数据文件夹的目录
	 * 1.判断SDcard存取是否有效
	 * 2.拼接存储缓存文件夹的路径
	 * 3.如果此路径的文件夹存在，则退出，新建成功。如果路径的文件夹不存在，则创建
	 * @param context 上下文
	 * @param folder 存储缓存数据的文件夹
	 * @return 文件夹得到新建目录
	 */
	public static String getOrCreateDirectory(Context context,String folder){
		String folderPath = null;
		// With external storage mounted the folder goes under the shared root; otherwise it goes
		// under the app's data directory, named by package.
		boolean sdcardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
		if(sdcardExist){
			 folderPath = BitmapStore.getStorageRoot() + folder;
		}else{
			 folderPath = "data/data/" + context.getPackageName() + "/"+folder;
		}
		File file = new File(folderPath);
		if(!file.exists()){
			if(!file.mkdir()) file.mkdirs();
		}
		return folderPath;
	}
}
