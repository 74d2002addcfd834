package com.gartetec.utils;

import android.util.Base64;

import com.gartetec.ads.core.AdLog;

import java.io.UnsupportedEncodingException;

public final class StringCodec {
	/**
	 * 以 Base64 編碼名稱
	 * @param origStr  - 傳入要編碼的字串
	 * @return String Base64 string
	 */
	public static String encodeBase64(String origStr ){
		
		// Encode object
		byte[] utf8Str = null;
		
		try {
			
			// Every Java platform must support UTF-8, so this catch is not expected to run.
			utf8Str = origStr.getBytes("UTF-8");
						
		} catch (UnsupportedEncodingException e) {
			AdLog.logWarning("Exception occurred during parameter Encode");
		}
		
		// 使用 URL_SAFE 編碼
		return  Base64.encodeToString(utf8Str, Base64.URL_SAFE);
	}
	
	/**
	 * 將Base64字串解碼<br />
	 * Base64編碼指的是將二進位(binary)資料編碼成common-ASCII字元的方法。借由編碼成常用的ASCII字元的方式，<br />
	 * 系統可以用它來作為簡單的資料加密方式，或是當一些不允許使用二進位字元的狀況下進行資料的傳遞，<br />
	 * 如電子郵件系統就不允許使用binary作為傳送資料格式。<br />
	 * 並未進行真正的加密動作，僅提供簡單的保護<br />
	 * @param inputStr - 要被解碼的 Base64 字串
	 * @return String - 解碼後的字串，失敗時為 null
	 */
	public static String decodeBase64(String inputStr) {
		
		String result = null; 
		
		try {
			
			// Decode
			byte[] decoded = Base64.decode(inputStr, Base64.URL_SAFE);
			
			result = new String(decoded, "UTF-8");
			
		} catch (Exception e) {
			AdLog.logWarning("Exception occurred during parameter Decode");
			
		}
		
		return result;
	}
	
	/**
	 * Java加密與解密的類別：利用Xor(互斥或)的技巧 <br />
	 * 只要將"加密"後的資料再"加密"一次就可以得到原始資料，也就是說這兩個方法呼叫順序不同時依然可以運作。<br />
	 * 此類別加密是將一個字串使用XOR轉換成另一個字串，再將目標字串使用XOR轉換為一開始的字串 <br />
	 * 傳入兩個字串message, key： message作為加密的來源字串， key作為加密的密碼 <br />
	 * 密碼不須等長於來源字串，但過短的密碼將容易被破解 <br />
	 * 將來源字串與密碼逐一作XOR運算 ，密碼用完後將自動回到首個字元 <br />
	 * @param message - 要XOR加密的字 
	 * @param key - XOR加密用的key
	 * @return String result
	 */
	public static String xorCipher(String message, String key) {
	    // A null message or key yields an empty string.
	    String result = "";
	    if (message == null || key == null)
	    	return result;
	    try {
	        char[] keys = key.toCharArray();
	        char[] mesg = message.toCharArray();

	        int ml = mesg.length;
	        // An empty key with a non-empty message makes i % kl throw ArithmeticException, so the
	        // method returns "".
	        int kl = keys.length;
	        char[] newmsg = new char[ml];

	        for (int i = 0; i < ml; i++) {
	          // XOR is applied per UTF-16 char while cycling through the key, so running it again
	          // with the same key restores the message. 'A' (0x41) ^ 'k' (0x6B) gives 0x2A.
	          newmsg[i] = (char)(mesg[i] ^ keys[i % kl]);
	        }
	        result = new String(newmsg);
	    }
	    catch (Exception e) {
	    	AdLog.logError("Encrypt Error occurred");
	    }
	    return result;
	}


}
