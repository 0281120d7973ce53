/*
 * Holds one public, mutable static int counter that starts at zero.
 */
package app.belderia.videostatus.ratingdialog;

public  class Utility {
     public static int ratecnt=0;
}
