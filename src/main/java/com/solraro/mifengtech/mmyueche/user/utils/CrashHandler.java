/*
 * Writes uncaught exceptions to log files on disk. initialize builds an instance from a Config,
 * which picks the log directory and retention days, keeps the previous default handler, optionally
 * installs itself as the default, and deletes expired logs. On a crash, uncaughtException gathers
 * the app version, account and Build fields into infos, writes them with the stack trace to a
 * crash_ file named by the synchronised time, and then passes the exception on to the previous
 * handler.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 程序崩溃截取类
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	//系统默认的UncaughtException处理类 
    private Thread.UncaughtExceptionHandler mDefaultHandler;
	
	//未设置的标记值
	private static final int INVALID = -1;
	//程序的Context对象
	private Context mContext;
	//用来存储设备信息和异常信息
	private Map<String , String> infos = new HashMap<>();

	/**
	 * Retention in days; replaced by the Config value when one was set.
	 */
	private int LOG_EXPIRED_TIME = 10;
	private String CRASH_DIR_PATH;

	public static class Config{

		private Context context;
		private String dir;
		/**
		 * INVALID means no value was given, so the handler keeps its default of 10 days.
		 */
		private int expired_time = INVALID;
		private boolean isSetDefaultExceptionHandler = false;

		public Config(Context context){
			// The application context is kept, so the Config does not hold an activity context.
			this.context = context.getApplicationContext();
		}

		/**
		 * 设置日志文件目录
		 * @param dir
		 */
		public Config setCrashDirPath(String dir){
			this.dir = dir;
			return this;
		}

		/**
		 * 设置日志文件过期时间，默认是10天
		 * @param expired_time 几天
		 */
		public Config setExpiredTime(int expired_time){

			this.expired_time = expired_time;
			return this;
		}

		/**
		 * 是否把该类设置为默认的UncaughtExceptionHandler，默认是false
		 * @param isSetDefaultExceptionHandler
		 */
		public Config setDefaultExceptionHandler(boolean isSetDefaultExceptionHandler){
			this.isSetDefaultExceptionHandler = isSetDefaultExceptionHandler;
			return this;
		}
	}

	private CrashHandler(Config config){

		mContext = config.context;
		if(TextUtils.isEmpty(config.dir)){
			// Default directory is <external storage>/<package>/crash/; the trailing separator is
			// needed because the file name is appended by plain string concatenation, so a custom
			// dir must end with a separator too.
			CRASH_DIR_PATH = String.format(
					"%scrash/",
					Environment.getExternalStorageDirectory().getPath() + File.separator + mContext.getPackageName() + File.separator
			);
		}else{
			CRASH_DIR_PATH = config.dir;
		}
		if(config.expired_time != INVALID){
			LOG_EXPIRED_TIME = config.expired_time;
		}

		//获取系统默认的UncaughtException处理类
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
		if(config.isSetDefaultExceptionHandler){
			// If not installed here, the instance receives no crashes unless the caller installs
			// it.
			Thread.setDefaultUncaughtExceptionHandler(this);
		}

		//删除指定天数之前的日志文件
		deleteOldCrashLog();
	}

	public static CrashHandler initialize(Config config){
		return new CrashHandler(config);
	}

	private void deleteOldCrashLog(){

		File file = new File(CRASH_DIR_PATH);
		if(!file.exists())
			return;

		File[] crashFiles = file.listFiles();
		if(crashFiles == null || crashFiles.length <= 0)
			return;

		Calendar calendar = Calendar.getInstance();
		// Example: with 10 days, every file last modified 10 days ago or earlier is deleted;
		// directories are skipped.
		calendar.add(Calendar.DATE , -LOG_EXPIRED_TIME); //得到LOG_EXPIRED_TIME天前的时间戳
		long expired_time = calendar.getTimeInMillis();
		for(File logFile : crashFiles){
			if(logFile.isFile() && logFile.lastModified() <= expired_time)
				logFile.delete();
		}
	}
	
    /** 
     * 当UncaughtException发生时会转入该重写的方法来处理 
     */  
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
		handleException(ex);
		// After logging, the previous handler runs, so the usual crash handling still follows.
		mDefaultHandler.uncaughtException(thread, ex);
	}
	
    /** 
     * 自定义错误处理,收集错误信息    
     * @param ex  异常  
     * @return  true:如果处理了该异常信息;否则返回false.  
     */  
    private boolean handleException(Throwable ex) {  
        if (ex == null) {  
            return false;  
        }  
       
        //收集设备参数信息   
        getPackageInfo(mContext);
        
        //保存日志文件   
        saveCrashInfo2File(ex);  
        
        return true;  
    } 
	
    /** 
     * 收集设备参数信息 
     * @param  context
     */  
    private void getPackageInfo(Context context) {
    	
        	PackageManager pm = context.getPackageManager();
        try {  
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 
            		PackageManager.GET_ACTIVITIES);  

            if (pi != null) {  
            	
                // infos lives on the instance, so later crashes overwrite the same keys.
                infos.put("versionName", pi.versionName);  
                infos.put("versionCode", String.valueOf(pi.versionCode));
            }  

            //用户账号
            String account = GlobalData.getInstance().getAccount();
            if (!TextUtils.isEmpty(account)) {
            	infos.put("account", account);
            }
        } catch (PackageManager.NameNotFoundException e) {  

	        e.printStackTrace();
        }  
        // Every static field of Build is stored under its own name; a field that fails, such as
        // one holding null, is printed and skipped without stopping the loop.
        Field[] fileds = Build.class.getDeclaredFields();
    	for (Field file : fileds) {
    		try {
    			file.setAccessible(true);
    			infos.put(file.getName(), file.get(null).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    } 
	
    /** 
     * 保存错误信息到文件中 
     * @param ex 
     * @return  返回文件名称
     */  
    private String saveCrashInfo2File(Throwable ex) {
    	
        StringBuffer sb = new StringBuffer();  
        for (Map.Entry<String , String> entry : infos.entrySet()){
        	
            String key = entry.getKey();  
            String value = entry.getValue();  
            sb.append(key + "=" + value + "\n");  
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Walks the cause chain until it ends and writes each trace into the same buffer.
        while (cause != null) {
        	cause.printStackTrace(printWriter);
        	cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();  
        sb.append(result);
        try {

        	String fileName = String.format("crash_%s.log" , DateSynchronizationManager.getRealTime());

            File dir = new File(CRASH_DIR_PATH);
            if(!dir.exists()){
            	dir.mkdirs();
            }
            // The directory was created just above if missing; the name is joined directly to
            // CRASH_DIR_PATH.
            FileOutputStream fos = new FileOutputStream(CRASH_DIR_PATH + fileName);
            try {
                // getBytes uses the platform default charset.
                fos.write(sb.toString().getBytes());
                fos.flush();  
            } finally {
                fos.close();
            }
            
            return fileName;  
        } catch (Exception e) {  

            e.printStackTrace();
        }
        // Null means the file could not be written; the exception has already been printed.
        return null;  
    }
}
