/*
 * Static file helpers: createEmptyFile only prints an IOException and leaves an existing file
 * untouched, while writeFileAppend adds bytes at the end and rethrows.
 */
package nova.traffic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	public static void createEmptyFile(File file) {
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeFileAppend(File file, byte[] data, int off, int len) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file, true)) {
			out.write(data, off, len);
		}
	}
}
