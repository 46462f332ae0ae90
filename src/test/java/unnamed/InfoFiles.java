package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Writes the info and list files the tests feed the programs, and reads what the programs write.
 */
class InfoFiles
{
	/* Write dir/name with one property a line, creating dir. */
	static Path write(Path dir, String name, String... lines) throws IOException
	{
		Files.createDirectories(dir);
		return Files.writeString(dir.resolve(name), String.join("\n", lines) + "\n");
	}

	static Path info(Path dir, String tag, String... lines) throws IOException
	{
		return write(dir, tag + ".info", lines);
	}

	static String read(Path file) throws IOException
	{
		return Files.readString(file);
	}

	/* Run uninstall in a child JVM, since it keeps static state and calls System.exit. */
	static void uninstall(Path installedArea, Path list) throws Exception
	{
		java(null, "unnamed.uninstall", installedArea.toString(), list.toString());
	}

	/* Run a program in a child JVM whose working folder is workDir, or this one's when null. */
	static void java(Path workDir, String... mainAndArgs) throws Exception
	{
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
			"-cp", System.getProperty("java.class.path")));
		command.addAll(List.of(mainAndArgs));
		Process p = new ProcessBuilder(command).directory(workDir == null ? null : workDir.toFile()).inheritIO().start();
		boolean ended = p.waitFor(30, TimeUnit.SECONDS);
		if(!ended)
			p.destroyForcibly();
		assertTrue(ended, mainAndArgs[0] + " did not end");
		assertEquals(0, p.exitValue());
	}
}
