/*
 * Pairs an array of files with an integer index, both fixed at construction and returned as
 * stored.
 */
package unnamed;

import java.io.File;

public class FileBatch {
    private File[] files;
    private int index;

    public FileBatch(File[] files, int index) {
        this.files = files;
        this.index = index;
    }

    public File[] getFiles() {
        return this.files;
    }

    public int getIndex() {
        return this.index;
    }
}
