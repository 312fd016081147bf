/*
 * Downloads one file from a URL into a "Palco MP3" folder under the device's music directory.
 * While it runs, a dialog shows a progress bar, the megabytes received and a percentage.
 * onPreExecute builds the dialog on the UI thread. doInBackground runs downloadFile, which streams
 * the body in 1024-byte chunks, publishes progress and leaves a numeric code in errorNumber when
 * it fails. onPostExecute turns that code into a Portuguese toast, notifies the listener on
 * success and dismisses the dialog. The Cancelar button cancels the task: the read loop stops at
 * its next check, and onCancelled deletes the partial file. totalSize, wrongFileSize and
 * percentDownloaded are written on the background thread and read by onProgressUpdate on the UI
 * thread.
 */
package com.fennenex.palcomp3.Backend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.palcomp3.Frontend.ToastManager;
import com.fennenex.palcomp3.R;
import com.fennenex.utillibrary.IO.NetworkConnection;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadFileToSdCard extends AsyncTask<String, Double, Boolean> {    
    private OnDownloadSuccessfulListener listener;
    private ProgressBar pBar;
    private TextView percentText, mbInText;
    /**
     * Percentage shown in the dialog, from 0 to 100. When the size is only an estimate, it is
     * capped at 99.
     */
    private double percentDownloaded;
    private RelativeLayout dialogLayout;
    private AlertDialog customAlertDialog;
    private ToastManager toastMgr = new ToastManager();
    /**
     * On API levels below 8, getMusicDirectory builds the path from the external storage root
     * instead of the public Music directory.
     */
    private final int FROYO_API_LEVEL = 8;
    /**
     * Failure code read by onPostExecute: 0 means no music directory, 1 a non-2xx HTTP status, 2 a
     * malformed URL, 3 a failed write, 4 a timeout and 15 any other exception. The initial -1,
     * like 15, falls through to the default message.
     */
    private int errorNumber = -1;
    private String fileName;
    private double totalSize = 0;
    /**
     * Size estimate used when the server reports no usable length: 3 × 1048576 = 3145728 bytes,
     * shown as 3.00MB.
     */
    private final double defaultTotalSize = 3145728;
    private File file;
    /**
     * True when totalSize holds the estimate rather than the real content length.
     */
    private boolean wrongFileSize = false;
    /**
     * 1024 × 1024. Byte counts are divided by this for the MB text.
     */
    private final int bytesToMB = 1048576;
    private Context context;
    private DecimalFormat df = new DecimalFormat("0.00");
	
    public interface OnDownloadSuccessfulListener {
        public void onDownloadSuccessful();
    }
    
    /**
     * fileName is both the text shown in the dialog and the base name of the saved file, with
     * ".mp3" appended. context is used to inflate and show the dialog and to post toasts.
     */
    public DownloadFileToSdCard(String fileName, Context context, OnDownloadSuccessfulListener listener) {
        this.fileName = fileName;
        this.context = context;
        this.listener = listener;
    }
    
    /**
     * Runs on the UI thread before the download starts. It keeps references to the views that
     * onProgressUpdate rewrites, so it must run before any progress is published.
     */
    protected void onPreExecute() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogLayout = (RelativeLayout) li.inflate(R.layout.custom_dialog, null);
        
        pBar = (ProgressBar) dialogLayout.findViewById(R.id.customDialogProgress);
        percentText = (TextView) dialogLayout.findViewById(R.id.customDialogPercentDownloadedText);
        mbInText = (TextView) dialogLayout.findViewById(R.id.customDialogSizeDownloaded);
        TextView songName = (TextView) dialogLayout.findViewById(R.id.customDialogSongName);
        songName.setText(fileName);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancels with interruption. The dialog closes because it is an AlertDialog
                // button, and onPostExecute is replaced by onCancelled.
                endProcess();
            }
        });
        
        builder.setView(dialogLayout);
        customAlertDialog = builder.create();
        customAlertDialog.setTitle("Download da música");
        // Because the dialog is not cancelable, the back key cannot close it; only the button or
        // onPostExecute can.
        customAlertDialog.setCancelable(false);
        customAlertDialog.show();
    }
	
    protected Boolean doInBackground(String... urls) {
        // Only the first URL is used; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        return downloadFile(urls[0]);
    }

    /**
     * downloaded[0] is the byte count so far. Example with a known size of 5242880 bytes after
     * 2621440 bytes: the bar is at 2621440 of 5242880, the text reads "2.50MB/5.00MB" and the
     * percentage reads 50%. With an estimated size, only the received MB is shown.
     */
    protected void onProgressUpdate (Double... downloaded) {
        if (wrongFileSize) {
            pBar.setMax((int) totalSize);
            pBar.setProgress((int) Math.floor(downloaded[0]));
            mbInText.setText(df.format(downloaded[0] / ((double) bytesToMB)) + "MB");
            percentText.setText((int) percentDownloaded + "%");
        } else {
            pBar.setMax((int) totalSize);
            pBar.setProgress((int) Math.floor(downloaded[0]));
            mbInText.setText(df.format(downloaded[0] / ((double) bytesToMB)) + "MB/" + df.format(totalSize / ((double) bytesToMB)) + "MB");
            percentText.setText((int) percentDownloaded + "%");
        }
    }
	
    /**
     * Runs only when the task was not cancelled. Lost connectivity is checked first and overrides
     * whatever errorNumber says.
     */
    protected void onPostExecute(Boolean result) {
        if(!result) {
            if (! NetworkConnection.isInternetAvailable(context)) {
                toastMgr.showMsg(context, "Erro ao baixar a música. Perda de conexão com a Internet");
            } else {
                switch (errorNumber) {
                case 0:
                    toastMgr.showMsg(context, "Não foi possível acessar seu diretório de músicas. Seu sdcard está montado?");
                    break;
                case 1:
                    toastMgr.showMsg(context, "Erro ao estabelecer a conexão com o servidor. Tente novamente mais tarde.");
                    break;
                case 2:
                    toastMgr.showMsg(context, "A URL desta música está incorreta =(");
                    break;
                case 3:
                    toastMgr.showMsg(context, "Não foi possível salvar a música em seu sdcard. Há espaço disponível?");
                    break;
                case 4:
                    // Code 4 (connect or read timeout) takes its text from
                    // Patterns.getErrorString.
                    toastMgr.showMsg(context, Patterns.getErrorString(context, true));
                    break;
                default: 
                    toastMgr.showMsg(context, "Não foi possível efetuar o download da música. Tente novamente mais tarde.");
                    break;
                }
            }
        }
        else {
            toastMgr.showMsg(context, "Download finalizado com sucesso");
            // The listener is optional; it is called only after the whole file has been written.
            if (listener != null) {
                listener.onDownloadSuccessful();
            }
        }
        // If dismissing fails, the exception is only logged, so the toast and callback above still
        // happen.
        try {
            if (customAlertDialog != null && customAlertDialog.isShowing()) {
                customAlertDialog.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
	
    private void endProcess() {
        cancel(true);
    }
    
    /**
     * AsyncTask calls this after doInBackground has returned, so the output stream is already
     * closed. The partial file is removed here as well as in downloadFile's finally block.
     */
    @Override
    protected void onCancelled() {
        if (file != null) {
            file.delete();
        }
    }

    /**
     * Returns true only after the whole body has been written and both streams closed. Every
     * non-cancel false return first sets errorNumber. The finally block deletes any file it
     * created unless completed is set.
     */
    private boolean downloadFile(String urlStr) {        
        InputStream fromServer = null;
        FileOutputStream toFile = null;
        boolean completed = false;
        try {
            // Set de timeout nas requests feitas
            HttpParams httpParams = new BasicHttpParams();
            // Connection and socket read timeouts of 15000 ms. Exceeding them throws
            // ConnectTimeoutException or SocketTimeoutException, which map to code 4.
            HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
            HttpConnectionParams.setSoTimeout(httpParams, 15000);
            
            // Realiza requisição
            HttpClient client = new DefaultHttpClient(httpParams);
            HttpGet request = new HttpGet();
            // An unparsable string throws URISyntaxException, which maps to code 2.
            request.setURI(new URI(urlStr));
            HttpResponse getResponse = client.execute(request);

            // Recupera o conteúdo e o diretório local para salvar no sdcard
            fromServer = getResponse.getEntity().getContent(); 
            // A status outside 200–299 fails with code 1 before any file is created. The already
            // opened content stream is closed in finally.
            int statusCode = getResponse.getStatusLine().getStatusCode();
            if (statusCode < 200 || statusCode >= 300) {
                errorNumber = 1;
                return false;
            }
            // A null directory means external storage could not be resolved; it leads to code 0.
            File SDCardRoot = getMusicDirectory();
            if (SDCardRoot != null) {
                file = new File(SDCardRoot, fileName + ".mp3");
                
                // FileOutputStream truncates an existing file with the same name.
                toFile = new FileOutputStream(file);
                errorNumber = 1;
                
                // Tamanho total da música a ser baixada
                totalSize = (double) getResponse.getEntity().getContentLength(); // To set MAX in PogressBar

                if (totalSize <= 1) { // Às vezes o tamanho não é corretamente obtido
                    totalSize = defaultTotalSize;
                    wrongFileSize = true;
                }

                double downloadedSize = 0; // Tamanho da música baixado até o momento

                //create a buffer...
                byte[] buffer = new byte[1024];
                int bufferLength = 0; //used to store a temporary size of the buffer

                // read returns -1 at end of stream, which ends the loop.
                while ((bufferLength = fromServer.read(buffer)) > 0) {
                    try {
                        // A write failure (for example a full card) returns code 3. The partial
                        // file is deleted in finally because completed is still false.
                        toFile.write(buffer, 0, bufferLength);
                    } catch (IOException e) {
                        e.printStackTrace();
                        errorNumber = 3;
                        toFile.close();
                        return false;
                    }
                    downloadedSize += (double) bufferLength;

                    // Example with the 3145728-byte estimate: once 3145728 bytes have arrived, the
                    // count is clamped to 3145727 and the percentage to 99. Later chunks are
                    // clamped again, so the display stays at 3.00MB and 99% until the stream ends.
                    if (wrongFileSize) { // Com tamanho estimado, o progresso não passa de 99%
                        if (downloadedSize >= totalSize) {
                            downloadedSize = totalSize - 1;
                            percentDownloaded = 99;
                        } else {
                            percentDownloaded = (downloadedSize / totalSize) * 100;
                        }
                    } else {
                        percentDownloaded = (downloadedSize / totalSize) * 100;
                    }
                    
                    // Posts the count to onProgressUpdate on the UI thread.
                    publishProgress(downloadedSize);

                    // Cancellation is checked once per chunk. Returning here leaves completed
                    // false, so finally deletes the file.
                    if (isCancelled()) {
                        fromServer.close();
                        toFile.close();
                        return false;
                    }
                }
                
                // Asks the media scanner to index the new file; the completion callback does
                // nothing.
                MediaScannerConnection.scanFile(context, 
                        new String[] { file.getAbsolutePath() }, 
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                
                /* Fecha as streams */
                toFile.close();
                fromServer.close();
                // Setting completed is what stops the finally block from deleting the finished
                // file.
                completed = true;
                return true;
            } else {
                errorNumber = 0;
                return false;
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            errorNumber = 4;
            return false;
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            errorNumber = 4;
            return false;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            errorNumber = 2;
            return false;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            errorNumber = 2;
            return false;
        } catch (Exception e) {
            e.printStackTrace(); 
            errorNumber = 15;
            return false;
        } finally {
            // Both streams may already be closed or still null; closeQuietly handles both cases.
            closeQuietly(toFile);
            closeQuietly(fromServer);
            // A non-null toFile means the file was created, so file is set and can be deleted.
            if (!completed && toFile != null) {
                file.delete();
            }
        }
    }
    
    /**
     * Returns the public Music directory plus "/Palco MP3", creating it with mkdirs. Below API 8,
     * when that call returns null or when it throws, it uses the external storage root plus
     * "/Music/Palco MP3" instead.
     */
    @SuppressLint("NewApi")
    private File getMusicDirectory() {
        File ret = null;
        if (android.os.Build.VERSION.SDK_INT < FROYO_API_LEVEL) {
            ret = getMusicDirectoryOnEclair();
        } else {
            try {
                File tmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC + "/Palco MP3");
                if (tmp != null) {
                    this.createExternalStorage(tmp);
                    ret = tmp;
                } else {
                    ret = getMusicDirectoryOnEclair();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret = getMusicDirectoryOnEclair();
            }
        }
        return ret;
    }

    /**
     * Logs an IOException instead of throwing it, so a failure closing one stream doesn't skip
     * closing the other in the finally block.
     */
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Create Music directory on external storage
     * @param sdcardPath The directory to create
     */
    public void createExternalStorage(File sdcardPath) {
        try {
            // mkdirs also creates missing parent directories and leaves an existing directory
            // untouched.
            sdcardPath.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null only if building the path or creating the directory throws.
     */
    private File getMusicDirectoryOnEclair() {
        File ret = null;
        try {
            File rootsd = Environment.getExternalStorageDirectory();
            File dcim = new File(rootsd.getAbsolutePath() + "/Music/Palco MP3");
            this.createExternalStorage(dcim);
            ret = dcim;
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        return ret;
    }    
}
