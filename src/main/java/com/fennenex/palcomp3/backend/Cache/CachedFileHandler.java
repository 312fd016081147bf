/*
 * Copies a byte stream into a file in the app's private storage and reports when the file is
 * complete. The constructor opens the file at once. The caller then passes chunks to writeOnFile,
 * calls closeFile at the end of the stream to finish the file and notify the listener, and calls
 * close to drop the file if it was never finished. A failure to open or write deletes the file and
 * nulls the stream, and after that further writes and closeFile do nothing.
 */
package com.fennenex.palcomp3.Backend.Cache;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class CachedFileHandler {

    private final String TAG = "SelfSavingInputStream";

    /**
     * Set only by a successful closeFile; close keeps the file when this is true.
     */
    private boolean fileCorrectlySaved = false;
    private Context mContext;
    private OnFileSavedListener onFileSavedListener;
    private long pos = 0;
    private String localFilePath;
    /**
     * Bytes written so far; two writes of 4096 and 1000 bytes report 5096 to the listener.
     */
    private long downloadCnt = 0;

    private FileOutputStream mFileOutputStream;

    public CachedFileHandler(Context context, String localFilePath, OnFileSavedListener onFileSavedListener) {
        this.mContext = context;
        this.onFileSavedListener = onFileSavedListener;
        this.localFilePath = localFilePath;

        createFile(localFilePath);
    }

    private void createFile(String filePath) {
        try {
            // openFileOutput creates or truncates the file in the app's files directory and throws
            // for a name holding a path separator, which the catch below turns into a delete.
            mFileOutputStream = mContext.openFileOutput(filePath, Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Erro ao criar arquivo privado");

            deleteFile();
        }
    }

    private void deleteFile() {
        Log.d(TAG, "deleteFile: indo deletar...");
        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.close();
                mFileOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            mContext.deleteFile(this.localFilePath);
            Log.d(TAG, "deleteFile: deletei");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void writeOnFile(byte[] buff, int readResult) {
        if (mFileOutputStream != null) {

            try {
                mFileOutputStream.write(buff, 0, readResult);
                mFileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                deleteFile();
                return;
            }
            downloadCnt += readResult;
        }
    }

    public void closeFile() {
        // the file could not be created, so there is nothing to save
        if (mFileOutputStream == null) {
            return;
        }
        try {
            mFileOutputStream.flush();
            mFileOutputStream.close();
            mFileOutputStream = null;

            Log.d(TAG, "percent: " + 100.0);
            fileCorrectlySaved = true;

            onFileSavedListener.onFileSaved(localFilePath, downloadCnt);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Erro ao salvar o arquivo privado");
        }
    }

    /**
     * Returns true when it deleted an unfinished file, and false when a saved file is kept.
     */
    public boolean close() {
        boolean toReturn = false;

        if (!fileCorrectlySaved) {
            deleteFile();
            toReturn = true;
        }
        return toReturn;
    }

    public interface OnFileSavedListener {
        void onFileSaved(String localFilePath, long streamLength);
    }
}
