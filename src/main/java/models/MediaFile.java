package models;

/**
 * One video row of the media store, as the video list reads it.
 */
public class MediaFile {
    public final int id;
    public final String name;
    public final String path;
    public final long size;
    public final int dateModified;
    public final int duration;

    public MediaFile(int id, String name, String path, long size, int dateModified, int duration) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.size = size;
        this.dateModified = dateModified;
        this.duration = duration;
    }
}
