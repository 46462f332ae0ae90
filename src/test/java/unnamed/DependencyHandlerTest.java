/*
 * Each test writes info files into the ia and cd folders with info(), then run() writes a list
 * file holding one TAGS line and calls DependencyHandler.main in this JVM with the ia, cd and list
 * paths. The tests then read new.depend, full.depend, errors.depend and depend.log from out and
 * compare them with the expected text. Each list line starts with a newline and ends with a space,
 * with no newline after the last one. One test starts a child JVM through InfoFiles.java so that
 * the working folder can be set.
 */
package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.InfoFiles.info;

/**
 * Runs DependencyHandler on info files written under a temporary folder: ia is the installed area,
 * cd the CD, and out holds the list file and the lists written beside it.
 */
class DependencyHandlerTest
{
	/**
	 * JUnit gives each test a fresh folder, so info files never carry over between tests.
	 */
	@TempDir
	Path dir;

	private Path ia()
	{
		return dir.resolve("ia");
	}

	private Path cd()
	{
		return dir.resolve("cd");
	}

	/**
	 * Reading fails if the program never wrote the named file, so each assertion also checks that
	 * the file exists.
	 */
	private String out(String name) throws Exception
	{
		return InfoFiles.read(dir.resolve("out").resolve(name));
	}

	/**
	 * The list file goes into out, so the lists that the program writes beside it land there too.
	 */
	private void run(String iaArg, String cdArg, String... listLines) throws Exception
	{
		Path list = InfoFiles.write(dir.resolve("out"), "list", listLines);
		DependencyHandler.main(new String[] {iaArg, cdArg, list.toString()});
	}

	private void run(String tags) throws Exception
	{
		run(ia().toString(), cd().toString(), "TAGS=" + tags);
	}

	@Test
	void suiteListsDependenciesFirstThenItsComponentsAndPackages() throws Exception
	{
		info(cd(), "office", "SUITE=Y", "TAGS=writer calc", "VERSION=1.0");
		info(cd(), "writer", "PACKAGES=wcore wspell", "VERSION=1.0");
		info(cd(), "wcore", "VERSION=1.0");
		info(cd(), "wspell", "VERSION=1.0", "DEPENDS=wcore");
		info(cd(), "calc", "VERSION=1.0", "DEPENDS=base 1.0.0");
		info(cd(), "base", "VERSION=1.2");

		run("office");

		// base comes first because calc needs base 1.0.0 and the CD has 1.2. Then comes office,
		// then writer followed by its packages, where wspell stays after wcore, which it depends
		// on. calc comes last.
		assertEquals("\nbase \noffice \nwriter wcore wspell \ncalc ", out("new.depend"));
		assertEquals("\nbase \noffice \nwriter wcore wspell \ncalc ", out("full.depend"));
		assertEquals("", out("errors.depend"));
	}

	@Test
	void cdVersionAgainstInstalledVersion() throws Exception
	{
		// X: 2.3.0 against 2.3.4 is an allowable downgrade; Y: 2.3.1 against 2.3.4 is older;
		// Z: 1.10.0 against 1.9.5 is more recent, compared as numbers.
		info(ia(), "X", "VERSION=2.3", "PATCHVER=4");
		info(ia(), "Y", "VERSION=2.3", "PATCHVER=4");
		info(ia(), "Z", "VERSION=1.9", "PATCHVER=5");
		info(cd(), "X", "VERSION=2.3");
		info(cd(), "Y", "VERSION=2.3", "PATCHVER=1");
		info(cd(), "Z", "VERSION=1.10");

		run("X Y Z");

		// Y stays in full.depend but is dropped from new.depend. Its error line carries the CD
		// version 2.3.1, built from VERSION and PATCHVER.
		assertEquals("\nX \nZ ", out("new.depend"));
		assertEquals("\nX \nY \nZ ", out("full.depend"));
		assertEquals("4;Y;2.3.1\n", out("errors.depend"));
	}

	@Test
	void iuPackagesFollowTheirDependsAndALoopKeepsListedOrder() throws Exception
	{
		info(cd(), "iu", "PACKAGES=p1 p2 p3");
		info(cd(), "p1", "DEPENDS=p2");
		info(cd(), "p2", "DEPENDS=p3 1.0.0");
		info(cd(), "p3");
		info(cd(), "loop", "PACKAGES=q1 q2");
		info(cd(), "q1", "DEPENDS=q2");
		info(cd(), "q2", "DEPENDS=q1");

		run("iu loop");

		// p3, p2, p1 each follow what they depend on, so the listed order is reversed. q1 and q2
		// need each other, so they keep the order that PACKAGES gives.
		assertEquals("\niu p3 p2 p1 \nloop q1 q2 ", out("full.depend"));
		assertTrue(out("depend.log").contains("Circular depend loop occurring in packages of loop."));
	}

