/*
 * Keeps a running total of cached image files, in megabytes, in shared preferences, and deletes
 * the cached files when that total is unset or past the limit. appendCachedSize adds the size of
 * the file named by the URL's last segment. clearCacheIfNeeded reads the total, deletes the files
 * and resets the total to the -1 marker. Both methods resolve the same folder, <package>/<folder>,
 * through getCacheDirectory.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存文件夹管理器，处理本地缓存文件
 */
public final class CacheFolderManager {
	private static CacheFolderManager instance; 
	
	private CacheFolderManager()  
    {
    }
	
	public static CacheFolderManager getInstance()
    {   
		// Locks on a string literal, which Java interns, so every caller shares one lock object.
		synchronized ("AppsDeviceUtil")
        {   
            if (instance == null)
                instance = new CacheFolderManager();   
        }
        return instance;
    }
	
	/**
	 * 获取缓存目录
	 * 1. 判断SD卡是否存在以及可读状态
	 * 2. 拼接文件路径
	 * 3. 判断文件夹是否存在，不存在则创建
	 * @param folderName 文件夹名称
	 * @return 文件夹路径
	 */
	private static String getCacheDirectory(Context context,String folderName){ 
    	boolean sdcardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
        String folderPath = null;
        if (sdcardExist) {
            folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + folderName;

        } else {
            folderPath = "data/data/" + context.getPackageName() + "/" + folderName;
        }
        File file = new File(folderPath);
        if (!file.exists()) {
            if (!file.mkdir()) { 
                file.mkdirs(); 
            }
        }  
        return folderPath;
    }  
	
	/**
	 * 更新本地缓存的总大小
	 * 1. 获取文件目录
	 * 2. 拼接文件路径
	 * 3. 获取本地缓存文件大小
	 * 4. 获取已缓存大小
	 * 5. 保存缓存值
	 * @param preferenceName 配置文件名称
	 * @param reqURL 请求地址
	 * @param cacheFolderName 缓存文件夹名称
	 */
	public static void appendCachedSize(Context context,String preferenceName,String reqURL,String cacheFolderName){
		// A separate literal lock serializes the read, add and write of the stored total, so two
		// appends cannot lose each other's size.
		synchronized ("appendCachedSize") {	
			if(reqURL!=null&&!reqURL.equals("")){	
				String newFileName = reqURL.substring(reqURL.lastIndexOf("/")+1); 
				String folderPath = getCacheDirectory(context,context.getPackageName()+"/"+cacheFolderName);
				String filePath = folderPath+"/"+newFileName;
				File f = new File(filePath);
				long size = f.length();
				float sizeValue = size*1.0f/1024.0f;
				float cachedSize = (Float)SharedPreferencesHelper.getValue(context, preferenceName, "LocalCachedImageSize", -1.0f, 3);
				// -1 is the marker for no total yet, so counting restarts from 0.
				if(cachedSize<=-1.0f){
					cachedSize = 0;
				}
				// The byte length is divided by 1024 twice, giving megabytes: a 524288-byte file
				// is 512 KB and adds 0.5. A missing file has length 0 and adds nothing.
				cachedSize += sizeValue/1024.0f;
				SharedPreferencesHelper.putValue(context, preferenceName, "LocalCachedImageSize", cachedSize, 3);	
			}
		}
	}
	
	/**
	 * 删除缓存文件目录
	 * 1. 判断文件是否存在
	 * 2. 列出所有目录文件
	 * 3. 判断是否为最底一层
	 * 4. 删除following folder
	 * @param strDeletePath 要删除的路径
	 * @param bDeleteEmptyDirectory 是否删除空文件夹
	 */
	private void deleteRecursive(String strDeletePath,boolean bDeleteEmptyDirectory){
		if(!Utils.isBlankOrNull(strDeletePath)){
			File fileTemp = new File(strDeletePath);
			if(fileTemp.isDirectory()){
		    	File[] childFile = fileTemp.listFiles();
		    	for(int i=0;i<childFile.length;i++){
		    		deleteRecursive(childFile[i].getAbsolutePath(),bDeleteEmptyDirectory);
		    	}
			}
			// With bDeleteEmptyDirectory false, as clearCacheIfNeeded passes it, only files are
			// deleted and the directory tree is kept.
			if(!fileTemp.isDirectory()){
		        fileTemp.delete();
			}else if(fileTemp.listFiles().length==0){
				if(bDeleteEmptyDirectory)
					fileTemp.delete();
			}
		}
    }
	
	public final void clearCacheIfNeeded(Context context,String preferenceName,String folder){
		float cachedSize = (Float)SharedPreferencesHelper.getValue(context, preferenceName, "LocalCachedImageSize", -1.0f, 3);
		
		// While the total is still the -1 marker, each call empties the folder again; once
		// appendCachedSize has stored a value, clearing waits until the total passes 20.
		if(cachedSize<=-1.0f){
			String folderPath = getCacheDirectory(context,context.getPackageName()+"/"+folder);
			File file = new File(folderPath);
			if(file.exists()) deleteRecursive(folderPath,false);
			file.mkdirs();
			
			SharedPreferencesHelper.putValue(context, preferenceName, "LocalCachedImageSize", -1.0f, 3);
		}else if(cachedSize>20.0f){
			String folderPath = getCacheDirectory(context,context.getPackageName()+"/"+folder);
			File file = new File(folderPath);
			if(file.exists()) deleteRecursive(folderPath,false);
			file.mkdirs();
			
			SharedPreferencesHelper.putValue(context, preferenceName, "LocalCachedImageSize", -1.0f, 3);
		}
	}
}
