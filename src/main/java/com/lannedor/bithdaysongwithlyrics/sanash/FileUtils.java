package com.lannedor.bithdaysongwithlyrics.sanash;

/**
 * folder2 holds the path of the saved video that ViewMyVideo plays, shares and deletes.
 */
public class FileUtils {

    public static String folder2;
}
