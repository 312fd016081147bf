/*
 * Serves one remote MP3 stream at a time to a local player over HTTP on localhost, and copies the
 * bytes it serves into a private cache file. setResponseData registers the stream and a new cache
 * handler and returns an id, getUrl turns that id into the URL the player opens, and serve answers
 * requests for that URL with the stream. Chunk and end-of-stream callbacks feed and finish the
 * cache file, and onClose or the next setResponseData deletes a file left unfinished.
 */
package com.fennenex.palcomp3.Backend.Cache;

import android.content.Context;
import android.util.Log;

import com.fennenex.utillibrary.IO.NanoHTTPD;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MP3LocalServer extends NanoHTTPD  implements NanoHTTPD.Response.OnInputStreamListener {

    private static final String TAG = "MP3LocalServer";

    /**
     * Static, and read by the constructor and by every getUrl call; nextPort and setPort change it
     * for servers built afterwards and for URLs built from then on.
     */
    private static int PORT = 8089;

    private AtomicInteger idGenerator;
    /**
     * Holds at most the one stream registered by the latest setResponseData, keyed by its id.
     */
    private HashMap<String, InputStream> inputMaps;
    /**
     * Path set by the latest getUrl; serve answers only requests for this path.
     */
    private String currentUri = "";
    private NanoHTTPD.Response.IStatus statusCode;

    private CachedFileHandler cachedFileHandler;
    private OnRangeRequestListener onRangeRequestListener;

    public MP3LocalServer() {
        super(PORT);

        this.inputMaps = new HashMap<>();
        this.idGenerator = new AtomicInteger();
    }

    public static void nextPort() {
        PORT++;
    }

    public static void setPort(int newPort){
        Log.d(TAG, "setPort: " + newPort);
        PORT = newPort;
    }

    public synchronized String setResponseData(Context context, String localFilePath, InputStream inputStream, int statusCode, OnRangeRequestListener onRangeRequestListener, CachedFileHandler.OnFileSavedListener onFileSavedListener) {

        // Closes the previous cache handler first, so a file it left unfinished is deleted before
        // a new one is opened; a finished file is kept.
        onClose();

        this.statusCode = httpURLConnectionStatusToIStatus(statusCode);
        this.onRangeRequestListener = onRangeRequestListener;

        // Earlier streams are closed and dropped, so an old id no longer finds its stream in the
        // map.
        for (InputStream previous : inputMaps.values()) {
            try {
                previous.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        inputMaps.clear();

        // Ids count up from 1 for the life of the server and are returned as text, for example
        // "1", then "2".
        String id = Integer.toString(idGenerator.incrementAndGet());
        inputMaps.put(id, inputStream);

        // Creating the handler opens the cache file immediately, before any request is served.
        cachedFileHandler = new CachedFileHandler(context, localFilePath, onFileSavedListener);

        return id;
    }

        public String getUrl(String remoteFileName, long fileSize, String id) {
        currentUri = "/" + remoteFileName;
        String urlToReturn = "http://localhost:" + PORT + currentUri + "?size="+fileSize+"&id="+id;

        return urlToReturn;
    }

    private NanoHTTPD.Response.IStatus httpURLConnectionStatusToIStatus(int statusCode) {
        NanoHTTPD.Response.IStatus toReturn;

        // Timeout, bad gateway and internal error fall through to one another, so each logs its
        // own label and those after it, and all three map to INTERNAL_ERROR, as does any code not
        // listed.
        switch (statusCode) {
            case HttpURLConnection.HTTP_OK:
                Log.d("LocalServer", "HTTP_OK");
                toReturn = NanoHTTPD.Response.Status.OK;
                break;
            case HttpURLConnection.HTTP_BAD_REQUEST:
                Log.d("LocalServer", "HTTP_BAD_REQUEST");
                toReturn = NanoHTTPD.Response.Status.BAD_REQUEST;
                break;
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                Log.d("LocalServer", "HTTP_CLIENT_TIMEOUT");
            case HttpURLConnection.HTTP_BAD_GATEWAY:
                Log.d("LocalServer", "HTTP_BAD_GATEWAY");
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                Log.d("LocalServer", "HTTP_INTERNAL_ERROR");
                toReturn = NanoHTTPD.Response.Status.INTERNAL_ERROR;
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                Log.d("LocalServer", "HTTP_NOT_FOUND");
                toReturn = NanoHTTPD.Response.Status.NOT_FOUND;
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                Log.d("LocalServer", "HTTP_FORBIDDEN");
                toReturn = NanoHTTPD.Response.Status.FORBIDDEN;
                break;
            case HttpURLConnection.HTTP_NO_CONTENT:
               Log.d("LocalServer", "HTTP_NO_CONTENT");
                toReturn = NanoHTTPD.Response.Status.NO_CONTENT;
                break;
            default:
                Log.d("LocalServer", "other error: " + statusCode);
                toReturn = NanoHTTPD.Response.Status.INTERNAL_ERROR;
                break;
        }
        return toReturn;
    }

    @Override
    public NanoHTTPD.Response serve(String uri, NanoHTTPD.Method method, Map<String, String> header, Map<String, String> parameters, Map<String, String> files) {

        NanoHTTPD.Response response = null;

        // A request without an id parameter gets a 400 with no body; a request with an id but a
        // path other than currentUri leaves the response null.
        if(parameters != null && parameters.containsKey("id"))
        {
            InputStream inputStream = inputMaps.get(parameters.get("id"));

            if (!uri.equals(currentUri)) {
                Log.d(TAG, "serve NULL! currentUri: " + currentUri + ", uri: " + uri);
            } else {

                // Stays -1 when the size parameter is absent or not a number, and that value is
                // then sent as Content-Length.
                long size = -1;

                if(parameters != null && parameters.containsKey("size")) {
                    try {
                        size = Long.parseLong(parameters.get("size"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                Log.d(TAG, "serve: uri" + uri + ", size = " + size);

                if (header != null && header.containsKey("range")) {  // if it's a range request header, send a 400 answer
                    if (onRangeRequestListener != null)
                        onRangeRequestListener.onRangeRequest(false);

                    response = new NanoHTTPD.Response(NanoHTTPD.Response.Status.BAD_REQUEST, "audio/mpeg", inputStream);
                } else {
                    // Replays the mapped upstream status and passes this server as the stream
                    // listener, whose callbacks below write to and finish the cache file.
                    response = new NanoHTTPD.Response(statusCode, "audio/mpeg", inputStream, this);
                    response.setChunkedTransfer(true);
                    response.addHeader("Content-Length", String.valueOf(size));
                    response.addHeader("connection", "Keep-Alive");
                }
            }
        }else{
            response = new NanoHTTPD.Response(NanoHTTPD.Response.Status.BAD_REQUEST, "audio/mpeg", null, null);
        }

        return response;
    }

    private int getAlgarismsFromString(String strWithNumbers) {
        char[] charsWithNumbers = strWithNumbers.toCharArray();
        char[] numbersOnly = new char[charsWithNumbers.length];
        int charsCount = 0;

        for(int i = 0 ; i < charsWithNumbers.length ; i++) {
            char c = charsWithNumbers[i];
            if(c >= '0' && c <= '9') {
                numbersOnly[charsCount] = c;
                charsCount++;
            }
        }

        int numbersInt = -1;
        if(charsCount > 0) {
            String numbersStr = String.copyValueOf(numbersOnly, 0, charsCount);
            numbersInt = Integer.valueOf(numbersStr);
        }

        return numbersInt;
    }


    @Override
    public void onChunckWritten(byte[] chunk, int bytesWritten) {
        // Writes the first bytesWritten bytes of the chunk to the cache file and adds them to its
        // byte count.
        cachedFileHandler.writeOnFile(chunk, bytesWritten);
    }

    @Override
    public void onEndOfStream() {
        // Flushes and closes the cache file, marks it saved and reports its path and byte count to
        // the listener.
        cachedFileHandler.closeFile();
    }

    @Override
    public void onClose() {
        Log.d(TAG, "close");

        if(cachedFileHandler != null) {
            // Deletes the cache file unless closeFile already saved it.
            synchronized (cachedFileHandler) {
                cachedFileHandler.close();
            }
        }
    }

    public interface OnRangeRequestListener {
        void onRangeRequest(boolean slideTo);
    }
}
