/*
 * Works out which installed components can be uninstalled. Every <tag>.info properties file in the
 * info directory is read into static tag maps, from which parent, dependent and IU-package
 * relations are derived, and the TAGS list of the requested file is expanded into a candidate
 * stack. A candidate is removed only when each parent is also a candidate and no required
 * dependent stays installed; blocked ones go as code 7 lines to errors.depend. The removal order,
 * with each IU preceded by its packages, goes on one line to uninstall.depend, and the blocked
 * pairs are then reread and summarised by display name in errors.depend.txt.
 */
package unnamed;

import common.ErrorLog;
import common.ErrorMessages;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

public class uninstall
{
	public static ErrorLog log;
	/**
	 * Caps the candidate loop: once 100 blocked dependents have been recorded, the remaining
	 * candidates are left unprocessed.
	 */
	public static final int maxErrors = 100;
	public static int numErrors = 0;
	/**
	 * output receives uninstall.depend and errors receives errors.depend; main opens both before
	 * any write.
	 */
	static FileWriter output = null;
	static FileWriter msg_file = null;
	static FileWriter errors = null;
	static String infoDir;
	static String outputFN; 
	static String errorsFN; 
	static Properties prop;
	static String fs = System.getProperty("file.separator");

	/**
	 * Maps keyed by tag, the info file name before .info: children, dependencies, parents,
	 * dependents and expands hold Vectors of tags, type holds SUITE, IU or PKG, names and visible
	 * hold display names, alias maps a package inside an IU to that IU, and tag holds Integer 1 as
	 * a set marker.
	 */
	static Hashtable children = new Hashtable();
	static Hashtable type = new Hashtable();
	static Hashtable optional = new Hashtable();
	static Hashtable dependencies = new Hashtable();
	static Hashtable visible = new Hashtable();
	static Hashtable names = new Hashtable();
	static Hashtable dependents = new Hashtable();	
	static Hashtable parents = new Hashtable();	
	static Hashtable tag = new Hashtable();	
	static Hashtable alias = new Hashtable();	
	static Hashtable expands = new Hashtable();
	/**
	 * removed keeps removal order; done marks every tag ever pushed as a candidate; shared marks a
	 * tag that stays installed; waiting marks a tag that has pushed its dependents.
	 */
	static Stack candidates = new Stack();
	static Hashtable shared = new Hashtable();
	static Stack removed = new Stack();
	static Hashtable done = new Hashtable();
	static Hashtable waiting = new Hashtable();


	/**
	 * Pushes name unless it is a package inside an IU, already shared or already removed, and
	 * marks it done, then recurses into its children, so selecting a suite selects its whole
	 * subtree. The same name can be pushed more than once; the main loop drops copies that are
	 * already removed.
	 */
	static void addCandidate(String name)
	{
		if(alias.get(name) == null && shared.get(name) == null 
		   && removed.search(name) == -1)
		{
			candidates.push(name);
			done.put(name, new Integer(1));
		}
		Vector vc;
		if((vc = (Vector)children.get(name)) != null)
		{
			for(int i = 0; i < vc.size(); i++)
			{
				addCandidate((String)vc.elementAt(i));
			}
		}
	}


	/**
	 * Records the type of the properties currently in prop; whatIsMyType never returns null, so
	 * every info file gets a type entry.
	 */
	static void addList(Hashtable ht, String tagName)
	{
		String value = whatIsMyType(tagName);
		if(value != null)
		{
			ht.put(tagName, value);
		}
	}


	static void addList(Hashtable ht, String propKey, String tagName)
	{
		String value = prop.getProperty(propKey);
		if(value != null)
		{
			// Every double quote becomes a space and the ends are trimmed, so a quoted value such
			// as "yes" is stored as yes; absent keys store nothing.
			value = value.replace('"',' ').trim();
			ht.put(tagName, value);
		}
	}


