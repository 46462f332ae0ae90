/*
 * Calls ExportProperty.main with a file path and checks that the file holds a java.home line with
 * this JVM's value, ended by a newline.
 */
package unnamed;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

class ExportPropertyTest
{
	@Test
	void writesJavaHomeToTheNamedFile(@TempDir Path dir) throws Exception
	{
		Path file = dir.resolve("props.txt");

		ExportProperty.main(new String[] {file.toString()});

		assertTrue(InfoFiles.read(file).contains("java.home=" + System.getProperty("java.home") + "\n"));
	}
}