	@Test
	void errorCodesForTooNewDependencyMissingInfoFilesAndMissingTags() throws Exception
	{
		info(cd(), "A", "VERSION=1.0", "DEPENDS=B 2.0.0");
		info(cd(), "B", "VERSION=1.5");

		run("A nothing");

		assertEquals("\nB ", out("new.depend"));
		assertEquals("\nB \nA \nnothing ", out("full.depend"));
		// B is 1.5 but A needs 2.0.0, so only B is new, and A's line carries A's own version
		// 1.0.0. nothing has no info file and gets two lines, each with an empty version.
		assertEquals("1;A;1.0.0\n5;nothing;\n6;nothing;\n", out("errors.depend"));

		// This second run writes the same lists again. The list has no TAGS line, so errors.depend
		// becomes just "8" with no newline, and full.depend becomes empty.
		run(ia().toString(), cd().toString(), "NAME=no tags");

		assertEquals("8", out("errors.depend"));
		assertEquals("", out("full.depend"));
	}

	@Test
	void disabledInfoFileIsSkipped() throws Exception
	{
		info(cd(), "old", "STATE=DISABLED", "PACKAGES=x");
		info(cd(), "x", "VERSION=1.0");

		run("old");

		// old is listed but its package x is not added after it.
		assertEquals("\nold ", out("full.depend"));
	}

	@Test
	void optionalPackageFailingItsDependsLeavesLaterPackagesListed() throws Exception
	{
		info(cd(), "writer", "PACKAGES=wspell wextra", "VERSION=2.0");
		info(cd(), "wspell", "OPTIONAL=Y", "DEPENDS=dict");
		info(cd(), "wextra", "VERSION=2.0");
		info(cd(), "dict", "VERSION=1.0");

		run("writer");

		// wspell is dropped, but wextra still follows writer.
		assertEquals("\nwriter wextra ", out("new.depend"));
		assertEquals("\nwriter wextra ", out("full.depend"));
	}

	@Test
	void foldersGivenWithTrailingSeparatorLoadTheirInfoFiles() throws Exception
	{
		info(cd(), "A", "VERSION=1.0", "DEPENDS=B");
		info(cd(), "B", "VERSION=1.0");

		run(ia() + File.separator, cd() + File.separator, "TAGS=A");

		assertEquals("\nB \nA ", out("full.depend"));
	}

	@Test
	void nonNumericVersionPartIsABadVersion() throws Exception
	{
		info(cd(), "E", "VERSION=1.0", "DEPENDS=F");
		info(cd(), "F", "VERSION=1.x");

		run("E");

		// The bad version is logged padded with .0, yet F still comes before E and no error line
		// is written.
		assertEquals("\nF \nE ", out("new.depend"));
		assertEquals("\nF \nE ", out("full.depend"));
		assertEquals("", out("errors.depend"));
		assertTrue(out("depend.log").contains("Invalid version format, 1.x.0."));
	}

	@Test
	void componentWhoseDependsFailIsNotInstalledWhenItsSuiteIsNotListed() throws Exception
	{
		info(cd(), "office", "SUITE=Y", "TAGS=writer");
		info(cd(), "writer", "VERSION=1.0", "DEPENDS=base 2.0.0");
		info(cd(), "base", "VERSION=1.0");

		run("writer");

		// writer fails on base 1.0 against 2.0.0. With its suite not listed, only base is new.
		assertEquals("\nbase ", out("new.depend"));
		assertEquals("1;writer;1.0.0\n", out("errors.depend"));
	}

	@Test
	void dependencyInAnUnlistedSuiteIsKeptWhenTheSuiteTagIsPartOfAListedTag() throws Exception
	{
		info(cd(), "base", "SUITE=Y", "TAGS=core util");
		info(cd(), "core", "VERSION=1.0", "DEPENDS=util");
		info(cd(), "util", "VERSION=1.0");
		info(cd(), "database", "VERSION=1.0");

		run("core database");

		// The suite line for base comes first, then util ahead of core, which needs it.
		assertEquals("\nbase \nutil \ncore \ndatabase ", out("new.depend"));
	}

	@Test
	void listThatCannotBeCreatedEndsTheRunWithoutLists() throws Exception
	{
		info(cd(), "A", "VERSION=1.0");
		// A folder sitting at the path of new.depend stops that file from being created. The other
		// lists are still left empty.
		Files.createDirectories(dir.resolve("out").resolve("new.depend"));

		run("A");

		assertEquals("", out("full.depend"));
		assertEquals("", out("errors.depend"));
		assertTrue(out("depend.log").contains("Cannot create file, "));
	}

	@Test
	void bareListFileNameWritesTheListsInTheWorkingFolder() throws Exception
	{
		info(cd(), "A", "VERSION=1.0");
		Path list = InfoFiles.write(dir.resolve("out"), "list", "TAGS=A");

		// The list is named without a folder and the child's working folder is out, so the lists
		// must appear in out.
		InfoFiles.java(list.getParent(), "unnamed.DependencyHandler", ia().toString(), cd().toString(), "list");

		assertEquals("\nA ", out("full.depend"));
	}
}
