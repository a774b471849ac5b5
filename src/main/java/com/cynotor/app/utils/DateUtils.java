/*
 * Formats and parses dates with SimpleDateFormat and Calendar in the device's default time zone
 * and locale. Every method builds its own formatter or calendar, so no state is shared between
 * calls. Timestamps arrive in mixed units: format and getDisplayTime(long) treat any value whose
 * text is 10 characters long as seconds, while getTimeStr, getChatTimeStr and stampToDate always
 * multiply by 1000. Several parse helpers fall back to the current time instead of failing, so a
 * bad input string quietly becomes "now". The relative-time texts come from string resources
 * through a Context or UIUtils.
 */
package com.cynotor.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cynotor.app.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Description: 日期工具类
 */
public class DateUtils {
	/**
	 * Patterns offered to callers; the methods below mostly spell out their own pattern strings.
	 */
	public static final String Format_Hour24 = "yyyy-MM-dd HH:mm";
	public static final String Format_Hour24_ymdhms = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 获取系统时间, 格式: yyyy年MM月dd日
	 * @return String
	 */
	public static String getSysTime() {
		// Chinese year, month and day characters sit as literal text in the pattern between the
		// numeric fields.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	/**
	 * 获取自定义格式的系统时间
	 * @param formatString 要显示的时间格式
	 * @return String
	 */
	public static String getNewSysTime(String formatString) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatString);
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	
	/**
	 * 将字符串格式的时间转换成毫秒值，解析失败时返回当前时间
	 * @param date 字符串格式的时间
	 * @param formatString 时间的格式
	 * @return long
	 */
	public static long getCurrentTime(String date,String formatString) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatString);
		long time = System.currentTimeMillis();
		try {
			// Any failure, such as a null string or a pattern mismatch, is swallowed and leaves
			// time at the current millis. parse(String) reads from the start and ignores any
			// trailing text.
			time = sdf.parse(date).getTime();
		} catch (Exception e) {
		}
		return time;
	}
	
	/**
	 * 获取系统时间
	 * @return
	 */
	public static long getCurrentTime() {
		// Same value as System.currentTimeMillis(); the calendar only adds default-zone setup.
		Calendar calendar = Calendar.getInstance();
		return calendar.getTimeInMillis();
	}

	/**
	 * 返回系统时间中的日
	 * @return int
	 */
	public static int getCurrentDay() {
		Calendar ca = Calendar.getInstance();
		return ca.get(Calendar.DATE);
	}

	/**
	 * 返回系统时间中的月
	 * @return int
	 */
	public static int getCurrentMonth() {
		Calendar ca = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so the +1 gives 1 to 12.
		return ca.get(Calendar.MONTH) + 1;
	}

	/**
	 * 返回系统时间中的年
	 * @return int
	 */
	public static int getCurrentYear() {
		Calendar ca = Calendar.getInstance();
		return ca.get(Calendar.YEAR);
	}

	/**
	 * 获取当前周
	 * @return String
	 */
	public static String getCurrentWeek() {
		Calendar myCal = Calendar.getInstance();
		List<String> weeks = Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日");
		String week = null;
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, but the list starts on Monday. Sunday
		// therefore maps to index 6 and every other day to DAY_OF_WEEK - 2.
		switch (myCal.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			week = weeks.get(6);
			break;
		case Calendar.MONDAY:
			week = weeks.get(0);
			break;
		case Calendar.TUESDAY:
			week = weeks.get(1);
			break;
		case Calendar.WEDNESDAY:
			week = weeks.get(2);
			break;
		case Calendar.THURSDAY:
			week = weeks.get(3);
			break;
		case Calendar.FRIDAY:
			week = weeks.get(4);
			break;
		case Calendar.SATURDAY:
			week = weeks.get(5);
			break;
		}
		return week;
	}

	/**
	 * 方法描述：是以 yyyy-MM-dd hh:mm:ss 为格式 进行转换
	 * 
	 * @param time
	 * @return String
	 */
	public static String format12Time(long time) {
		// hh is the 1 to 12 clock and the pattern has no am/pm field, so 03:00 and 15:00 print the
		// same hour.
		return format(time, "yyyy-MM-dd hh:mm:ss");
	}

	/**
	 * 转换成以 yyyy-MM-dd HH:mm:ss 为格式
	 * 
	 * @param time
	 * @return String
	 */
	public static String format24Time(long time) {
		return format(time, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 
	 * 方法描述：将 String 的时间转换成long的 再转换为String
	 * @param time
	 * @param formate 时间的格式
	 * @return String 以 formate 格式输出，解析失败时为当前时间
	 */
	public static String format24Time(String time,String formate) {
		SimpleDateFormat sdf = new SimpleDateFormat(formate);
		long milltime ;
		String times = "";
		try {
			// Parsing and then re-formatting with the same pattern normalises lenient input; with
			// yyyy-MM-dd, a month of 13 rolls over into January of the next year.
			milltime = sdf.parse(time).getTime();
			times = format(milltime, formate);
		} catch (Exception e) {
		times = format(System.currentTimeMillis(), formate);
		}
		return times;
	}
	
	
	
	/**
	 * 
	 * 方法描述：将 String 的时间转换成long的 再转换为String
	 * @param time
	 * @param raw_format 原来时间的格式
	 * @param format 新的时间的格式
	 * @return String
	 */
	public static String formatDate(String time,String raw_format,String format) {
		SimpleDateFormat raw_sdf = new SimpleDateFormat(raw_format);
		long milltime ;
		String times = "";
		try {
			// Unlike format24Time, the input and output patterns differ here; on failure the
			// current time is printed in the output pattern.
			milltime = raw_sdf.parse(time).getTime();
			times = format(milltime, format);
		} catch (Exception e) {
		times = format(System.currentTimeMillis(), format);
		}
		return times;
	}
	

	/**
	 * 将时间戳转为字符串，10 位的秒级时间戳按毫秒处理
	 * 
	 * @param time
	 *            所给时间
	 * @param pattern
	 *            要专转换的日期模板
	 * @return String
	 */
	public static String format(long time, String pattern) {
		// Checks the digit count of the decimal text: a value like 1234567890 is taken as seconds
		// and becomes 1234567890000. The minus sign counts, so -123456789 is also padded to
		// -123456789000.
		if (Long.toString(time).length() == 10) {
			time = Long.parseLong(time + "000");
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(new Date(time));
	}
	
	/**
	 * 将 String转换成Date，解析失败时返回当前时间
	 * @param time
	 * @param pattern
	 * @return Date
	 */
	
	public static Date format(String time, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date;
		try {
			// Any failure, including a null time, returns the current Date.
			date = sdf.parse(time.toString());
		} catch (Exception e) {
			date =new Date() ;
		}
		return date;
	}

	/**
	 * 获取两个时间的时间差（天、时、分）并以文字的形式描述
	 * 
	 * @param before
	 * @param after
	 * @return String
	 */
	public static String diffTime(String before, String after) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		try {
			now = df.parse(before);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Date date = new Date();
		try {
			date = df.parse(after);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// l is before minus after, so it is positive when before is the later time. Division
		// truncates toward zero, so a negative l gives negative parts.
		long l = now.getTime() - date.getTime();
		// Worked example: l = 90,061,000 ms gives day 1, then hour 25 - 24 = 1, then min 1501 -
		// 1440 - 60 = 1, giving "1天1小时1分".
		long day = l / (24 * 60 * 60 * 1000);
		long hour = (l / (60 * 60 * 1000) - day * 24);
		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		return ("" + day + "天" + hour + "小时" + min + "分");
	}


	/**
	 * 将米单位转换成公里单位
	 * 
	 * @param distance
	 *            米为单位的距离
	 * @param context
	 *            上下文
	 * @return String
	 */
	public static String getDisplayDistance(Integer distance, Context context) {
		// distance is unboxed at this comparison, so it must not be null. 1234 gives "1.2km" and
		// 501 gives "0.5km", 0 to 500 stay in metres such as "500m", and a negative value gives an
		// empty string.
		if (distance > 500) {
			DecimalFormat decimalFormat = new DecimalFormat("0.0");
			return decimalFormat.format(distance / 1000f) + "km";
		} else if (distance >= 0) {
			return distance + "m";
		} else {
			return "";
		}
	}

	/**
	 * 将距离和时间合并起来使用 距离 | 时间
	 * 
	 * @param distance
	 * 
	 * @param time
	 *            时间戳
	 * @param context
	 *            上下文
	 * @return String
	 */
	public static String getDisplayTimeAndDistance(Integer distance, long time,
			Context context) {
		// Joins the distance and relative-time texts with "|"; an empty distance still leaves the
		// separator at the front.
		String l = getDisplayDistance(distance, context);
		String t = getDisplayTime(time, context);
		return l + "|" + t;
	}

	/**
	 * 返回距离 和时间
	 * 
	 * @param distance
	 * @param date
	 * @param context
	 * @return String
	 */
	public static String getDisplayDayAndDistance(Integer distance,
			String date, Context context) {
		String l = getDisplayDistance(distance, context);
		String t = getDisplayTime(date, context);
		return l + "|" + t;
	}

	/**
	 * 将时间转换成文字的形式
	 * 
	 * @param time
	 *            数据的创建时间
	 * @param context
	 *            上下文
	 * @return String
	 */
	public static String getDisplayTime(long time, Context context) {
		if (Long.toString(time).length() == 10) {
			time = Long.parseLong(time + "000");
		}
		// Whole minutes elapsed, truncated. Zero or less (under a minute, or a future time) uses
		// day_second. Up to 60 gives minutes, so 60 prints "60" plus the minute text. Up to 1440
		// gives m / 60 hours, so 125 gives 2. Up to 43200 gives days. Up to 525,600 (365
		// days) gives m / 43200 months. Anything older prints the date.
		long m = (System.currentTimeMillis() - time) / (1000 * 60);
		String str = null;
		if (m <= 0) {
			str = context.getResources().getString(R.string.day_second);
		} else if (m <= 60) {
			str = m + context.getResources().getString(R.string.day_minute);
		} else if (m <= 24 * 60) {
			str = m / 60 + context.getResources().getString(R.string.day_hour);
		} else if (m <= 30 * 24 * 60) {
			str = m / (24 * 60)
					+ context.getResources().getString(R.string.day_day);
		} else if (m <= 365 * 24 * 60) {
			str = m / (30 * 24 * 60)
					+ context.getResources().getString(R.string.day_month);
		} else {
			str = format(time, "yyyy-MM-dd");
		}
		return str;
	}

	/**
	 * 将字符串时间转换成相对当前时间的文字描述
	 * 
	 * @param date
	 * 
	 * @param context
	 *            上下文
	 * @return String
	 */
	public static String getDisplayTime(String date, Context context) {
		// The parse uses the 24-hour HH field, and the result is shifted by the default zone's raw
		// offset without daylight saving before the relative text is built. In UTC+8 that adds
		// 28,800,000 ms. Only ParseException falls back to now.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long milltime;
		try {
			milltime = sdf.parse(date).getTime();
			milltime = milltime + TimeZone.getDefault().getRawOffset();
		} catch (ParseException e) {
			milltime = System.currentTimeMillis();
		}
		return getDisplayTime(milltime, context);
	}

	/**
	 * 返回日期中的日
	 * 
	 * @param time
	 * @param context
	 * @return String
	 */
	public static String getDisplayDay(long time, Context context) {
		String ret = "未知";
		// The yyyy-MM-dd output splits into year, month and day, so temp[2] is the two-digit day
		// such as "05".
		String[] temp = format(time, "yyyy-MM-dd").split("-");
		if (temp != null && temp.length == 3) {
			ret = temp[2];
		}
		return ret;
	}

	/**
	 * 返回月份的中文名称
	 * 
	 * @param time
	 * @param context
	 * @return String
	 */
	public static String getDisplayMonth(long time, Context context) {
		int month = 1;
		String[] temp = format(time, "yyyy-MM-dd").split("-");
		if (temp.length == 3) {
			// parseInt turns "05" into 5 for the switch below.
			month = Integer.parseInt(temp[1]);
		}
		String ret;
		switch (month) {
		case 1:
			ret = "一月";
			break;
		case 2:
			ret = "二月";
			break;
		case 3:
			ret = "三月";
			break;
		case 4:
			ret = "四月";
			break;
		case 5:
			ret = "五月";
			break;
		case 6:
			ret = "六月";
			break;
		case 7:
			ret = "七月";
			break;
		case 8:
			ret = "八月";
			break;
		case 9:
			ret = "九月";
			break;
		case 10:
			ret = "十月";
			break;
		case 11:
			ret = "十一月";
			break;
		case 12:
			ret = "十二月";
			break;
		default:
			ret = "未知";
			break;
		}
		return ret;
	}

	
	/**
	 * 
	 * 把秒转换成 mm:ss 的时间格式
	 * @param second
	 * @return
	 */
	public static String mmss(int second){
		// Zero or negative returns "00:00". Minutes and seconds are not zero-padded: 65 gives
		// "1:5", 120 gives "2:00" and 45 gives "0:45".
		String timeString = "00:00";
		if(second<=0)return timeString;
		int d=0;
		int s=0;
		int temp = second % 60;
		if(second>=60){
			d = second / 60;
			if(second%60!=0)
				s = second % 60;
		}else{
			s = temp;
		}
		if(s==0){
			timeString =d +":00";
		}else{
			timeString = d +":"+s;
		}
		return timeString;
	}
	
	
	/**
	 * 转化秒为如 00时00分00秒 分为单位是60 时为单位是 3600
	 * 
	 * @param time
	 * @return
	 */
	public static String secToTime(int time) {
		// Zero or less returns "0时0分". Under an hour, 125 gives "02分05秒". Otherwise 3725 gives 62
		// minutes, then hour 1, minute 2 and second 5, printed as "01时02分05秒". Anything past 99
		// hours is capped at "99时59分59秒".
		String timeStr=null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return "0时0分";
		else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + "分" + unitFormat(second) + "秒";
			} else {
				hour = minute / 60;
				if(hour>99)
					timeStr = "99时59分59秒";
				else{
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + "时" + unitFormat(minute) + "分"
						+ unitFormat(second) + "秒";
				}
			}
		}
		return timeStr;
	}
	
	 /**
	  * Pads only 0 to 9 with a leading zero; negatives and values of 10 or more print unchanged.
	  */
	 public static String unitFormat(int i){  
	        String retStr=null;  
	        if(i>=0 && i<10)  
	            retStr="0"+Integer.toString(i);  
	        else  
	            retStr=""+i;  
	        return retStr;  
	  }

	/**
	 * 将秒级时间戳转为显示用的时间文字
	 * 
	 * @param timeStamp
	 * @return result
	 */

	@SuppressLint("SimpleDateFormat")
	public static   String getTimeStr(long timeStamp){
		// Takes a timestamp in seconds, and 0 gives an empty string. The buckets are tested in
		// this order: later than 23:59 today prints the full date; after today's midnight prints
		// HH:mm; after yesterday's midnight prints the yesterday string; after 1 January prints
		// the month and day; anything else prints the full date. Each step changes the same
		// calendar, so the order of the checks matters.
		String result = null;
		if(0 == timeStamp){
			result ="";
		}else {
			Calendar inputTime = Calendar.getInstance();
			inputTime.setTimeInMillis(timeStamp*1000);
			Date currenTimeZone = inputTime.getTime();

			Calendar calendar = Calendar.getInstance();
			// Seconds and millis keep their values from now, so only times after 23:59 plus the
			// current seconds count as later than today.
			calendar.set(Calendar.HOUR_OF_DAY, 23);
			calendar.set(Calendar.MINUTE, 59);
			if (calendar.before(inputTime)) {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy"+ UIUtils.getString(R.string.time_year) +"MM"+ UIUtils.getString(R.string.time_month)+ "dd"
								+UIUtils.getString(R.string.time_day));
				result = sdf.format(currenTimeZone);
			} else {
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				if (calendar.before(inputTime)) {
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					result = sdf.format(currenTimeZone);
				} else {
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					if (calendar.before(inputTime)) {
						result = UIUtils.getString(R.string.time_yesterday);
					} else {
						calendar.set(Calendar.DAY_OF_MONTH, 1);
						calendar.set(Calendar.MONTH, 0);
						if (calendar.before(inputTime)) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"M"+ UIUtils.getString(R.string.time_month)+ "d"
											+UIUtils.getString(R.string.time_day));
							result = sdf.format(currenTimeZone);
						} else {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy"+ UIUtils.getString(R.string.time_year) +"MM"+ UIUtils.getString(R.string.time_month)+ "dd"
											+UIUtils.getString(R.string.time_day));
							result = sdf.format(currenTimeZone);
						}
					}
				}
			}
		}

		return result;
	}
	@SuppressLint("SimpleDateFormat")
	public static   String getChatTimeStr(long timeStamp){
		String result = null;
		if(timeStamp == 0){
			result = "";
		}else {
			Calendar inputTime = Calendar.getInstance();
			inputTime.setTimeInMillis(timeStamp*1000);
			Date currenTimeZone = inputTime.getTime();

			Calendar calendar = Calendar.getInstance();
			// Here any time not before now, including exactly now, takes the full-date branch. The
			// older buckets append HH:mm, unlike getTimeStr.
			if (!calendar.after(inputTime)) {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy"+ UIUtils.getString(R.string.time_year) +"MM"+ UIUtils.getString(R.string.time_month)+ "dd"
								+UIUtils.getString(R.string.time_day));
				result = sdf.format(currenTimeZone);
			} else {
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				if (calendar.before(inputTime)) {
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					result = sdf.format(currenTimeZone);
				} else {
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					if (calendar.before(inputTime)) {
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
						result = UIUtils.getString(R.string.time_yesterday)+" "+sdf.format(currenTimeZone);
					} else {
						calendar.set(Calendar.DAY_OF_MONTH, 1);
						calendar.set(Calendar.MONTH, 0);
						if (calendar.before(inputTime)) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"M"+ UIUtils.getString(R.string.time_month)+ "d"
											+UIUtils.getString(R.string.time_day)+" "+"HH:mm");
							result = sdf.format(currenTimeZone);
						} else {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy"+ UIUtils.getString(R.string.time_year) +"MM"+ UIUtils.getString(R.string.time_month)+ "dd"
											+UIUtils.getString(R.string.time_day)+" "+"HH:mm");
							result = sdf.format(currenTimeZone);
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * 将 yyyy-MM-dd HH:mm:ss 格式的时间转为毫秒值，解析失败时返回 -1
	 * 
	 * @param time
	 * @return result
	 */
	@SuppressLint("SimpleDateFormat")
	public static   Long timeStrToSecond(String time){
		// Returns milliseconds from parse despite the method name. Any failure, including null,
		// returns -1.
		Long result = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			result = sdf.parse(time).getTime();
		} catch (Exception e) {
			e.printStackTrace();
			result = (long) -1;
		}
		return result;
	}
	
	 @SuppressLint("SimpleDateFormat") 
	 public static String getDateTime(Date date) {
	 // Prints the given Date as yyyy-MM-dd in the default zone.
	 SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
	 return sdf.format(date); 
	 }
	 
	 @SuppressLint("SimpleDateFormat") 
	 public static String getFirstDate(int num) {
		 Calendar calendar = Calendar.getInstance();
		 // The calendar is lenient, so a result below day 1 rolls back into the previous year. num
		 // 7 gives the date a week ago, and a negative num moves forward.
		 calendar.set(calendar.DAY_OF_YEAR,calendar.get(calendar.DAY_OF_YEAR)-num);//向前移动 num 天
		 Date today = calendar.getTime();
		 SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
		 return sdf.format(today); 
	 }


	 @SuppressLint("SimpleDateFormat")
	 public static String stampToDate(String s){
		 String res;
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		 // s must be a decimal count of seconds; non-numeric or null input throws
		 // NumberFormatException before the multiply by 1000.
		 long  lt = Long.valueOf(s);
		 Date date = new Date(lt*1000);
		 res = simpleDateFormat.format(date);
		 return res;
	 }

}
