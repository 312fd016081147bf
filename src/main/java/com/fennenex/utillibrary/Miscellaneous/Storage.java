package com.fennenex.utillibrary.Miscellaneous;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

public class Storage {

    /**
     * Return the total of internal space
     * @return total of internal storage
     */
    public static long getTotalInternalStorageLong(){
        long total;
        // Returns storage for normal application
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The long getters exist from API 18. Older devices use the int getters, which are widened
        // to long here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Converts bytes to MiB (1048576 = 1024 * 1024). For example, 2621440 blocks of 4096
            // bytes give 10737418240 bytes, which is 10240 MiB.
            total = (totalBlocks * blockSize) / 1048576;
        } else {
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            total = (totalBlocks * blockSize) / 1048576;
        }
        return total;
    }

    /**
     * @see #getTotalInternalStorageLong
     */
    public static double getTotalInternalStorage(){
        double total;
        // Returns storage for normal application
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // The division is done on longs before assignment, so the fraction is already dropped:
            // 1.5 MiB becomes 1.0.
            total = (totalBlocks * blockSize) / 1048576;
        } else {
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            total = (totalBlocks * blockSize) / 1048576;
        }
        return total;
    }

    /**
     * Return the free space of internal space
     * @return free space of internal storage
     */
    public static double getFreeInternalStorage(){
        double free;

        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long availableBlocks = stat.getAvailableBlocks();
            long blockSize = stat.getBlockSize();
            // Available blocks are those usable by the app, which may be fewer than the total free
            // blocks.
            free = (availableBlocks * blockSize) / 1048576;
        } else {
            long availableBlocks = stat.getAvailableBlocksLong();
            long blockSize = stat.getBlockSizeLong();
            free = (availableBlocks * blockSize) / 1048576;
        }

        return free;
    }

    /**
     * Return the busy space of internal storage
     * @return busy space of internal storage
     */
    public static double getBusyInternalStorage(){
        // Both values are in MiB and come from two separate StatFs reads, so space can change
        // between them.
        return getTotalInternalStorage() - getFreeInternalStorage();
    }
}