	/**
	 * DEPENDS is split on commas and each entry cut to its first word, dropping any version, so a
	 * value a 1.0, b gives [a, b]; TAGS and PACKAGES are split on whitespace. propKey is compared
	 * by identity, which matches because callers pass the same DEPENDS literal.
	 */
	static void addVectorList(Hashtable ht, String propKey, String tagName)
	{
		String list = prop.getProperty(propKey);
		if(list != null)
		{
			list = list.replace('"',' ').trim();
			StringTokenizer st; 
			if(propKey == "DEPENDS")
			{
				st = new StringTokenizer(list, ",", false);
			}
			else
			{
				st = new StringTokenizer(list);
			}
			Vector vc = new Vector(); 
			while(st.hasMoreTokens())
			{
				if(propKey == "DEPENDS")
				{
					String tagWOVer = getDependTag(st.nextToken());
					if(tagWOVer != null)
					{
						vc.addElement(tagWOVer);
					}
				}
				else
				{
					vc.addElement(st.nextToken());
				}
			}
			ht.put(tagName, vc);
		}
	}


	/**
	 * Each close has its own catch, so a writer left null by a failed open does not stop the other
	 * from closing.
	 */
	static void closeAllFiles()
	{
		log.close();
		try
		{
			output.close();
		}
		catch(Exception e) {}
		try
		{
			errors.close();
		}
		catch(Exception e) {}
	}


	static void closeAndExit(int exitCode)
	{
		closeAllFiles();
		System.exit(exitCode);
	}


	/**
	 * Returns the first whitespace-separated word of one DEPENDS entry, or null after logging when
	 * the entry is blank.
	 */
	static String getDependTag(String tagWithVer)
	{
		StringTokenizer verTokens = new StringTokenizer(tagWithVer);
		try
		{
			String tag = verTokens.nextToken();
			tag = tag.trim();
			return tag;
		}
		catch(NoSuchElementException e)
		{
			log.info("Unable to extract name from dependency for " + tagWithVer + ".");
		}
		return null;
	}


	/**
	 * Climbs through the first parent of each tag until it reaches one marked visible and returns
	 * it; with no visible ancestor it returns the topmost tag reached, or tag itself when it has
	 * no parents.
	 */
	static String getVisibleParent(String tag)
	{
		String name = null;
		String curTag = tag;
		while(name == null)
		{
			name = (String)visible.get(curTag); 
			if(name == null)
			{
				Vector vParents = (Vector)parents.get(curTag);
				if(vParents != null)
				{
					curTag = (String)vParents.firstElement();
				}
				else
				{
					break;
				}
			}
		}
		return curTag;
	}


