/*
 * Downloads the first given URL over HTTP into saveDirectory on a background thread and shows
 * percent progress in the ProgressDialog passed to the public constructor. onPreExecute clears
 * downloadSucceeded and shows the dialog. doInBackground picks a free file name, streams the body
 * to disk and returns null on success or an error text. onPostExecute dismisses the dialog, sets
 * downloadSucceeded from that result and shows a toast. fileName, saveDirectory and
 * downloadSucceeded are package-visible so that DownloadDismissListener can delete an incomplete
 * file on dismissal.
 */
package com.gartetec.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 檔案下載AsyncTask，需實作AsyncTask<String, Integer, String>的三個方法<br />
 * <ul>doInBackground為背景作業，參數String[]中保存下載路徑</li>
 * <li>onProgressUpdate為背景作業執行時被呼叫，可更新下載進度</li>
 * <li>onPostExecute為背景作業執行完畢後的動作，String表回傳值，
 * 有值代表發生錯誤，無值代表成功</li></ul>
 * @see android.os.AsyncTask
 */
public final class FileDownloadTask extends AsyncTask<String, Integer, String> {
	
    private Context context;
    private ProgressDialog progressDialog;
    
    /**
	 * 要儲存的檔案名稱
	 */
	String fileName;
	/**
	 * 要儲存到的資料夾絕對路徑
	 */
	String saveDirectory;
	
	/**
	 * 檔案是否下載成功
	 */
	boolean downloadSucceeded = false;
	
    /**
     * Leaves progressDialog null; each dialog call below checks for null.
     */
    private FileDownloadTask(Context context, String fileName, String saveDirectory) {
        this.context = context;
        this.fileName = fileName;
        this.saveDirectory = saveDirectory;
    }
    
    /**
     * 實作檔案下載的AsyncTask，可指定背景傳回的是ProgressDialog
     * @param context
     * @param fileName - 要儲存檔名，如“Demo.jpg”
     * @param saveDirectory - 要儲存的資料夾絕對路徑
     * @param progressDialog - 檔案下載進度條類別
     */
    public FileDownloadTask(Context context, String fileName, String saveDirectory, ProgressDialog progressDialog) {
        this(context, fileName, saveDirectory);
        this.progressDialog = progressDialog;
        // The dialog passed in must not be null. Touching outside cannot close it, and any
        // dismissal runs DownloadDismissListener, which deletes the file unless the download
        // succeeded.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setOnDismissListener(new DownloadDismissListener(this));
    }
    
    /**
     * 回傳加上編號的檔名，如testfile_1.jpg
     * @param _filename
     * @param _index
     * @return String filename
     */
    private static String appendIndexSuffix(String _filename, int _index)
    {
        // Splits at the last dot, so "a.tar.gz" with index 1 gives "a.tar_1.gz". With no dot,
        // lastIndexOf returns -1 and substring throws.
        String _name = _filename.substring(0, _filename.lastIndexOf("."));
        String _extension = _filename.substring(_filename.lastIndexOf("."));
        return (_name + "_" + _index + _extension);
    }
    
    /**
     * 在指定路徑下尋找不重複的檔案名稱
     * @param _filename - 要儲存檔名，如“Demo.jpg”
     * @param _path
     * @param _index
     * @return String filename
     */
    private static String findAvailableName(String _filename, String _path, int _index)
    {
        // Counts up from the given index: with Demo_1.jpg and Demo_2.jpg present and index 1, the
        // loop reaches 3 and returns Demo_3.jpg.
        while( fileExists(_path+"/"+appendIndexSuffix(_filename, _index)) )
        {
            ++_index;
        }
        return appendIndexSuffix(_filename, _index);
    }
    
    /**
     * 檢查指定路徑下是否有檔案存在
     * @param path
     * @return boolean yes if exists
     */
    static boolean fileExists(String path){
    	File file = new File(path);
    	return file.exists();
    }
    
    
                
    /**
     * 實作AsyncTask的三個方法
     * @see doInBackground
     * @see onPostExecute
     * @see onProgressUpdate
     */
    @Override
    protected final String doInBackground(String... urls) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urls[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
     
            // Any status other than 200 ends the task, with this text as the error result.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }
     
            // This is -1 when the server sends no length, and then no progress is published.
            int fileLength = connection.getContentLength();
     
            input = connection.getInputStream();
            
            String tempName = fileName;
            
            // Only an existing name is replaced, for example Demo.jpg becomes Demo_1.jpg. Storing
            // the result in fileName lets the dismiss listener find the file that was actually
            // written.
            if( fileExists(saveDirectory+"/"+tempName) ){
            	tempName = findAvailableName(fileName, saveDirectory, 1);
            }
            fileName = tempName;
            
            output = new FileOutputStream(saveDirectory+"/"+fileName);
            
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // Checked once per 4096-byte chunk. After cancel(), AsyncTask passes this result
                // to onCancelled instead of onPostExecute.
                if (isCancelled()) {
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) {
                    // total is a long, so total * 100 cannot overflow; 2048 of 8192 bytes gives
                    // 25.
                    publishProgress((int) (total * 100 / fileLength));
                }
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // A malformed URL or an I/O failure also becomes the error text shown in the toast.
            return e.toString();
        } finally {
            // Streams are closed even after an error or a cancel, and close failures are ignored
            // so the connection is still disconnected.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }
     
            if (connection != null)
                connection.disconnect();
        }
        return null;
    }
    
    @Override
    protected final void onPostExecute(String _result) {

        if(progressDialog!=null){
        	progressDialog.dismiss();
        }
        
        //如result不為空，代表背景作業發生錯誤時
        if (_result != null) {
        	downloadSucceeded = false;
            Toast.makeText(context, "下載發生錯誤" + _result, Toast.LENGTH_LONG).show();
        } else {
        	downloadSucceeded = true;
            Toast.makeText(context, "下載完成至Download資料夾", Toast.LENGTH_SHORT).show();
            
            // Broadcasts ACTION_MEDIA_MOUNTED for the external storage root, not for
            // saveDirectory.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        
        // Until onPostExecute sets the flag, a dismissal treats the file as incomplete.
        downloadSucceeded = false;
        
        if(progressDialog!=null){
        	progressDialog.show();
        }

    }
    
    @Override
    protected final void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // if we get here, length is known, now set indeterminate to false
        if(progressDialog!=null){
        	// Runs only when the length is known, so the dialog switches to a 0 to 100 bar showing
        	// the percent from doInBackground.
        	progressDialog.setIndeterminate(false);
        	progressDialog.setMax(100);
        	progressDialog.setProgress(progress[0]);
        }
        
        
    }
}
