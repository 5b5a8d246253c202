package com.talvibex.laser.service.sdktool.compile;

import com.talvibex.laser.service.sdktool.main.LaserApiException;
import com.talvibex.laser.service.sdktool.main.SdkContants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sdk代码编译工具
 */
public class CompileTool {
	
	/**
	 * Read once at class load; any OS name containing "windows" uses compile.exe, every other name
	 * uses compile.sh.
	 */
	private static String os_name = System.getProperty("os.name").toLowerCase();
	
	public static boolean compileAndJar(String sdkRootPath) throws LaserApiException {
		
		String app_path = sdkRootPath;
		if(app_path != null && !app_path.endsWith("/") && !app_path.endsWith(File.separator)){
			app_path += File.separator;
		}
		
		// 取得当前日期
		String compile_datetime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String jar_name = SdkContants.PREV_SDKNAME + compile_datetime;
		
		String cmd = "";
		File cmdFile = null;
		if (os_name.indexOf( "windows" ) > -1) { //Windows OS
			// callCmd splits this string on whitespace, so the root path must hold no spaces;
			// "start" returns at once, so waitFor only waits for cmd.exe.
			cmd = "cmd.exe /C start " + app_path + "compile.exe " + app_path + " " + jar_name;
			cmdFile = new File(app_path + "compile.exe");
		} else { // Linux OS
			cmd = app_path + "compile.sh " + app_path + " " + jar_name;
			cmdFile = new File(app_path + "compile.sh");
		}
		
		if(cmd.equals("") || cmdFile == null || !cmdFile.exists()){
			throw new LaserApiException("can't find compile command. command:" +cmdFile.getAbsolutePath());
		}
        
		// 加可执行权限
        if(!cmdFile.canExecute()){
        	cmdFile.setExecutable(true);
        }
        
        //执行编译
        return callCmd(cmd);
	}
	
	/**
     * 调用命令
     * @param cmdStr String
     * @return boolean
     */
    private static boolean callCmd(String cmdStr) {
    	try{
    		// Split on whitespace as Runtime.exec does; the error stream joins standard output.
    		Process child = new ProcessBuilder(cmdStr.split("\\s+")).redirectErrorStream(true).start();
    		
    		// Standard output is drained so the child cannot block on a full pipe.
    		try (InputStream in = child.getInputStream()) {
    			while (in.read() != -1){
    			}
    		}
            
            try{
                // True once the process ends with exit code 0.
                return child.waitFor() == 0;
            }catch (InterruptedException e){
                e.printStackTrace();
            }
    	}catch(IOException e){
    		e.printStackTrace();
    	}
    	
        return false;
    }

}
