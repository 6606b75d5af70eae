/*
 * Orders File objects by lastModified, newest first, for sorting lists of files; the activity
 * argument is not kept.
 */
package app.listeners;

import java.io.File;
import java.util.Comparator;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityCreation;

// Comparator for sorting File objects by last modified time (newest first).
public class FileDateComparator implements Comparator {
    public FileDateComparator(ActivityCreation activity) {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        File f1 = (File) obj1;
        File f2 = (File) obj2;
        if (f1.lastModified() > f2.lastModified()) return -1;
        // Equal timestamps return 0; for example, 2,000 against 5,000 gives 1, which places the
        // older file after the newer one.
        return f1.lastModified() < f2.lastModified() ? 1 : 0;
    }
}
