/*
 * Turns epoch-millisecond strings into "yyyy-MM-dd HH:mm" text, and builds today's date followed
 * by a weekday label, both in the device's default time zone.
 */
package com.caltatra.hb.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormat {
       @SuppressLint("SimpleDateFormat")
	public static String format(String time){
	       String result=null;
	       // A null input returns null; a non-numeric string makes Long.parseLong throw
	       // NumberFormatException.
	       if(time!=null){
		       SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		       result=sdf.format(Long.parseLong(time));
	       }
	       return result;
       }
       
       @SuppressLint("SimpleDateFormat")
       public static String formatter(){
    	   StringBuilder sb=new StringBuilder();
    	   // The clock reading is turned into a string and parsed back, so date is never null
    	   // here.
    	   String date=String.valueOf(System.currentTimeMillis());
    	   String result=null;
    	   if(date!=null){
		       SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		       result=sdf.format(Long.parseLong(date));
	       }
    	   sb.append(result);
    	   sb.append(" ");
    	   sb.append("星期");
    	   int day=Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    	   String days=null;
    	   // Maps Calendar.SUNDAY through SATURDAY to the weekday character that follows the "星期"
    	   // prefix; for example, MONDAY gives "一".
    	   switch(day){
    	       case Calendar.SUNDAY:
    	    	   days="日";
	   		         break;
    	       case Calendar.MONDAY:
    	    	   days="一";
    	    	   break;
    	       case Calendar.TUESDAY:
    	    	   days="二";
	   		         break;
    	       case Calendar.WEDNESDAY:
    	    	   days="三";
	   		         break;
    	       case Calendar.THURSDAY:
    	    	   days="四";
	    		     break;
    	       case Calendar.FRIDAY:
    	    	   days="五";
	   		         break;
    	       case Calendar.SATURDAY:
    	    	   days="六";
	   		         break;
    	           }
    	   sb.append(days);
    	   return sb.toString();
       }
}
