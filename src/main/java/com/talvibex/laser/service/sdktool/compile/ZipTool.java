/*
 * Packs a built SDK into one flat ZIP archive and returns the archive's file name. zipFile first
 * requires a non-empty compiled-class folder under the temporary output folder. It then writes
 * three groups of files into the archive root through one shared ZipOutputStream: the jars lying
 * directly in the output folder, the jars in its libs folder, and every file in the attachment
 * folder. compressFile copies each file into its own entry, and any failure surfaces as
 * LaserApiException.
 */
package com.talvibex.laser.service.sdktool.compile;

import com.talvibex.laser.service.sdktool.main.LaserApiException;
import com.talvibex.laser.service.sdktool.main.SdkContants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * SDK的ZIP打包工具
 */
public class ZipTool 
{
    /**
     * Size of the copy buffer in bytes; each read moves at most this many bytes into the current
     * entry.
     */
    private static final int  BUFFER = 1024;
    /**
     * 根据源ZIP文件夹，目标ZIP路径进行打包
     *     如果存在则覆盖, 如果不存在则创建
     * @return 
     */
    public static String zipFile(String sdkRootPath, int type) throws LaserApiException 
    {
        // Adds a separator when missing, so that the constant sub-paths can be appended directly.
        if(sdkRootPath!=null && !sdkRootPath.endsWith("/") && !sdkRootPath.endsWith(File.separator)){
        	sdkRootPath += File.separator;
        }
    	
    	String dest_path = sdkRootPath + SdkContants.DEST_TMP_PATH;
    	String attachfile_path = sdkRootPath + SdkContants.ATTACHFILE_PATH;
    	// 取得当前日期
		String zip_datetime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		
    	// The name is PREV_SDKNAME, a dash, the 14-digit local time stamp and ".zip", so two runs
    	// within the same second give the same name.
    	String fileName = SdkContants.PREV_SDKNAME + "-" + zip_datetime + ".zip"  ;
    	// 编译后的class文件目录
		String cls_path = dest_path + SdkContants.CLS_TMP_PATH;
		File clsFolder = new  File(cls_path);
    	try{
    		if(clsFolder.exists() && clsFolder.listFiles().length > 0) {
    		}
    		else {
    			// Rethrown by the outer handler below, so no file name is returned.
    			throw new LaserApiException("class compile failed: class file not found.");
    		}
    		
    		ZipOutputStream zos = null;
            try 
            {
            	String lib_path = dest_path + SdkContants.LIBS_TMP_PATH;
            	
                // The archive is created inside the output folder itself, but the ".jar" filter
                // below keeps it out of its own contents.
                File zipFile = new File(dest_path + fileName);
                if(!zipFile.getParentFile().exists()) {
                	zipFile.getParentFile().mkdirs();
    		    }
                
                // FileOutputStream replaces any existing file of the same name.
                zos = new ZipOutputStream(new FileOutputStream(zipFile));
                
                //取得编译编译打包jar文件和编译依赖jar文件
                File[] files = new File(dest_path).listFiles(new FilenameFilter() {
                	public boolean accept(File dir, String name)
                			{		
                				if (name.endsWith(".jar"))
                				{
                					return true;
                				}
                				return false;
                			}
                		});
                
                File[] lib_files = new File(lib_path).listFiles(new FilenameFilter() {
                	public boolean accept(File dir, String name)
                			{		
                				if (name.endsWith(".jar"))
                				{
                					return true;
                				}
                				return false;}
                		});
                
                File[] doc_files = new File(attachfile_path).listFiles();
                
                if(files == null ) {
                	throw new LaserApiException("zip jar file failed: can't get any jar file for zip.");
                }
                
                // Every entry uses an empty base dir, so all files sit at the archive root; a name
                // repeated across the three folders makes ZipOutputStream throw a duplicate-entry
                // ZipException.
                for (File f : files) {
                	compressFile(f, zos, "");
                }
                
                if(lib_files != null) {
                	for (File f : lib_files) {
                		compressFile(f, zos, "");
                	}
                }
                
                if(doc_files != null) {
                	for (File f : doc_files) {
                		compressFile(f, zos, "");
                	}
                }
            }
    		catch(Exception e) 
    		{
                throw new LaserApiException(e);
            } 
    		finally
    		{
    			// Closing writes the ZIP central directory; without it the archive would not be
    			// readable.
    			if (zos != null) {
    				zos.close();
    			}
    		}
        } catch (LaserApiException e) {
            // Exceptions from the inner block were already wrapped there, and the class-folder
            // check throws its own, so both pass through unchanged instead of being wrapped twice.
            throw e;
        } catch (Exception e) {
            throw new LaserApiException(e);
        }
    	// Only the bare name is returned; the file lives under the output folder.
    	return fileName;
    }
    
    
    /**
    * 压缩单个文件
    * @param file  待压缩的文件
    * @param out  压缩包输出流
    * @param basedir 文件目录
    */
    private static boolean compressFile(File file, ZipOutputStream out,String basedir) throws LaserApiException 
    {        
        /* 判断文件是否存在 */
        if (!file.exists()) {
            throw new LaserApiException("file is not exists");
        }
        
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file)))
		{   
        	// putNextEntry also closes the entry that was written before it, so entries never
        	// overlap.
        	ZipEntry entry = new ZipEntry(basedir + file.getName());
            out.putNextEntry(entry);  
            int count;  
            byte data[] = new byte[BUFFER];  
            while ((count = bis.read(data, 0, BUFFER)) != -1)  
            {  
                out.write(data, 0, count);  
            }  
		}
		catch (Exception e)
		{
			throw new LaserApiException(e);
		}  
        // Always true; each failure is thrown instead of being reported through the return value.
        return true;        
    } 

}
