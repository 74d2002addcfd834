/*
 * Deletes a partly written download when its progress dialog is dismissed and the owning
 * FileDownloadTask has not set downloadSucceeded, using the task's saveDirectory and fileName,
 * which doInBackground may have changed to a free name.
 */
package com.gartetec.utils;

import android.content.DialogInterface;

import com.gartetec.ads.core.AdLog;

import java.io.File;

final class DownloadDismissListener implements DialogInterface.OnDismissListener {
	
	final FileDownloadTask owner;
	
	DownloadDismissListener(FileDownloadTask _task) {
		owner = _task;
	}

    @Override
    public final void onDismiss(DialogInterface dialog) {
        String tmpAssetsName = (owner.saveDirectory+"/"+owner.fileName);
        
        if(owner.downloadSucceeded == false && FileDownloadTask.fileExists(tmpAssetsName)){
        	File tmpFile = new File(tmpAssetsName);
        	boolean isDeleted =  tmpFile.delete();
        	String infoStr = "File deleted: "+ tmpAssetsName +", succeed: "+isDeleted;
        	AdLog.logDebug();
        }
    }
	
}
