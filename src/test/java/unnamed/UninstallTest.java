/*
 * Each test writes info files into ia, then run() writes a list with one TAGS line and passes it
 * to InfoFiles.uninstall. The tests then read uninstall.depend, one line of tags each followed by
 * a space and ended by a newline. They also read errors.depend, whose lines are a code, the tag
 * that stays, an empty field and the tag that needs it, and errors.depend.txt, which uses NAME
 * values.
 */
package unnamed;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.InfoFiles.info;

/**
 * Runs uninstall, each case in a child JVM, on an installed area written under a temporary
 * folder; the list file and the files written beside it are in out.
 */
class UninstallTest
{
	@TempDir
	Path dir;

	private Path ia()
	{
		return dir.resolve("ia");
	}

	private String out(String name) throws Exception
	{
		return InfoFiles.read(dir.resolve("out").resolve(name));
	}

	private void run(String tags) throws Exception
	{
		InfoFiles.uninstall(ia(), InfoFiles.write(dir.resolve("out"), "list", "TAGS=" + tags));
	}

	@Test
	void suiteGoesAfterItsIUWhosePackagesGoDependentsFirst() throws Exception
	{
		info(ia(), "office", "SUITE=Y", "TAGS=writer");
		info(ia(), "writer", "PACKAGES=wspell wcore wui");
		info(ia(), "wspell", "DEPENDS=wcore");
		info(ia(), "wcore");
		info(ia(), "wui", "DEPENDS=wspell 1.0.0");

		run("office");

		// Packages go dependents first: wui needs wspell, which needs wcore. Then comes their IU
		// writer, and the suite goes last.
		assertEquals("wui wspell wcore writer office \n", out("uninstall.depend"));
		assertEquals("", out("errors.depend"));
	}

	@Test
	void childThatAnotherSuiteListsStaysInstalled() throws Exception
	{
		info(ia(), "S1", "SUITE=Y", "TAGS=a b");
		info(ia(), "S2", "SUITE=Y", "TAGS=b c");
		info(ia(), "a");
		info(ia(), "b");
		info(ia(), "c");

		run("S1");

		// b stays because S2 also lists it, so only a and S1 are removed.
		assertEquals("a S1 \n", out("uninstall.depend"));
	}

	@Test
	void componentThatAnotherStillNeedsStaysInstalled() throws Exception
	{
		info(ia(), "office", "SUITE=Y", "TAGS=writer calc", "NAME=\"Office Suite\"", "VISIBLE=Y");
		info(ia(), "writer", "PACKAGES=wcore wspell", "NAME=Writer");
		info(ia(), "wcore", "NAME=Writer core");
		info(ia(), "wspell", "DEPENDS=wcore");
		info(ia(), "calc", "DEPENDS=base 1.0.0", "NAME=Calc", "VISIBLE=yes");
		info(ia(), "base", "NAME=Base library", "VISIBLE=Y");
		info(ia(), "draw", "DEPENDS=base", "NAME=Draw", "VISIBLE=Y");

		run("office base");

		assertEquals("calc wspell wcore writer office \n", out("uninstall.depend"));
		// draw is not listed and needs base, so base stays while the rest of office goes.
		// distinct() allows the same line to be written more than once.
		assertEquals(List.of("7;base;;draw"), out("errors.depend").lines().distinct().toList());
		assertEquals("Cannot uninstall Base library.\nIt is required for\n\tDraw\n\n", out("errors.depend.txt"));
	}

	@Test
	void listedTagWithoutInfoFileThatAnotherNeedsEnds() throws Exception
	{
		info(ia(), "paint", "DEPENDS=ghost");

		run("ghost");

		// ghost has no info file but paint needs it, so the run ends with nothing to uninstall.
		assertEquals("7;ghost;;paint\n", out("errors.depend"));
		assertEquals("", out("uninstall.depend"));
	}

	@Test
	void componentThatStaysBlocksWhatItDependsOn() throws Exception
	{
		// d stays as S2 lists it, and D stays as E needs it; each blocks what it depends on.
		info(ia(), "S1", "SUITE=Y", "TAGS=a d");
		info(ia(), "S2", "SUITE=Y", "TAGS=d");
		info(ia(), "a");
		info(ia(), "d", "DEPENDS=x");
		info(ia(), "x");
		info(ia(), "Y");
		info(ia(), "X");
		info(ia(), "D", "DEPENDS=X");
		info(ia(), "E", "DEPENDS=D");

		run("Y X D x S1");

		// Both lists are sorted because their order is not pinned. Y and a have no dependents, so
		// they go with S1.
		assertEquals(List.of("7;D;;E", "7;X;;D", "7;x;;d"), out("errors.depend").lines().sorted().toList());
		assertEquals(List.of("S1", "Y", "a"), List.of(out("uninstall.depend").trim().split(" ")).stream().sorted().toList());
	}

	@Test
	void componentsThatNeedEachOtherAreRemovedTogether() throws Exception
	{
		info(ia(), "X", "DEPENDS=D");
		info(ia(), "D", "DEPENDS=X");

		run("X D");

		// X and D need only each other and both are listed, so neither blocks the other.
		assertEquals("D X \n", out("uninstall.depend"));
		assertEquals("", out("errors.depend"));
	}

	@Test
	void bareListFileNameWritesTheListsInTheWorkingFolder() throws Exception
	{
		info(ia(), "a");
		Path list = InfoFiles.write(dir.resolve("out"), "list", "TAGS=a");

		// The list name has no folder and the child runs in out, so uninstall.depend must be
		// written there.
		InfoFiles.java(list.getParent(), "unnamed.uninstall", ia().toString(), "list");

		assertEquals("a \n", out("uninstall.depend"));
	}
}
