/*
 * Static logger that tags each message with its calling location and sends it to LogCat, standard
 * output or a log file, depending on three process-wide flags. Every output method first builds a
 * tag and message through getLogTagSufix, which finds the caller at a fixed stack depth, so these
 * methods must be called directly by the code being logged. File output goes through logToFile,
 * which appends a timestamped line and rotates the file into numbered copies once it passes a size
 * limit. The flags, limits and path are static fields that the setters change and the methods read
 * without locking.
 */
package com.belbetra.log;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.belbetra.utils.CldPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CldLog {

	// 是否开启LogCat和Log到File。
	private static boolean  m_bLogCat = false;
	/**
	 * Turns on file output for f only; d, i, w and e write to the file only in engineering mode.
	 */
	private static boolean  m_bLogFile = false;
	/**
	 * Engineering mode makes d, i, w, e and f log to LogCat and append to the log file even when
	 * m_bLogCat is off; v and p ignore it.
	 */
	private static boolean  m_bLogEMode = false;
	// 日志文件大小上限
	private static long    MAX_LOG_FILE_SIZE = 1024*1024;
	// 日志文件数量上限
	private static short   MAX_LOG_FILE_NUM = 10;
	// 日志保存路径
	private static String m_logFileName = "/sdcard/cldlog.txt";

	/**
	 * 设置是否使用LogCat输出日志。
	 * @param  bEnable   true: 打开LogCat日志输出。false: 关闭LogCat日志输出
	*/
	public static void setLogCat(boolean bEnable) {

		m_bLogCat = bEnable;
	}

	/**
	 * 设置是否输出日志到文件。
	 * @param  bEnable   true: 打开文件日志输出。false: 关闭文件日志输出
	*/
	public static void setLogFile(boolean bEnable) {

		m_bLogFile = bEnable;
	}

	
	/**
	 * 工程模式，打开或关闭日志
	 * @param bEnable   true: 打开工程模式日志。false: 关闭工程模式日志
	 */
	public static void setLogEMode(boolean bEnable){
		
		m_bLogEMode = bEnable;
	}

	/**
	 * 设置日志文件的存储位置：
	 * @param pathFile   日志文件路径
	*/
	public static void setLogFileName(String pathFile) {

		// An empty path, or one that contains the text "null" anywhere, such as "null/cldlog.txt",
		// is replaced by cldlog.txt in the external storage root.
		if (!TextUtils.isEmpty(pathFile) && !pathFile.contains("null")) {
			m_logFileName = pathFile;
		} else {
			m_logFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            m_logFileName = m_logFileName + "/cldlog.txt";
		}

	}

	/**
	 * 等同于System.out.println
	 * @param strMsg   要输出的调试消息。
	*/
	public static void p(String strMsg) {
		String[] LT_arr;

		// Writes to standard output rather than Log, ignores any tag and runs only when LogCat
		// output is on.
		if ( m_bLogCat ) {
			LT_arr = getLogTagSufix( null, strMsg );
			System.out.println(LT_arr[1]);
		}
	}

	/**
	 * 输出Verbose级别的调试消息。
	 * @param strTag   日志标签。不传或传入空时，自动获取调用处信息做为标识
	 * @param strMsg   要输出的调试消息。
	*/
	public static void v(String strTag, String strMsg) {

		String[] LT_arr;

		if ( m_bLogCat ) {
			LT_arr = getLogTagSufix( strTag, strMsg );
			Log.v( LT_arr[0], LT_arr[1] );
		}
	}

	/**
	 * 输出Verbose级别的调试消息。
	 * @param   strMsg要输出的调试消息。
	 * @see     #v(String tag, String msg)
	*/
	public static void v(String strMsg) {

		String[] LT_arr;

		if ( m_bLogCat ) {
			LT_arr = getLogTagSufix( null, strMsg );
			Log.v( LT_arr[0], LT_arr[1] );
		}
	}

	/**
	 * 输出debug级别的调试消息。
	 * @param   strTag 日志标签。不传或传入空时，自动获取调用处信息做为标识
	 * @param   strMsg 要输出的调试消息。
	*/
	public static void d(String strTag, String strMsg) {

		String[] LT_arr;

		if ( m_bLogCat || m_bLogEMode ) {
			LT_arr = getLogTagSufix( strTag, strMsg );
			Log.d( LT_arr[0], LT_arr[1] );
			if(m_bLogEMode){
				// The file line reads "[tag]message @method:File(line)", so an untagged call from
				// MyView.java gives something like "[MyView]hello @onDraw:MyView.java(42)";
				// logToFile then adds the time in front.
				byte[] outbytes = ("["+LT_arr[0]+"]"+LT_arr[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 输出debug级别的调试消息。
	 * @param  strMsg要输出的调试消息。
	 * @see    #d(String tag, String msg)
	*/
	public static void d(String strMsg) {

		String[] LT_arr;

		if ( m_bLogCat || m_bLogEMode ) {
			LT_arr = getLogTagSufix( null, strMsg );
			Log.d( LT_arr[0], LT_arr[1] );
			if(m_bLogEMode){
				byte[] outbytes = ("["+LT_arr[0]+"]"+LT_arr[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 输出info级别的调试消息。
	 * @param   strTag 日志标签。不传或传入空时，自动获取调用处信息做为标识
	 * @param   strMsg 要输出的调试消息。
	*/
	public static void i(String strTag, String strMsg) {

		String[] LT_arr;

		if ( m_bLogCat || m_bLogEMode ) {
			LT_arr = getLogTagSufix( strTag, strMsg );
			Log.i( LT_arr[0], LT_arr[1] );
			if(m_bLogEMode){
				byte[] outbytes = ("["+LT_arr[0]+"]"+LT_arr[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 输出info级别的调试消息。
	 * @param  strMsg要输出的调试消息。
	 * @see    #i(String tag, String msg)
	*/
	public static void i(String strMsg) {

		String[] LT_arr;

		if ( m_bLogCat || m_bLogEMode ) {
			LT_arr = getLogTagSufix( null, strMsg );
			Log.i( LT_arr[0], LT_arr[1] );
			if(m_bLogEMode){
				byte[] outbytes = ("["+LT_arr[0]+"]"+LT_arr[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 输出warn级别的调试消息。
	 * @param   strTag 日志标签。不传或传入空时，自动获取调用处信息做为标识
	 * @param   strMsg 要输出的调试消息。
	*/
	public static void w(String strTag, String strMsg) {

		String[] LT_arr;

		if ( m_bLogCat || m_bLogEMode ) {
			LT_arr = getLogTagSufix( strTag, strMsg );
			Log.w( LT_arr[0], LT_arr[1] );
			if(m_bLogEMode){
				byte[] outbytes = ("["+LT_arr[0]+"]"+LT_arr[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 输出warn级别的调试消息。
	 * @param   strMsg要输出的调试消息。
	 * @see     #w(String tag, String msg)
	*/
	public static void w(String strMsg) {

		String[] LT_arr;

		if ( m_bLogCat || m_bLogEMode ) {
			LT_arr = getLogTagSufix( null, strMsg );
			Log.w( LT_arr[0], LT_arr[1] );
			if(m_bLogEMode){
				byte[] outbytes = ("["+LT_arr[0]+"]"+LT_arr[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}	
	}

	/**
	 * 输出error级别的调试消息。
	 * @param   strTag 日志标签。不传或传入空时，自动获取调用处信息做为标识
	 * @param   strMsg 要输出的调试消息。
	*/
	public static void e(String strTag, String strMsg) {

		String[] LT_arr;

		if ( m_bLogCat || m_bLogEMode ) {
			LT_arr = getLogTagSufix( strTag, strMsg );
			Log.e( LT_arr[0], LT_arr[1] );
			if(m_bLogEMode){
				byte[] outbytes = ("["+LT_arr[0]+"]"+LT_arr[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 输出error级别的调试消息。
	 * @param  strMsg要输出的调试消息。
	 * @see    #e(String tag, String msg)
	*/
	public static void e(String strMsg) {

		String[] LT_arr;

		if ( m_bLogCat || m_bLogEMode ) {
			LT_arr = getLogTagSufix( null, strMsg );
			Log.e( LT_arr[0], LT_arr[1] );
			if(m_bLogEMode){
				byte[] outbytes = ("["+LT_arr[0]+"]"+LT_arr[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	public static void f(String strTag, String strMsg) {

		String[] LT_arr;

		// This check also passes when only m_bLogFile is set, so file-only logging still writes a
		// debug line to LogCat.
		if ( m_bLogCat || m_bLogFile || m_bLogEMode) {
			LT_arr = getLogTagSufix( strTag, strMsg );
			Log.d( LT_arr[0], LT_arr[1] );
			if ( m_bLogFile || m_bLogEMode) {
				byte[] outbytes = ("["+LT_arr[0]+"]"+LT_arr[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);		
			}
		}
	}

	public static void f(String strMsg) {

		String[] LT_arr;

		if ( m_bLogCat || m_bLogFile || m_bLogEMode) {
			LT_arr = getLogTagSufix( null, strMsg );
			Log.d( LT_arr[0], LT_arr[1] );
			if ( m_bLogFile || m_bLogEMode) {
				byte[] outbytes = ("["+LT_arr[0]+"]"+LT_arr[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);		
			}			
		}	
	}

	/**
	 * logToFile 输出一段数据到文件,文件超出最大限制则按序号重命名,append到末尾
	 * @param fileName 写入的日志名
	 * @param buffer	要输出的数据
	 * @param length	数据长度
	 * @param logTime	日志前面是否打印时间
	 * @return			写成功返回true,长度无效或写失败返回false
	 */
	public static boolean logToFile(String fileName, byte[] buffer, int length, boolean logTime) {
		boolean result = true;

		// Lengths below 1 return false at once, which also protects the later buffer[length - 1]
		// read. A length beyond the buffer throws inside the try and gives false.
		if (length < 1) {
			result = false;
		} else {
			// The lock is the String object passed in, so only callers that share the same
			// instance, such as m_logFileName, run one at a time. An equal string built elsewhere
			// takes a different lock.
			synchronized (fileName) {
				try {
					File logfile = new File(fileName);
					if (! logfile.exists()) {
						logfile.createNewFile();
					} else if (logfile.length() > MAX_LOG_FILE_SIZE) {
						// With the default count of 10, an existing name + "9" means every slot is
						// in use. Then name1..name9 each move down one index and the current file
						// becomes name9. Suffixes are joined straight onto the name, as in
						// cldlog.txt9.
						File textFile = new File(fileName + (MAX_LOG_FILE_NUM - 1));
						if (textFile.exists()) {
							for (short i = 1; i < MAX_LOG_FILE_NUM; i++) {
								textFile = new File(fileName + i);
								if (textFile.exists()) {
									textFile.renameTo(new File(fileName + (i - 1)));
								}
							}
							logfile.renameTo(new File(fileName + (MAX_LOG_FILE_NUM - 1)));
						} else {
							// Otherwise the current file takes the lowest free index counting from
							// 0, e.g. cldlog.txt3 when 0 to 2 exist.
							for (short i = 0; i < MAX_LOG_FILE_NUM; i++) {
								textFile = new File(fileName + i);
								if (! textFile.exists()) {
									logfile.renameTo(textFile);
									break;
								}
							}
						}
						// logfile still names the original path, which was just renamed away, so
						// this recreates it empty for the append below.
						logfile.createNewFile();
					}
					try (FileOutputStream fout = new FileOutputStream(logfile, true)) {
						if (logTime) {
						    Calendar C =  new GregorianCalendar();
						    // Calendar.MONTH counts from 0, hence the +1. The prefix is month-day
						    // hour:minute:second with a trailing space and no year.
						    String outPut = String.format("%02d-%02d %02d:%02d:%02d ", 
						    		C.get(Calendar.MONTH)+1, C.get(Calendar.DAY_OF_MONTH), C.get(Calendar.HOUR_OF_DAY), C.get(Calendar.MINUTE), C.get(Calendar.SECOND));
						    fout.write(outPut.getBytes());
						}
						fout.write(buffer, 0, length);
						// A CRLF is added unless the data already ends in '\n', so each entry ends
						// on its own line.
						if (buffer[length - 1] != '\n') {
							fout.write("\r\n".getBytes());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
			}
		}

		return result;
	}
	
	
	/**
	 * logToFileNoSizeLimit 输出一段数据到文件，没有大小限制
	 * @param fileName 写入的日志名
	 * @param buffer	要输出的数据
	 * @param length	数据长度
	 * @param logTime	日志前面是否打印时间
	 * @return			写成功返回true,长度无效或写失败返回false
	 */
	public static boolean logToFileNoSizeLimit(String fileName, byte[] buffer, int length, boolean logTime) {
		// Same append and timestamp as logToFile but with no rotation; result becomes true only
		// after the stream has closed without error.
		boolean result = false;
		if (length >= 1) {
			synchronized (fileName) {
				try {
					File logfile = new File(fileName);
					if (! logfile.exists()) {
						logfile.createNewFile();
					} 
					try (FileOutputStream fout = new FileOutputStream(logfile, true)) {
						if (logTime) {
						    Calendar C =  new GregorianCalendar();
						    String outPut = String.format("%02d-%02d %02d:%02d:%02d ", 
						    		C.get(Calendar.MONTH)+1, C.get(Calendar.DAY_OF_MONTH), C.get(Calendar.HOUR_OF_DAY), C.get(Calendar.MINUTE), C.get(Calendar.SECOND));
						    fout.write(outPut.getBytes());
						}
						fout.write(buffer, 0, length);
						if (buffer[length - 1] != '\n') {
							fout.write("\r\n".getBytes());
						}
					}
					result = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static void logToFile(String fileName, String strMsg) {

		byte[] byteMsg;
		// Uses the platform default charset. An empty message has length 0, so nothing is written
		// and the false result is dropped.
		byteMsg = strMsg.getBytes();
		logToFile(fileName, byteMsg, byteMsg.length, true);
	}

	public static void logToFile(String fileName, String strMsg, boolean logTime) {

		byte[] byteMsg;
		byteMsg = strMsg.getBytes();
		logToFile(fileName, byteMsg, byteMsg.length, logTime);
	}

	public static void logToFileNoSizeLimit(String fileName, String strMsg, boolean logTime) {

		byte[] byteMsg;
		byteMsg = strMsg.getBytes();
		logToFileNoSizeLimit(fileName, byteMsg, byteMsg.length, logTime);
	}

	
	
	/**
	 * 返回是否已打开日志功能。
	 * @return   true: LogCat或Log到File已经打开
	 *                      false：全部都没有打开。
	*/
	public static boolean isLogOpen() {

		// True when any of the three flags is on, including engineering mode alone.
		return (m_bLogCat || m_bLogFile || m_bLogEMode) ? true : false;
	}

	public static void setLogFileSizeNum(long maxLogFileSize, short maxLogFileNum) {
		// Sizes up to 100 KiB (102400 bytes) and counts of 0 or less are ignored and the current
		// values are kept; e.g. 50*1024 leaves the 1 MiB default in place.
		if (maxLogFileSize > 100 * 1024) {
			MAX_LOG_FILE_SIZE = maxLogFileSize;
		}
		if (maxLogFileNum > 0) {
			MAX_LOG_FILE_NUM = maxLogFileNum;
		}
	}

	protected static String[] getLogTagSufix(String strTag, String strMsg) {

		String strCallClass, strFullClsName;
		String[] sArray = new String[2], nameArr;
		StackTraceElement caller = getStackTraceElement();

		strFullClsName = caller.getClassName();
		// Only the last dot-separated part is kept as the default tag, so com.belbetra.log.Foo
		// gives Foo, and a nested class keeps its "Outer$Inner" form.
		nameArr = strFullClsName.split( "\\." );
		// The caller's method, file and line are appended, giving "msg @run:Foo.java(12)"; a null
		// msg prints as "null".
		sArray[1] = ( strMsg + String.format( " @%s:%s(%d)",
				caller.getMethodName(),
				caller.getFileName(),
				caller.getLineNumber() ) );
		strFullClsName = nameArr[nameArr.length - 1];
		strCallClass = strFullClsName;	// 调用处
		sArray[0] = !TextUtils.isEmpty( strTag ) ? strTag : strCallClass;

		return sArray;
	}

	protected static StackTraceElement getStackTraceElement(){
		StackTraceElement[] caller 
				= Thread.currentThread().getStackTrace();
		// Index 5 skips the runtime's own getStackTrace frames, getStackTraceElement,
		// getLogTagSufix and the public logging method. Adding a wrapper layer, or calling
		// getLogTagSufix from another depth, reports the wrong frame.
		return caller[5];
	}

	/**
	 * 获取标准日志文件头部
	 * @param 	logTag 日志标签，为空时使用"log"
	 * @return	包含标签的日志头部
	 */
	public static String getLogHeader(String logTag) {
		String strHeadLine = null;
		String tag = "log";
		if (!TextUtils.isEmpty(logTag)) {
			tag = logTag;
		}
		String pName = CldPackage.getPackageName();
		String vName = CldPackage.getAppVersion();
		int vCode = CldPackage.getAppVersionCode();
		if (TextUtils.isEmpty(strHeadLine)) {
			// Builds a block that starts with a blank line, then "tag info for package
			// Vname(code)", a rule line, then time, device, model and Android release, and a
			// closing rule. Every line ends in CRLF, and an empty logTag gives the tag "log".
			strHeadLine = "\r\n" + tag + " info for " + pName + " V" + vName + "(" + vCode + ")\r\n";
			strHeadLine += "=========================================\r\n";
			strHeadLine += "time: " + getLogTime() + "\r\n";
			strHeadLine += "device: " + Build.DEVICE + "\r\n";
			strHeadLine += "model: " + Build.MODEL + "\r\n";
			strHeadLine += "build: " + Build.VERSION.RELEASE + "\r\n";
			strHeadLine += "=========================================\r\n";
		}
		return strHeadLine;
	}

	private static String getLogTime() {
		Calendar C = new GregorianCalendar();
		// Unlike the file prefix this includes a four-digit year, shifts the month up from
		// zero-based and ends with a space.
		return String.format("%04d-%02d-%02d %02d:%02d:%02d ",
				C.get(Calendar.YEAR), C.get(Calendar.MONTH) + 1, C.get(Calendar.DAY_OF_MONTH), 
				C.get(Calendar.HOUR_OF_DAY), C.get(Calendar.MINUTE), C.get(Calendar.SECOND));
	}
}
