package com.gartetec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.device.ScreenInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URI;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 整理與螢幕或裝置相關的功能，如:裝置基礎資訊、螢幕大小、顯示模式、取得本地檔案清除快取...等
 */
public final class DeviceUtils {
	
	/**
	 * Convert Pixel to DP
	 * @param px
	 * @return float dp unit
	 */
	public static float pxToDp(float px, Context context){
		// densityDpi / 160 is the scale from dp to px; at 320 dpi the factor is 2, so 90 px gives
		// 45 dp. The 160f keeps the division in floating point.
		float dp = px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
		return dp;
	}
	
	/**
	 * Convert DP to pixle
	 * @param dp
	 * @return float px unit
	 */
	public static float dpToPx(float dp, Context context){
		// Inverse of pxToDp; at 480 dpi the factor is 3, so 10 dp gives 30 px.
		float px = dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
		return px;
	}
	
	/**
	 * Get Status bar height pixel
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) { 
	      int result = 0;
	      // The framework dimension is looked up by name at run time; getIdentifier returns 0 when
	      // it is not found, and the height then stays 0.
	      int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
	      if (resourceId > 0) {
	          result = context.getResources().getDimensionPixelSize(resourceId);
	      } 
	      return result;
	} 
	
	
	/**
	 * 取得螢幕寬或高(依螢幕方向)乘上比例後的 px
	 * @param percent 如 0.5 , 則返回屏幕大小 一半
	 * @param context
	 * @return px
	 */
	public static int getScreenPercentPx(Context context , double percent){
		int result = 0;
		
		ScreenInfo screen = getScreenSize( context );
		
		// Portrait scales the width, any other orientation the height; the cast truncates, so 1081
		// × 0.5 gives 540.
		if(screen.isPortrait())
			result = (int) (screen.getWidth() * percent);
		else
			result = (int) (screen.getHeight() * percent);
		
		return result;
	}
	
	/**
	 * 取得螢幕寬或高(依螢幕方向)乘上比例後的 dp
	 * @param percent 如 0.5 , 則返回屏幕大小 一半
	 * @param context
	 * @return dp units
	 */
	public static int getScreenPercentDp(Context context , double percent){
		int result = 0;
		
		int pxSize = getScreenPercentPx( context ,  percent );
		
		// Truncated a second time after conversion, so the dp value can be up to one unit below
		// the exact result.
		result =  (int) pxToDp(pxSize, context);
		
		return result;
	}
	
	/**
	 * Get device screen
	 * @param context
	 * @return Point x : width     px units 
	 */
	public static ScreenInfo getScreenSize(Context context){
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
        Point sizePoint = new Point();
        try {
            // getSize is reached by reflection; if the lookup or the call throws, the older
            // getWidth/getHeight values are used instead.
            Method mGetSize = Display.class.getMethod("getSize", Class.forName("android.graphics.Point"));
            mGetSize.invoke(display, sizePoint);
        } catch (Exception e) {
           sizePoint.x = display.getWidth();
           sizePoint.y = display.getHeight();
        }
        
        //如取不到螢幕資訊，則回傳預設值
        if(sizePoint.x < 0 || sizePoint.y < 0){
            return new ScreenInfo();
        }
        else{
        	return new ScreenInfo(sizePoint.x, sizePoint.y);
        }
        
		
	}
	
	
	/**
	 * 刪除快取檔案，screenName 為空時清除整個快取目錄，並清除 wsad 目錄
	 * @param screenName try get /data/data/[app pckname]/cache/screenName/
	 */
	public static void clearCache(Context context ,String screenName){
		// screenName must not be null, or equals throws; an empty name clears the whole cache
		// directory.
		if(!screenName.equals("")){
			File dir = new File( context.getCacheDir().getPath() +"/"+screenName );
			// A daysOld of -1 puts the age cutoff one day in the future, so every file qualifies.
			deleteOldFiles( dir,-1 );
		}
		else{
			File dir = new File( context.getCacheDir().getPath() );
			deleteOldFiles( dir,-1 );
		}
		
		// wsad is cleared in both branches; after a full clear this pass usually finds nothing
		// left.
		File dir2 = new File( context.getCacheDir().getPath() +"/wsad" );
		deleteOldFiles( dir2,-1 );
		
		AdLog.logDebug();
	}
	
	/**
	 * 判斷檔案修改時間比對現在時間查看是否有存活於快取(cache)內
	 * 當daysOld參數設為-1時，會去除所有的檔案
	 * result是整個檔案刪除計數
	 * 
	 * @param folder
	 * @param daysOld 
	 * @return int files deleted count
	 */
	
	private static int deleteOldFiles(File folder, int daysOld) {
	    int result = 0;
	    if (folder != null && folder.isDirectory()) {
	    try {

	        // Any exception while listing or deleting ends this folder's pass; it is only logged,
	        // and the count so far is returned.
	        File[] lstFiles = folder.listFiles();
	        for (File file : lstFiles) {
	            if (file.isDirectory()) {
	                // 遞回檢查子目錄內的檔案
	            	result += deleteOldFiles(file, daysOld);
	            }
	            // Subfolders are emptied first, so the directory itself can then be deleted.
	            // Example: daysOld 7 gives a cutoff of now minus 604,800,000 ms. The 1000L keeps
	            // the product in long.
	            if (file.lastModified() < (new Date().getTime() - daysOld * (24 * 60 * 60 * 1000L))) {
	                if (file.delete()) {
	                    ++result;
	                }
	            }
	        }
	    } catch (Exception e) {
	    	AdLog.logWarning("Failed to clean the cache");
	    }
	    }

	    return result;
	}

	
	/**
	 * 取得時間差
	 * @param a -Timestamp a
	 * @param b -Timestamp b
	 * @return long diff
	 */
	public static long timestampDiff(Timestamp a, Timestamp b){
		// Milliseconds; positive when a is later than b.
		return a.getTime() - b.getTime();
	}

    /**
     * change a bitmap to drawable
     *
     * @param context application context
     * @param imgBitmap target bitmap
     * @return drawable
     */
    public static Drawable toDrawable(Context context, Bitmap imgBitmap) {
        return new BitmapDrawable(context.getResources(), imgBitmap);
    }

    /**
     * @param uri Maybe encoded
     * @return unencoded String (url)
     */
    public static String formatUri(URI uri) {
        // getPath is the decoded path; query and fragment are not included.
        return String.format("%s://%s:%s%s", uri.getScheme(),
                uri.getHost(),
                uri.getPort() != -1 ? uri.getPort() : "",
                uri.getPath());
    }

    /**
     * Forces the given orientation, then resets it to unspecified after 500 ms
     *
     * @param orientation landscape or portrait
     * @param activity The activity whose orientation is set.
     */
    public static void setScreenOrientation(Activity activity, int orientation) {

        // The requested orientation is held for 500 ms and then released by OrientationResetTask.
        if (activity.getResources().getConfiguration().orientation != orientation) {
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // Restore the unspecified orientation after a short delay.
            new Handler().postDelayed(new OrientationResetTask(activity), 500);
        }
    }
}
