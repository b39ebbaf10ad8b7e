/*
 * Turns image URLs into bitmaps for image views. It first checks an in-memory LRU cache whose
 * capacity is measured in bitmap bytes, then a file under Global.imageDir named after the URL's
 * last path segment, and otherwise passes the URL to ImageUtil.loadImage. Both display methods
 * percent-encode the URL first and tag the view with it, so the encoded URL is the memory key. A
 * single shared instance owns the cache, and reset empties and drops it. saveImage is separate and
 * writes a bitmap as a PNG file into the camera folder of external storage.
 */
package com.caltatra.hb.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.caltatra.hb.Global;
import com.caltatra.hb.R;
import com.caltatra.hb.widget.CircularImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 描述：加载网络图片，通过使用Bitmap缓存，提高下载速度
 */
public class DownLoadImage {
	
	/**
	 * Shared instance, built on the first getInstance call and reused after that.
	 */
	private static DownLoadImage sInstance;
	/**
	 * Keys are the URLs the lookups receive, which are the encoded form when called through
	 * displayImage or JudgeImageExist.
	 */
	private LruCache<String,Bitmap> cacheBitmap;	//图片缓存  线程安全，key-value的映射缓存，强引用

	/**
	 * 返回downloadimage的单个实例
	 */
	public static DownLoadImage getInstance(){
		// The first call builds the instance; later calls return the same object, so every caller
		// shares one cache.
		if (sInstance == null) {
            sInstance = new DownLoadImage();
        }
        return sInstance;
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private DownLoadImage(){
		//获取应用程序最大可用内存
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// maxMemory is in bytes and sizeOf below also counts bytes, so this caps the cache at a
		// quarter of the heap limit; a 256 MiB limit gives 67108864 bytes.
		int cacheSize = maxMemory / 4;
		//使用最大可用内存的四分之一作为图片缓存
		cacheBitmap = new LruCache<String,Bitmap>(cacheSize){
			@SuppressWarnings("static-access")
			@SuppressLint("NewApi")
			@Override
			//测量每个bitmap的大小
			protected int sizeOf(String url, Bitmap bitmap) {
				// The cache is weighed in bytes rather than by entry count; a 100x100 ARGB_8888
				// bitmap costs 100*100*4 = 40000 bytes of the budget.
				return bitmap.getByteCount();
			}
		};
	}
	
	/**
	 * 增加bitmap到内存缓存
	 * @param key
	 * @param bitmap
	 */
	public void addImageToCache(String key, Bitmap bitmap){
		//如果当前内存缓存不存在此图片且将要添加的图片不为空，添加到缓存中
		if(getImageFromCache(key) == null && key != null && bitmap != null){
			//下载完成后把图片缓存到内存中
			cacheBitmap.put(key, bitmap);
		}
	}
	
	/**
	 * 根据key获取缓存中bitmap
	 * @param key
	 * @return
	 */
	public Bitmap getImageFromCache(String key){
		// After reset() the cache is null, so every lookup misses and falls through to disk.
		if(cacheBitmap != null){
			return cacheBitmap.get(key);
		}
		return null;
	}
	
	/** 如果系统缓存cache中有bitmap图片，返回cache中的Bitmap 
	    如果系统缓存cache中没有此bitmap,从磁盘中查找,
                             若存在  返回该Bitmap,
                             若不存在 则返回null
	*/
	public Bitmap findImageFromCache(String icon_url, int width, int height){
		// Memory is checked first; on a miss, a disk hit is also put into memory by
		// findImageFromDisk, so the next call for the same key is served from memory.
		Bitmap bitmap = getImageFromCache(icon_url);
		if(bitmap == null){
			//在这里去查找磁盘或者sd卡
			bitmap = findImageFromDisk(icon_url, width, height);
			if(bitmap != null){
				//如果在磁盘或者sd卡中找到图片
			}else{
				// 系统缓存中没有，磁盘中的也没有
				bitmap = null;
			}
		}
		return bitmap;
	}
	
	/**
	 * A file matches by name only, so two URLs ending in the same segment share one disk file; the
	 * bitmap is decoded at the given size and cached under the full URL at that size.
	 */
	private Bitmap findImageFromDisk(String icon_url, int showwidth, int showheight) {
		if(icon_url != null){
			String bitName = icon_url.substring(icon_url.lastIndexOf("/") + 1);
			File cacheDir = new File(Global.imageDir);
			File[] cacheFiles = cacheDir.listFiles();		
			if(cacheDir != null &&cacheDir.length() > 0){
				for (int i = 0; i < cacheFiles.length; i++) {
					if(bitName.equals(cacheFiles[i].getName())){
						// The path is built by concatenation, so it only reaches the listed file
						// when Global.imageDir ends with a separator.
						Bitmap bitmap = ImageScale.getBitmapFromFile(Global.imageDir + bitName, showwidth, showheight);
						// A null decode result is not cached, because addImageToCache ignores
						// null, and null is then returned.
						addImageToCache(icon_url, bitmap);
						return bitmap;
					}
				}
			}
		}	
		return null;
	}

	public void displayImage(String icon_url, CircularImage image_icon, int showwidth, int showheight) {
		// Set true here and false in JudgeImageExist, so it reflects whichever of the two ran
		// last.
		Global.isIcon = true;
		String url = encodeGB(icon_url);
		//将url给image，做方便中间中间判断处理
		image_icon.setTag(url);
		// The placeholder is shown before any lookup, so it stays visible for an empty URL and
		// while a network load is pending.
		image_icon.setImageResource(R.drawable.ic_head);
		// encodeGB returns null only for null input, and an empty input gives "", so both cases
		// stop here with the placeholder.
		if(!TextUtils.isEmpty(url)){
			//1.从内存和磁盘中查找图片
			Bitmap bitmap = findImageFromCache(url, showwidth, showheight);
			if(bitmap != null){
				image_icon.setImageBitmap(bitmap);
			}else{
				//网络获取
				ImageUtil.loadImage(url, image_icon);
			}
		}
	}
	
	/**
	 * Same lookup order as displayImage, but a found bitmap is set as the view's background, and
	 * no placeholder is set first.
	 */
	public void JudgeImageExist(String icon_url, ImageView imageview, int showwidth, int showheight) {
		Global.isIcon = false;
		String url = encodeGB(icon_url);
		//将url给image，做方便中间中间判断处理
		imageview.setTag(url);
		// A null or empty URL clears the view to a white background and skips both the lookup and
		// the network load.
		if(url == null || url.equals("")){
			imageview.setBackgroundResource(android.R.color.white);
			return;
		}
		//1.从内存和磁盘中查找图片
		Bitmap bitmap = findImageFromCache(url, showwidth, showheight);
		if(bitmap == null){		
			//网络获取
			ImageUtil.loadImage(url, imageview);
		}else{
			Drawable drawable = new BitmapDrawable(bitmap);
			imageview.setBackgroundDrawable(drawable);
		}
	}
	
	//把url中第三段之后的路径进行编码
	private static String encodeGB(String string){
		String url = null;
		if(string != null){
			String[] split = string.split("/");
			for (int i = 1; i < split.length; i++) {
				if (i > 2) {
					try {
						split[i] = URLEncoder.encode(split[i],"UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				split[0] = split[0] + "/" + split[i];
			}
			// URLEncoder writes spaces as "+", which this turns into "%20"; a literal "+" in an
			// encoded segment was already turned into "%2B" and is not affected.
			split[0] = split[0].replaceAll("\\+","%20");
			url = split[0];
		}
		
		return url;
	}
	
	public void reset() {
		if (cacheBitmap != null) {
			// Evicts before dropping the reference; System.gc only asks for a collection.
			cacheBitmap.evictAll();
			cacheBitmap = null;
			System.gc();
		}
	}
	
	/**
	 * 保存图片到文件
	 */

	public static void saveImage(Bitmap bitmap, String bitName) { 
		// Saved under DCIM/Camera on external storage, with bitName used as the file name.
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera/" + bitName);
		// An existing file of that name is left as it is and nothing is written.
		if (!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				// An error here is not reported; the stream below still tries to create the file
				// itself.
				e.toString();
			}
		
			FileOutputStream fileoutputstream = null;
			try {

				fileoutputstream = new FileOutputStream(file);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// If the stream can't be opened, nothing is written.
				return;
			}
		
			// PNG is lossless, so Android ignores the quality value of 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileoutputstream);

			try {
				fileoutputstream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fileoutputstream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