	public static void main(String[] args)
	{
		int numExpectedParams = 2;

		// get parameters
		if (args.length == numExpectedParams)
		{
			infoDir = args[0];
			File uninstallComps = new File(args[1]).getAbsoluteFile();

			// The log, uninstall.depend and errors.depend all go in the directory of the uninstall
			// list file.
			log = new ErrorLog(uninstallComps.getParent(), fs);

			if (log.created == true)
			{
				outputFN = uninstallComps.getParent() + fs + "uninstall.depend";

				errorsFN = uninstallComps.getParent() + fs + "errors.depend";

				try
				{
					output = new FileWriter(outputFN);
				}
				catch(Exception e)
				{
					log.error("Cannot open output file: " + outputFN);
					closeAndExit(1);
				}
				try
				{
					errors = new FileWriter(errorsFN);
				}
				catch(Exception e)
				{
					log.error("Cannot open errors file: " + errorsFN);
					closeAndExit(1);
				}
			}
			else
			{
				System.exit(1);
			}
		}
		else
		{
			System.out.println("Usage: uninstall <Installed Area location> <filename>.");
			System.exit(1);
		}

		File dir = new File(infoDir); 
		// list returns null when infoDir is not a readable directory.
		String[] files = dir.list(); 

		if(files == null) 
		{
			log.info("No info files found, unable to determine dependencies for uninstall list."); 
			closeAndExit(1);
		}

		int i;
		for (i = 0; i < files.length; i++)
		{
			// A file counts only when its second dot-separated part is info: suiteA.info gives tag
			// suiteA, while a.b.info is skipped.
			StringTokenizer st = new StringTokenizer(files[i], ".",false); 
			String tagName = st.nextToken();
			if(st.hasMoreTokens() && st.nextToken().equals("info"))
			{
				// prop is replaced for each file, and whatIsMyType, addList, addVectorList and
				// setNames read it, so they must run before the next file is loaded.
				prop = new Properties();
				try
				{
					FileInputStream input = new FileInputStream(infoDir + fs + files[i]);
					prop.load(input);
					input.close(); 
				}
				catch(Exception e)
				{
					log.error("Error reading properties from the info files.");
					closeAndExit(1); 
				}
				// Suites take children from TAGS and IUs from PACKAGES; plain packages get no
				// children entry.
				if(whatIsMyType(tagName) == "SUITE")
				{
					addVectorList(children, "TAGS", tagName);
				}
				else if(whatIsMyType(tagName) == "IU")
				{
					addVectorList(children, "PACKAGES", tagName);
				}
				addVectorList(dependencies, "DEPENDS", tagName);
				addList(type,tagName);
				addList(optional, "OPTIONAL", tagName);
				setNames(tagName, prop, names, visible);
			}
		}


		/*	Fill in tag HashTable 
			and alias (contains all aliases)
			also fill in expands hashtable with IUs 
			that are expanded  
		*/

		Hashtable[] ha = {children, type, optional, dependencies};
		// Every key and every child or dependency name becomes a tag. A child of an IU is mapped
		// in alias to that IU, and the IU's packages are ordered for expands: packages without
		// DEPENDS come first, then each pass moves any package whose dependencies are no longer
		// waiting in vctmp. Example: a has no DEPENDS, b depends on c and c on a; vc1 starts as
		// [a], the first pass moves c and the second moves b, giving [a, c, b].
		for(i = 0; i < ha.length; i++)
		{
			Enumeration e = ha[i].keys();
			while(e.hasMoreElements())
			{
				String tname = (String)e.nextElement(); 
				tag.put(tname, new Integer(1)); // Fill in tag HashTable
				if(ha[i] == children || ha[i] == dependencies)
				{
					Vector vc = (Vector)ha[i].get(tname);
					Vector vc1 = new Vector(); // IUs that can be expanded
					Vector vctmp = new Vector();
					for(int j = 0; j < vc.size(); j++)
					{
						String tname1 = (String)vc.elementAt(j);
						tag.put(tname1, new Integer(1)); // Fill in tag HashTable
						String t = (String)type.get(tname);
						if(ha[i] == children && t != null && t.equals("IU"))
						{
							// tname1 is packaged in IU tname
							alias.put(tname1, tname); 

							if(dependencies.get(tname1) == null)
							{
								vc1.addElement(tname1);
							}
							else
							{
								vctmp.addElement(tname1);
							}
						}
					}
					// order the IU's packages by their dependencies on each other
					boolean addMore = true; 
					while(vctmp.size() != 0 && addMore)
					{
						addMore = false; 
						for(int k = 0; k < vctmp.size(); k++)
						{
							String tname1 = (String)vctmp.elementAt(k);
							boolean solveDP = true; 
							Vector vcdp;
							if((vcdp = (Vector)dependencies.get(tname1)) != null)
							{
								for(int m = 0; m < vcdp.size(); m++)
								{
									String tnamedp = (String)vcdp.elementAt(m); 
									int n; 
									for(n = 0; n < vctmp.size(); n++)
									{
										if(tnamedp.compareTo((String)vctmp.elementAt(n)) == 0)
										{
											solveDP = false; 
											break; 
										}
									}
									// A dependency still waiting in vctmp ends the scan of this
									// package's dependencies.
									if(n != vctmp.size()) break;
								}
							}
							if(solveDP)
							{
								addMore = true; 
								vctmp.removeElement(tname1); 
								vc1.addElement(tname1); 
								// k-- keeps the index on the element that slid into the removed
								// slot.
								k--; 
							}
						}
					}
					// Packages left over depend on each other in a cycle and are left out of
					// expands.
					if(vctmp.size() != 0)
					{
						log.error("Error dependency in " + tname); 
					}
					if(vc1.size() > 0)
					{
						expands.put(tname, vc1);
					}
				}
			}
		}

		// Packages inside IUs are dropped from tag, so they get no parents entries, their own
		// DEPENDS create no dependents entries, and they are handled through their IU.
		Enumeration e = alias.keys();
		while(e.hasMoreElements())
		{
			uninstall.tag.remove(e.nextElement());
		}

		e = uninstall.tag.keys();
		while(e.hasMoreElements())
		{
			String tname = (String)e.nextElement(); 
			Vector vc;
			if(alias.get(tname) != null) 
			{
				uninstall.tag.remove(tname);
				continue; // cannot be parent 
			}
			if((vc = (Vector)children.get(tname)) != null)
			{
				// Fill in parents Hashtable 
				for(i = 0; i < vc.size(); i++)
				{
					String tname1 = (String)vc.elementAt(i); 
					// optional children and IU contents get no parents
					if(optional.get(tname1) != null || alias.get(tname1) != null)
					{
						continue; // cannot add to parents 
					}
					Vector vc1;
					if((vc1 = (Vector)parents.get(tname1)) != null)
					{
						vc1.addElement(tname);
					}
					else
					{
						vc1 = new Vector(); 
						vc1.addElement(tname); 
						parents.put(tname1, vc1); 
					}
				}
			}
			// Fill in dependents Hashtable
			if((vc = (Vector)dependencies.get(tname)) != null)
			{
				for(i = 0; i < vc.size(); i++)
				{
					String tname1 = (String)vc.elementAt(i); 
					// A dependency on a package inside an IU is recorded against the IU, since
					// only the IU can be a candidate.
					if(alias.get(tname1) != null) 
						tname1 = (String)alias.get(tname1); 
					Vector vc1; 
					if((vc1 = (Vector)dependents.get(tname1)) != null)
					{
						vc1.addElement(tname);
					}
					else
					{
						vc1 = new Vector(); 
						vc1.addElement(tname); 
						dependents.put(tname1, vc1); 
					}
				}
			}
		}



		// The uninstall list is a properties file whose TAGS value lists tags separated by
		// whitespace; if TAGS is missing the tokenizer constructor fails and the catch exits with
		// code 0 without writing uninstall.depend.
		try
		{
			Properties compTags = new Properties();
			FileInputStream input = new FileInputStream(new File(args[1]).getPath());
			compTags.load(input);
			input.close();
			String compTagsList = compTags.getProperty("TAGS");
			StringTokenizer tags = new StringTokenizer(compTagsList);
			if(tags != null)
			{
				while(tags.hasMoreTokens())
				{
					String tag = tags.nextToken().trim();
					addCandidate(tag);
				}
			}
		}
		catch(Exception e1)
		{
			log.info("Unable to read uninstall list."); 
			closeAndExit(0);
		}

		// Each pass peeks at the top candidate instead of popping it, so a candidate that pushes
		// dependents is revisited after they are resolved. Example: lib has dependent app and both
		// are listed; app is pushed on top and removed first, then lib finds app in removed and is
		// removed too.
		while(!candidates.empty() && numErrors < maxErrors)
		{
			boolean next = false; 
			boolean blocked = false;
			String tname = (String)candidates.peek(); 
			// A tag can be on the stack more than once; later copies are dropped once it is
			// removed.
			if(removed.search(tname) != -1)
			{
				candidates.pop();
				continue;
			}

			Vector vc; 
			if((vc = (Vector)parents.get(tname)) != null)
			{
				// If a parent is not being removed,
				// tname is shared and cannot be uninstalled 
				for(i = 0; i < vc.size(); i++)
				{
					// A parent that was never a candidate stays installed, so this child is kept
					// and marked shared.
					if(done.get(vc.elementAt(i)) == null)
					{
						candidates.pop();
						shared.put(tname, new Integer(1));
						next = true; 
						break;
					}
				}
			}
			if(!next)
			{
				if((vc = (Vector)dependents.get(tname)) != null)
				{
					for(i = 0; i < vc.size(); i++)
					{
						String tname1 = (String)vc.elementAt(i); 
						if(removed.search(tname1) == -1)
						{
							// A required dependent that is not selected, or one that stays
							// installed, blocks tname and is recorded as "7;tname;;dependent". An
							// optional or already selected dependent is pushed on top, so it is
							// resolved before tname is looked at again; one still pending then is
							// in a dependency loop with tname and is not pushed again.
							if((optional.get(tname1) == null && done.get(tname1) == null)
							   || shared.get(tname1) != null) 
							{
								log.info(tname1 + " depends on " + tname); 
								log.info(tname + " cannot be removed."); 
								
								// A line such as 7;lib;;app is read back below as three tokens,
								// because StringTokenizer skips the empty field.
								write(errorsFN, ErrorMessages.unableToRemove + ";" + tname 
									  + ";;" + tname1);

								numErrors = numErrors + 1; 
								blocked = true; 
								// tname stays installed and so blocks the tags it depends on.
								shared.put(tname, new Integer(1));
							}
							else if(waiting.get(tname) == null)
							{
								addCandidate(tname1); 
								next = true;
							}
						}
					}
					// Marking tname waiting means that on its next visit dependents still pending
					// are not pushed again, which ends dependency loops.
					if(next) waiting.put(tname, new Integer(1));
				}
				if(!next)
				{
					candidates.pop();
					// Only tags with an info file and no blocking dependent are recorded as removed.
					if(blocked) continue;
					// type is filled only from info files, so a tag known only as a child,
					// dependency or list entry is logged instead of removed.
					if(type.get(tname) != null)
					{
						removed.push(tname); 
					}
					else // tname is not valid component  
					{
						log.info("No info file exists for " + tname + "."); 
						log.info(tname + " is not a valid component."); 
					}
				}
			}
		}

		// A suite that was not selected is still removed when every child ended up removed, or
		// when it lists no children; every info file has a type entry, so t is not null here.
		for(i = 0; i < files.length; i++)
		{
			StringTokenizer st = new StringTokenizer(files[i], ".", false); 
			String tagName = st.nextToken();
			if(st.hasMoreTokens() && st.nextToken().equals("info"))
			{
				String t = (String)type.get(tagName); 
				if(t.equals("SUITE") && removed.search(tagName) == -1)
				{
					Vector vc;
					if((vc = (Vector)children.get(tagName)) != null)
					{
						int j; 
						for(j = 0; j < vc.size(); j++)
						{
							String tname = (String)vc.elementAt(j); 
							if(removed.search(tname) == -1) 
								break; 
						}
						if(j == vc.size())
							removed.push(tagName);
					}
					else removed.push(tagName); 
				}
			}
		}
		// Stack elements enumerate from the bottom, so tags appear in removal order, each IU
		// preceded by its packages in reverse of the expands order; expands [a, c, b] for X prints
		// b c a X.
		String outputLine = "";
		e = removed.elements();
		while(e.hasMoreElements())
		{
			String key = (String)e.nextElement(); 

			// if key is in expands hashtable 
			// then print components in expand list
			Vector vc;
			if((vc = (Vector)expands.get(key)) != null)
			{
				for(i = vc.size() - 1; i >= 0; i--)
				{
					outputLine += vc.elementAt(i) + " ";
				}
			}
			outputLine += key + " "; 
		}

		if(outputLine.length() > 0)
		{
			write(outputFN, outputLine); 
		}

		// The log is closed here too, so problems below are reported on the console.
		closeAllFiles();

		try
		{
			BufferedReader brErr = new BufferedReader(new FileReader(errorsFN));

			String line;
			Hashtable htReq = new Hashtable();

			// Blocked pairs are grouped by the blocked component, keeping each required-for
			// component only once.
			while((line = brErr.readLine()) != null)
			{
				StringTokenizer st = new StringTokenizer(line, ";");
				if(st.countTokens() == 3)
				{
					String err = st.nextToken();

					if(err.equals(Integer.toString(ErrorMessages.unableToRemove)))
					{
						// Both tags are raised to their visible ancestors, so a hidden package
						// reports the visible suite above it.
						String tagVisible = getVisibleParent(st.nextToken());
						String tagRefVisible = getVisibleParent(st.nextToken());

						Vector vReq = (Vector)htReq.get(tagVisible);
						if(vReq == null)
						{
							Vector vNew = new Vector();
							vNew.addElement(tagRefVisible);
							htReq.put(tagVisible, vNew);
						}
						else
						{
							if(vReq.indexOf(tagRefVisible) < 0)
							{
								vReq.addElement(tagRefVisible);
							}
						}
					}
				}
			}
			brErr.close();

			try
			{
				String message = new String();
				Enumeration tags = htReq.keys();

				while(tags.hasMoreElements())
				{
					String tag = (String)tags.nextElement();

					// names holds the NAME property, or the tag itself when NAME is absent.
					message = message + "Cannot uninstall " + names.get(tag) + ".\n";

					Vector vReq = (Vector)htReq.get(tag);
					message = message + "It is required for\n";

					for(int ii = 0; ii < vReq.size(); ii++)
					{
						message = message + "\t" + names.get(vReq.elementAt(ii)) + "\n";
					}
					message = message + "\n";
				}

				// The summary is written to errors.depend.txt even when it is empty.
				msg_file = new FileWriter(errorsFN + ".txt");
				msg_file.write(message);  
				msg_file.close(); 
			}
			catch(Exception e1)
			{
				System.out.println("Cannot write to file, " + errorsFN + ".txt.\n");
			}
		}
		catch(IOException e1)
		{		
			System.out.println("Cannot read file, " + errorsFN + ".\n");
		}
	}


