/*
 * Static date helpers built on SimpleDateFormat, Calendar and the legacy Date setters: format and
 * parse with a given pattern, shift a date by days, months or years, and find a month's first or
 * last day. Each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 * Date.getYear counts from 1900, and the month helpers pass that value back through setYear
 * unchanged.
 */
package com.nd.android.u.uap.helper;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeFun {

	/**
	 * 输入：时间格式
	 * 输出：按照格式输出的时间字符串
	 * **/
	public static  String getDateTime(String DateFormat){
		SimpleDateFormat df = new SimpleDateFormat(DateFormat);
		Calendar c=Calendar.getInstance();
		Date d = c.getTime();
		return df.format(d);
    }

	/**
	 * 输入：        Iday
	 * 输出：返回当前时间+Iday的日期
	 * **/
	public static Date getDate(int Iday)
	{
		// Calendar.add rolls over month and year ends, so a negative count steps back across them.
		Calendar calendar = Calendar.getInstance();               //得到日历
		calendar.add(Calendar.DAY_OF_YEAR, Iday);	
		Date date = calendar.getTime();
		return date;
	}
	
	/**
	 * 输入:formatDate 指定的时间格式
	 * 输入:dateString 指定的时间字符串
	 * 输出: Date 时间形式的时间
	 * **/
	public static Date getDateFromStr(String formatDate, String dateString) throws Exception
	{
		SimpleDateFormat dateformat = new SimpleDateFormat(formatDate);
		return dateformat.parse(dateString);
	}
	
	/**
	 * 输入formatDate 指定的时间格式
	 * 输入time date的Date形式的时间
	 * 输出String 时间字符串
	 **/
	public static String getFmtDate(String formatDate, Date date)
	{
		SimpleDateFormat f = new SimpleDateFormat(formatDate);
		return f.format(date);
	}
	
	/**
	 * 输入strDate 时间字符串
	 * 输出Date 时间类型
	 * **/
	public static Date strToDate(String strDate)
	{
		   SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		   ParsePosition pos = new ParsePosition(0);
		   // This parse overload returns null on failure instead of throwing, and it ignores any
		   // text after the day.
		   Date strtodate = formatter.parse(strDate, pos);
		   return strtodate;
	}
	
	/**
	 * 输入：date  时间
	 * 输出：boolean 是否为闫年
	 * **/
	public static boolean isLeapYear(Date date)
	{
		// The +1900 undoes getYear's offset, and each later check overrides the earlier ones: 1900
		// ends false because it is divisible by 100, while 2000 ends true because it is divisible
		// by 400.
		int year = date.getYear()+1900;
		boolean isLeep = false;
		if(year%4 == 0){
			isLeep = true;
		}
		
		if(year%100 == 0){
			isLeep = false;
		}
		
		if(year%400 == 0){
			isLeep = true;
		}
		return isLeep;
	}
	
	/**
	 * 输入：date   时间
	 * 获得指定月份的第一天
	 * **/
	public static Date getStartOfTheMonth(Date date)
	{
		Date rdate = new Date();
		int year = date.getYear();
		int month = date.getMonth();
		// Setting the day to 1 before changing the month stops a day such as 31 from rolling into
		// the following month when the target month is shorter. The result keeps the current time
		// of day.
		rdate.setDate(1);
		rdate.setYear(year);
		rdate.setMonth(month);
		return rdate;		
	}

	/**
	 * 输入：date  时间
	 * 获得制定月份的最后一天
	 * **/
	public static Date getEndOfTheMonth(Date date)
	{
		int day;
		
		Date rdate = new Date();
		int year = date.getYear();                          
		int month = date.getMonth();
		int mon = month+1;
		
		// mon is 1-based. February falls to the else branch and gets 29 or 28 from isLeapYear on
		// the input date.
		if(mon==1 || mon==3 || mon==5 || mon==7 || mon==8 || mon==10 || mon==12){
			day = 31;
		}else if(mon==4 || mon==6 || mon==9 || mon==11){
			day = 30;
		}else{
			if(isLeapYear(date)){
				day = 29;
			}else{
				day = 28;
			}
		}
		rdate.setDate(1);
		rdate.setYear(year);
		rdate.setMonth(month);
		rdate.setDate(day);
		return rdate;		 
	}
	
	/**
	 * 输入： date   指定的时间
	 * 输入： imonth int 加减的月份
	 * 输出： 加上或减去 imonth的时间
	 * **/
	public static Date getDateIncMonth(Date date, int imonth)
	{
		// rdate is the caller's own Date object, so the input itself is changed and returned.
		Date rdate = date;
		int clac = 1;
		if(imonth<0) clac = -1;
		int year = date.getYear();
		int month = date.getMonth()+1;
		// Splits the shift into whole years and leftover months, then corrects once if the month
		// leaves 1..12. For month 11 plus 14, division adds one year and month 13 wraps to 1 with
		// another year added. For month 2 minus 3, month -1 wraps to 11 with one year taken off.
		int incyear = imonth / 12;
		int incmonth = imonth % 12;
		year += incyear;
		month += incmonth;
		
		if(month>12 || month<=0){
			year += clac;
			month -= clac*12;			
		}
		
		rdate.setDate(1);
		rdate.setYear(year);
		rdate.setMonth(month-1);
		return rdate;
	}
	
	/**
	 * 输入：date  时间
	 * 输入：iMonth  加减的月份
	 * 输出：加上或者减去iMonth的时间  
	 * **/
	public static java.util.Date IncMonth(java.util.Date date, int iMonth)
	{
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps the day to the target month's length, so a 31st shifted by one month
        // lands on that month's last day.
        calendar.add(java.util.Calendar.MONTH, iMonth);
        return calendar.getTime();
	}
	
	/**
	 * 输入：dat   时间
	 * 输入：iYear  加减的年份
	 * 输出：加上或者减去iYear的时间
	 * **/
	public static java.util.Date IncYear(java.util.Date date, int iYear)
	{
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(java.util.Calendar.YEAR, iYear);
        return calendar.getTime();
	}	
	/**
	 * 输入：dat   时间
	 * 输入：iDay  加减的天
	 * 输出：加上或者减去iDay的时间
	 * **/
	public static java.util.Date IncDay(java.util.Date date, int iDay)
	{
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(java.util.Calendar.DATE, iDay);
        return calendar.getTime();
	}
}
