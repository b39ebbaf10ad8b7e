/*
 * Writes image data as a .png file and returns its path, or "" if anything fails. The file name is
 * the given name plus a seconds timestamp. Both bitmap overloads encode the bitmap to PNG bytes
 * and pass them to the byte-array overload, which uses Global.imageDir when no directory is given.
 */
package com.caltatra.hb.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.caltatra.hb.Global;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：图片上传基本
 */
public class IconUploadFileUtil {	
	public static final String IMAGE_SUFFIX=".png";
	
	public String saveFile(Context context,String name,Bitmap bm){
		// The empty path makes the byte overload fall back to Global.imageDir.
		return saveFile(context, "", name, bm);
	}
	
	public String saveFile(Context context,String filePath,String name,Bitmap bm){
		byte[] b=bitmapToBytes(bm);
		return  saveFile(context, filePath, name, b);
	}
	
	 /**
	  * Returns null for a null bitmap; writing those null bytes then throws, and saveFile returns
	  * "".
	  */
	 public byte[] bitmapToBytes(Bitmap bm){
	        byte[] b=null;
	        if(bm!=null){
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            // Encoded as PNG, as the .png suffix of the saved file says.
	            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
	            b=baos.toByteArray();
	        }
	        return b;
	    }
	
	public String saveFile(Context context,String filePath,String name,byte[] buf){
		 String fileUrl="";
		 FileOutputStream fileOutputStream=null;
	        try { 	        	
	        	// Calls within one second share a name.
	        	String streamName = new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA).format(new Date());
	        	// A null or whitespace-only path selects Global.imageDir.
	        	if (filePath==null||filePath.trim().length()==0){
	        		filePath=Global.imageDir;
	        	}
	        	File dir=new File(filePath);
	        	if (!dir.exists()){
	        		// If the directories can't be made, opening the stream fails and the result is
	        		// "".
	        		dir.mkdirs();
	        	}
	        	// The path is set before writing, so the catch below has to reset it.
	        	fileUrl=new File(filePath, name+streamName+IMAGE_SUFFIX).getPath();
		         fileOutputStream =new FileOutputStream(new File(filePath, name+streamName+IMAGE_SUFFIX));

	             fileOutputStream.write(buf);
	            
	        } catch (Exception e) { 
	        	fileUrl="";
	        } finally{
	        	try {
	        		if (fileOutputStream!=null){
	        			fileOutputStream.close();
	        		}
	        	} catch (IOException e) {
	        		// A failed close also returns "", even if the write succeeded.
	        		fileUrl="";
				}
	        }   
	        return fileUrl;
	}
}
