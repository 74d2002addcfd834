package com.gartetec.ads.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A thin wrapper over the "WSAdSharePref" file. If the file could not be opened, every read
 * returns a default and every write is only logged.
 */
public final class AdPreferences {
    private SharedPreferences prefs;

    public AdPreferences(Context context) {
        try {
            prefs = context.getSharedPreferences("WSAdSharePref", Context.MODE_PRIVATE);
        }
        catch (Exception e) {
            AdLog.logError("initalize WSAd shared data exception occurred!");
        }
    }

    /**
     * Never returns null. A missing key, an unopened file or a non-string value all give "".
     */
    public final String getString(String key) {
        String value = "";
        if (prefs == null) {
            AdLog.error("Failed to get WSAd Data.");
        } else {
			try {
                value = prefs.getString(key, "");
            }
            catch (ClassCastException e) {
                AdLog.logError("ClassCastException occurred during WSAd Data getting");
            }
        }
        return value;
    }

    public final void putLong(String key, long value) {
    	 if(prefs == null){
             AdLog.error("Failed to set WSAd Data.");
         }
         else{
             SharedPreferences.Editor editor = prefs.edit();
             editor.putLong(key, value);
             // commit() writes synchronously, so the value is on disk when this returns.
             editor.commit();
         }
    }
    
    public final void putString(String key, String value) {
      if (prefs == null) {
          AdLog.error("Failed to set WSAd Data.");
      }
      else{
          SharedPreferences.Editor editor = prefs.edit();
          editor.putString(key, value);
          editor.commit();
      }
    }

    /**
     * A missing key, an unopened file or a non-long value all give 0.
     */
    public final Long getLong(String key) {
        Long value = 0L;
        if (this.prefs == null) {
            AdLog.error("Failed to get WSAd Data.");
        } else {
        	try {
                value = prefs.getLong(key, value);
            }
            catch (ClassCastException e) {
                AdLog.logError("ClassCastException occurred during WSAd Data getting");
            }
        }

        return value;
    }

    public final void remove(String key) {
        if (prefs == null) {
            AdLog.error("Failed to remove WSAd Data.");
        } 
        else {
        	SharedPreferences.Editor editor = prefs.edit();
        	editor.remove(key);
        	editor.commit();
        }
    }
}
