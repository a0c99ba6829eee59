package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One audio or video file: a row of the save_music table (see MusicDaoImpl) and an item of the
 * media lists.
 */
@Entity(tableName = "save_music")
public class AudioFileItem {
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String name;
    private String uri;
    private String path;
    private long size;
    private long duration;
    private boolean checkSelect;
    private String nameAlbum;
    private long timeModified;
    private String type;

    public AudioFileItem() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isCheckSelect() {
        return checkSelect;
    }

    public String getNameAlbum() {
        return nameAlbum;
    }

    public long getTimeModified() {
        return timeModified;
    }

    public void setTimeModified(long timeModified) {
        this.timeModified = timeModified;
    }

    public String getType() {
        return type;
    }
}
