package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {
    void trimMemory(int level);
    void clearMemory();
    void put(Bitmap bitmap);
    Bitmap d(int width, int height, Bitmap.Config config);
    Bitmap e(int width, int height, Bitmap.Config config);
}
