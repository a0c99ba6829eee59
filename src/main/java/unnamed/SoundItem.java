/*
 * An immutable pair set once in the constructor; SoundAdapter shows the icon from iconUrl and a
 * name built from fileName.
 */
package unnamed;

/**
 * One background sound of the ambient sound page: its file in assets/bgeffect and its icon URL.
 */
public class SoundItem {

    private final String fileName;
    private final String iconUrl;

    public SoundItem(String fileName, String iconUrl) {
        this.fileName = fileName;
        this.iconUrl = iconUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