	/**
	 * Builds a one-line message naming the visible ancestors of tag and ref, with fixed text if
	 * that lookup throws.
	 */
	static String messageCantUninstall(String tag, String ref)
	{
		try
		{
			return (getVisibleParent(tag) + " cannot be uninstalled " +
					"because it is required for " + getVisibleParent(ref));
		}
		catch(Exception e)
		{
		}
		return "Cannot uninstall selected components because "
			+ "they are needed for other suites";
	}

	// For debug////////////////////////start
	static void printParentsDepends()
	{
		log.info("Parents and dependents: "); 
		Enumeration tagList = tag.keys();
		while(tagList.hasMoreElements())
		{
			String curTag = (String)tagList.nextElement();
			log.info("##########################");
			log.info(curTag);

			log.info("Type: " + type.get(curTag));

			String outputLine = "parents: ";
			Vector parentsList;
			if((parentsList = (Vector)parents.get(curTag)) != null)
			{
				for(int i = 0; i < parentsList.size(); i++)
				{
					outputLine += parentsList.elementAt(i) + " ";
				}
			}		
			log.info(outputLine);

			outputLine = "Dependents: ";
			Vector dependentsList;
			if((dependentsList = (Vector)dependents.get(curTag)) != null)
			{
				for(int i = 0; i < dependentsList.size(); i++)
				{
					outputLine += dependentsList.elementAt(i) + " ";
				}
			}		
			log.info(outputLine);
			log.info("##########################");
			log.info("");
		}
	}


