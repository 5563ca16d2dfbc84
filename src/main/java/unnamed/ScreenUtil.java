package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Screen arithmetic and image scaling for the screens' layouts.
 */
public final class ScreenUtil {

	/** value * percent / 100: 320 and 10 give 32. */
	public static int percent(int value, int percent) {
		// Truncates toward zero: 99 and 12 give 11.
		return value * percent / 100;
	}

	/** The image scaled to width x height, nearest pixel, transparency kept. */
	public static Image resizeImage(Image image, int width, int height) {
		int sourceWidth = image.getWidth();
		int sourceHeight = image.getHeight();
		int source[] = new int[sourceWidth * sourceHeight];
		image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int pixels[] = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Nearest source row, truncated: 100 rows scaled to 40 read row 39 * 100 / 40 = 97 for
			// y = 39.
			int row = y * sourceHeight / height * sourceWidth;
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = source[row + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}
}
