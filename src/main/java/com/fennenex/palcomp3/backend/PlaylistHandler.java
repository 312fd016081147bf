package com.fennenex.palcomp3.Backend;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 *
 * Handles operations on playlist: read playlist
*/

public class PlaylistHandler {

    // method to get the strings stored in the file
    // strings are separated by 0 (like \0)
    private ArrayList<String> getData(String filename) {
        // Splits the file into strings at each 0 char and trims each one. Characters after the
        // last 0 are dropped, so a file that does not end in 0 loses its final field. A read error
        // or missing file yields an empty list.
        ArrayList<String> data = new ArrayList<String>();
        try (FileInputStream fIn = Patterns.getContext().openFileInput(filename);
             InputStreamReader isr = new InputStreamReader(fIn)) {

            int inputRead;
            String word = "";

            //read from file until there is nothing to read
            while((inputRead = isr.read()) != -1) {
                if(inputRead == 0) {
                    data.add(word.trim());
                    word = "";
                }
                else {
                    // Chars are appended one at a time, decoded with the platform default charset.
                    word = word + String.format("%c", inputRead);
                }
            }

        } catch(IOException ioe) {
            ioe.printStackTrace();

            // set error
            data = new ArrayList<String>();
        }

        return data;
    }

    public ArrayList<PlaylistEntry> loadPlaylist(String filename) {
        // Returns null for a missing or empty file. Otherwise fields are read in a fixed cycle: 10
        // per song when the file starts with the block flag, 9 when it starts with the song id.
        // E.g. 20 strings in the newer layout give 2 songs, and 18 in the older layout also give
        // 2.
        Log.d("PlaylistHandler", filename);

        //playlist extracted to be returned
        ArrayList<PlaylistEntry> playlist;

        //load the playlist from file
        ArrayList<String> data = getData(filename);

        PlaylistEntry pEntry;

        //flag that indicates where to store the reading element in the playlist
        //0 for DBLOCK
        //1 for ID
        //2 for ARTIST NAME
        //3 for SONG DURATION
        //4 for FILENAME
        //5 for ARTIST IMAGE URL
        //6 for LYRICS
        //7 for SONG NAME
        //8 for ARTIST SMALL IMAGE
        //9 for ARTIST URL
        //above order is how the elements are stored in the file
        int controlFlag;

        //base index for playlist array (beginning on 0 or 1)
        int beginOn;

        //index in the playlist
        int pIndex;

        // checking if data is null or is empty (in case of file not found)
        if(data == null || data.size() == 0) {
            //stop and return null
            playlist = null;
        }
        else {
            // The first string decides the layout. "V" or "X" marks it as a block flag (newer
            // layout, cycle starts at 0). Anything else is read as a song id (older layout, cycle
            // starts at 1). The older layout has no block flag, so its entries keep the "X"
            // default.
            Log.d("PlaylistHandler", "data not null");
            // if data is not null or has any content to be read
            // check imported version
            if(data.get(0).compareTo("V") != 0 && data.get(0).compareTo("X") != 0) {
                //if old version
                beginOn = 1;
                controlFlag = 1;
            }
            else {
                //if new version
                beginOn = 0;
                controlFlag = 0;
            }

            //will store information of playlist
            playlist = new ArrayList<>();
            // Starts at -1 so the first created entry brings it to 0. Only case 0 (newer layout)
            // or case 1 (older layout) creates entries; every other case writes to the latest one.
            pIndex = -1;

            //loop through data to assign to correct place
            for(int i=0; i<data.size(); i++) {
                switch(controlFlag) {
                    //for DBLOCK
                    case 0:
                        if(beginOn == 0) {
                            pEntry = new PlaylistEntry();
                            playlist.add(pEntry);

                            pIndex++;
                        }

                        playlist.get(pIndex).setBlockDownload(data.get(i));

                        //update control flag so next string added to the corresponding category
                        controlFlag = 1;

                        break;

                    //for ID
                    case 1:
                        if(beginOn == 1) {
                            pEntry = new PlaylistEntry();
                            playlist.add(pEntry);

                            pIndex++;
                        }

                        playlist.get(pIndex).setSongId(data.get(i));

                        //update control flag so next string added to the corresponding category
                        controlFlag = 2;

                        break;

                    //for ARTIST NAME
                    case 2:
                        playlist.get(pIndex).setArtistName(data.get(i));

                        //update control flag so next string added to the corresponding category
                        controlFlag = 3;

                        break;

                    //for SONG DURATION
                    case 3:
                        playlist.get(pIndex).setSongDuration(data.get(i));

                        //update control flag so next string added to the corresponding category
                        controlFlag = 4;

                        break;

                    //for FILENAME
                    case 4:
                        playlist.get(pIndex).setSongFileName(data.get(i));

                        //update control flag so next string added to the corresponding category
                        controlFlag = 5;

                        break;

                    //for ARTIST IMAGE URL
                    case 5:
                        playlist.get(pIndex).setArtistImageUrl(data.get(i));

                        //update control flag so next string added to the corresponding category
                        controlFlag = 6;

                        break;

                    //for LYRIC
                    case 6:
                        // setSongLyric also marks the lyrics as loaded, so songs read from file
                        // report isLyricsLoaded() as true.
                        playlist.get(pIndex).setSongLyric(data.get(i));

                        //update control flag so next string added to the corresponding category
                        controlFlag = 7;

                        break;

                    //for SONG NAME
                    case 7:
                        playlist.get(pIndex).setSongName(data.get(i));

                        //update control flag so next string added to the corresponding category
                        controlFlag = 8;

                        break;

                    //for ARTIST SMALL IMAGE URL
                    case 8:
                        playlist.get(pIndex).setArtistSmallImageUrl(data.get(i));

                        //update control flag so next string added to the corresponding category
                        controlFlag = 9;

                        break;
                    case 9:
                        playlist.get(pIndex).setArtistUrl(data.get(i));

                        // Wraps to the start of the cycle for the layout in use. A trailing
                        // partial record leaves the last entry with only its first fields set.
                        if(beginOn == 0) {
                            //go back to control flag 0 (DBLOCK) for the new version
                            controlFlag = 0;
                        }
                        else {
                            //go back to control flag 1 (initial of each sequence) for the old version
                            controlFlag = 1;
                        }

                        break;

                }
            }
        }

        return playlist;
    }
}