	static void printTagList()
	{
		// Logs every key of tag on one line; once main has pruned them, packages inside IUs are
		// absent.
		String outputLine = "Tags: ";

		Enumeration tagList = tag.keys();
		while(tagList.hasMoreElements())
		{
			outputLine += tagList.nextElement() + " ";
		}		
		log.info(outputLine); 
	}
	// For debug////////////////////////end	


	static void setNames(String tag, Properties prop, Hashtable htNames, Hashtable htVisible)
	{
		String name = prop.getProperty("NAME");
		if(name != null)
		{
			name = name.replace('"',' ').trim();
		}
		else
		{	
			name = tag;
		}
		htNames.put(tag, name);

		String value = prop.getProperty("VISIBLE");
		if(value != null)
		{
			value = value.replace('"',' ').trim().toUpperCase();
			if(value.startsWith("Y"))
			{
				htVisible.put(tag, name);
			}
		}
	}


	/**
	 * Reads the properties of the file being loaded, not tagName: a SUITE key gives SUITE, else
	 * PACKAGES gives IU, else PKG. The results are literals, which lets main compare them with ==.
	 */
	static String whatIsMyType(String tagName)
	{
		String type = ""; 

		if(prop.getProperty("SUITE") != null)
		{
			type = "SUITE"; 
		}
		else if(prop.getProperty("PACKAGES") != null)
		{
			type = "IU"; 
		}
		else 
		{
			type = "PKG"; 
		}

		return type; 
	}


	/**
	 * Any name other than errorsFN goes to the uninstall.depend writer; each write adds a newline
	 * and flushes.
	 */
	static void write(String fileName, String message)
	{
		FileWriter file; 
		if(fileName.equals(errorsFN))
		{
			file = errors;
		}
		else
		{
			file = output;
		}
		try
		{
			file.write(message + "\n");
			file.flush();
		}
		catch(IOException e)
		{
			System.out.println("Cannot write to file, " + 
							   fileName + ".\n");
		}
	}
}
