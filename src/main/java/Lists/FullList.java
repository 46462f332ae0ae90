/*
 * Builds a flat install order from a whitespace-separated tag string: for each top-level tag it
 * appends the component's dependencies, resolved recursively, then the dependencies of its
 * packages, then the component and its packages, so anything needed comes before what needs it.
 * The string done records every tag already placed and is shared by createList and getDepends,
 * which keeps a tag from being placed twice. Tags are compared case-insensitively throughout, and
 * each dependency or parent looked up becomes a new Component built from its tag and the input
 * tags.
 */
package Lists;

import PkgInfo.Component;
import PkgInfo.Constants;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.DependencyHandler;

public class FullList
{
    public Vector list;
	/**
	 * Tags already placed, each followed by a space.
	 */
	private String done;
	/**
	 * Kept from createList for building each Component, and for getDepends to see whether a shared
	 * parent is one of the input tags.
	 */
	private String inputTags;

	public FullList()
    {
		list = new Vector();
    }

	public Vector addToList(Vector alist, Component addition)
	{
		alist.addElement(addition);
    	return alist;
    }

	public Vector addToList(Vector alist, Vector addition)
	{
		if(addition.size() > 0)
		{
			for(int i=0; i< addition.size(); i++)
				alist.addElement(addition.elementAt(i));
			return alist;
		}
		else
			return alist;
    }

	/**
	 * Whole tokens are compared, so A is not found in the list AB C; a null list gives false.
	 */
	public boolean alreadyOnList(String aList, String tag)
	{
		boolean found = false;
		StringTokenizer tagList;
		String token;

		if(aList != null)
		{
			tagList = new StringTokenizer(aList);

			while(tagList.hasMoreTokens() && !found)
			{
				token = tagList.nextToken();
				token = token.trim();
				if(token.equalsIgnoreCase(tag))
					found = true;
			}
		}
		return found;
    }

	public boolean alreadyOnList(Vector aList, Component comp)
	{
		boolean found = false;

		if(!aList.isEmpty())
		{
		    for(int i=0; i < aList.size() && !found; i++)
		    {
				Component tmp = (Component)aList.elementAt(i);
				if(tmp.compTag.equalsIgnoreCase(comp.compTag))
	        	    found = true;
	    	}
		}
		return found;
    }

	public boolean alreadyOnList(Vector aList, String tag)
	{
		boolean found = false;

		if(!aList.isEmpty())
		{
		    for(int i=0; i < aList.size() && !found; i++)
		    {
				Component tmp = (Component)aList.elementAt(i);
				if(tmp.compTag.equalsIgnoreCase(tag))
	        	    found = true;
	    	}
		}
		return found;
    }

	public boolean alreadyOnParentList(Vector aList, String tag)
	{
		boolean found = false;

		if(!aList.isEmpty())
		{
		    for(int i=0; i < aList.size() && !found; i++)
		    {
				String tmp = (String)aList.elementAt(i);
				if(tmp.equalsIgnoreCase(tag))
	        	    found = true;
	    	}
		}
		return found;
    }

	/**
	 * Example: with tags A B and A depending on C, the list becomes C, C's packages, A, A's
	 * packages, then B's entries; a tag repeated in the input or already placed as a dependency is
	 * skipped.
	 */
	public void createList(String tags)
    {
		StringTokenizer tagList = new StringTokenizer(tags);
		inputTags = tags;
		done = new String();

		while(tagList.hasMoreTokens())
		{
			String token = tagList.nextToken();
			token = token.trim();
		    if(!alreadyOnList(done, token))
			{
				done = done + token + " ";
				System.out.println("Making a list of dependencies, working...");
				Component comp = new Component(token, inputTags);
				comp.top = true;
				list = addToList(list, getDepends(comp, comp));

				//get a vector of all packages for a component
				Vector pkgs = getPackages(comp);
				for(int i=0; i < pkgs.size(); i++)
				{
					Component tmpComp = (Component)pkgs.elementAt(i);
					System.out.println("Making a list of dependencies for " + tmpComp.compTag + ", working...");
					list = addToList(list, getDepends(tmpComp, comp));
				}

				list = addToList(list, comp);
				list = addToList(list, getPackages(comp));

				//add full package names to done list
				for(int j=0; j < list.size(); j++)
				{
					// Every tag on the list goes into done, including the packages of this
					// top-level component, which were added without being recorded.
					Component tmpComp = (Component)list.elementAt(j);
					if(!alreadyOnList(done, tmpComp.compTag))
					done = done + tmpComp.compTag + " ";
				}
			}
		}
    }

	/**
	 * True only if every comma-separated dependency, or for one with parents its first parent, is
	 * selected by the user or already installed; an empty string gives true. NewList overrides
	 * this, and getPackages calls the object's own version.
	 */
	public boolean dependsOK(String dependsStr)
	{
		StringTokenizer dependsList = new StringTokenizer(dependsStr,",");
		boolean ok = true;

		while(dependsList.hasMoreTokens())
		{
			Component tmpDepend = new Component(dependsList.nextToken().trim(), inputTags);
			//check if part of a patch
			if(!tmpDepend.parent.isEmpty())
			{
				tmpDepend = new Component((String)tmpDepend.parent.elementAt(0),inputTags);
			}
			if(!(tmpDepend.userSel || tmpDepend.installedAlready))
				ok = false;
		}
		return ok;
	}

	//see if in a list of parents using a specific pkg
	public Component findMyParent(Component me, Component posParent, Vector listPosParents)
	{
		// Prefers posParent when it is one of me's parents, then the first of me's parents found
		// in listPosParents, then me itself, so the result is never null.
		Component parent = null;

		if(myParent(me, posParent.compTag))
		{
			parent = posParent;
		}
		else
		{
			parent = myParent(me, listPosParents);
			if(parent == null)
			{
				parent = me; // just use myself
			}
		}
		return parent;
	}

	public Component getComp(String tag)
	{
		Enumeration enumList = list.elements();

		while(enumList.hasMoreElements()) //search vector
		{
			Component tmpComp = (Component)enumList.nextElement();
			if(tmpComp.compTag.equalsIgnoreCase(tag))
				return tmpComp;
		}
		return null;
	}

	public Vector getDepends(Component comp, Component parent)
	{
		// A dependency sharing a parent with comp is skipped when that parent has no TAGS entry in
		// either property set or is an input tag, which createList places as a top-level tag; a
		// dependency whose first parent differs from its own tag is replaced by that parent.
		// Unplaced tags then follow the same order createList uses.
		Vector depList = new Vector();
		Component nxtComp;
		String depend;

		if(comp.dependsStr == null)
			return depList; //no necessary dependencies for this component
		else
		{
			StringTokenizer dependsList = new StringTokenizer(comp.dependsStr,",");
			while(dependsList.hasMoreTokens())
			{
				depend = dependsList.nextToken();
				depend = depend.trim();
				nxtComp = new Component(depend, inputTags);

				//skip dependencies that share a parent with this component
				String parentTag = sameParent(nxtComp, comp);
				if(parentTag != null)
				{
					String parentSuite = DependencyHandler.CDprops.getProp(parentTag, "TAGS");
					if(parentSuite == null)
					{
						parentSuite = DependencyHandler.IAprops.getProp(parentTag, "TAGS");
					}
					if((parentSuite == null) || alreadyOnList(inputTags, parentTag))
					{
						continue;
					}
				}
				if(nxtComp.parent.size() > 0)
				{
					// The first parent is the primary one; NewList.setNoInstall moves a parent
					// that is still installing to the front.
					String curParent = (String)nxtComp.parent.elementAt(0);
					if(!curParent.equalsIgnoreCase(nxtComp.compTag)) //take parent as dependency if not the same
					{
						Component parentComp = new Component(curParent, inputTags);
						if(parentComp != null)
						{
							nxtComp = parentComp;
						}
						else
						{
							//check to see if parent is on input list
							if(alreadyOnList(inputTags, parentComp.compTag))
								depList = addToList(depList, parentComp);
						}
					}
				}

				// The tag goes into done before the recursive call below, so a cycle such as A
				// needs B and B needs A ends when A is met again.
				if(!alreadyOnList(done, nxtComp.compTag))
				{
					done = done + nxtComp.compTag + " ";
					nxtComp.top = true;
					depList = addToList(depList, getDepends(nxtComp, null));

					//get a vector of all packages for a component
					Vector pkgs = getPackages(nxtComp);

					for(int i=0; i < pkgs.size(); i++)
					{
						Component tmpPkgComp = (Component)pkgs.elementAt(i);

						depList = addToList(depList, getDepends(tmpPkgComp, findMyParent(tmpPkgComp, nxtComp, pkgs)));
						done = done + tmpPkgComp.compTag + " ";
					}
					depList = addToList(depList, nxtComp);
					depList = addToList(depList, getPackages(nxtComp));
				}
			}
			return depList;
		}
	}

	// get all packages for a suite marked as a potential dependency
	public Vector getPackages(Component comp)
	{
		// Depth first: each accepted package is followed by its own packages, so a suite with
		// packages P, holding Q, and R gives P, Q, R. An optional package whose dependencies fail
		// dependsOK is dropped together with everything under it.
		Vector pkgList = new Vector();
		Component nxtComp;
		boolean addOK = true;
		
		if(comp.packages == null)
		{
			return pkgList; // no packages for this component
		}
		else
		{
			for(int i=0; i < comp.packages.size(); i++)
			{
				nxtComp = (Component)comp.packages.elementAt(i);
				addOK = true;
				//optional packages are only added if their dependencies are ok
				if(nxtComp.optional)
					if(nxtComp.dependsStr != null)
					{
						addOK = dependsOK(nxtComp.dependsStr);
					}
				if(addOK)
				{
					// Packages directly under a suite are marked top, so each starts a new line
					// when the list is written.
					if(comp.compType.equalsIgnoreCase("SUITE"))
					nxtComp.top = true;
					pkgList = addToList(pkgList, nxtComp);
					pkgList = addToList(pkgList, getPackages(nxtComp));
				}
			}
			return pkgList;
		}
	}

	//rearranges dependencies within parent packages list
	//puts depend before internal comp to be installed
	public void moveInternalComp(Component parent, Component depend, Component comp)
	{
		// Example: packages X, C, Y, D with comp C and depend D become X, D, C, Y; nothing moves
		// when either tag is missing or depend already comes first.
		int dependIndex = parent.locatePkgComp(depend.compTag);
		int compIndex = parent.locatePkgComp(comp.compTag);
		Component tmp;

		//requires that we move internal dependencies
		if((dependIndex != Constants.noIndex) && (compIndex != Constants.noIndex))
		{
			if(compIndex < dependIndex) //if comp is before depend, move depend before comp
			{
				tmp = (Component)parent.packages.elementAt(dependIndex);
				parent.packages.removeElementAt(dependIndex);
				parent.packages.insertElementAt(tmp, compIndex);
			}
		}
	}

	//compares me with tag
	public boolean myParent(Component me, String tag)
	{
		String myParent;
		for(int i = 0; i < me.parent.size(); i++)
		{
			myParent = (String)me.parent.elementAt(i);
			if(myParent.equalsIgnoreCase(tag))
			{
				return true;
			}
		}
		return false;
	}

	//finds matching parent for me
	public Component myParent(Component me, Vector parents)
	{
		String myParent;
		// The outer loop follows me's parent order, so a match on an earlier parent of me wins
		// even when a later one appears first in parents.
		for(int i = 0; i < me.parent.size(); i++)
		{
			myParent = (String)me.parent.elementAt(i);
			for(int j=0; j < parents.size(); j++)
			{
				Component parent = (Component)parents.elementAt(j);
				if(myParent.equalsIgnoreCase(parent.compTag))
				{
					return parent;
				}
			}
		}
		return null;
	}

	//returns list of parents
	public Vector parentList(Component comp)
	{
		// The clone keeps comp.parent unchanged when grandparents are added below.
		Vector parents = (Vector)comp.parent.clone();
		String tmpParent;

		//need to deal with the idea of patch without actual package
		//so component is its own parent!!!!!
		if(parents.size() == 1)
		{
			tmpParent = (String)parents.elementAt(0);
			if(comp.compTag.equalsIgnoreCase(tmpParent))
				return parents;
		}

		// Grandparents follow the parents, skipping case-insensitive duplicates: parents P with
		// grandparents Q, P give P, Q.
		for(int i = 0; i < comp.grandParents.size(); i++)
		{
			tmpParent = (String)comp.grandParents.elementAt(i);
			if(!alreadyOnParentList(parents, tmpParent))
				parents.addElement(tmpParent);
		}

		return parents;
	}

  	public void printList()
	{
		DependencyHandler.log.info("Full List contents:\n");
        if(list != null)
		{
            for(int i=0; i < list.size(); i++)
            {
                Component tmp = (Component)list.elementAt(i);
                // A top component gets a separate newline entry before it, the same layout
                // DependInfo writes to full.depend.
                if(tmp.top)
                    DependencyHandler.log.info("\n");
                DependencyHandler.log.info(tmp.compTag + " ");
            }
        }
    }

	public void printList(Vector aList)
    {
		DependencyHandler.log.info("List contents:\n");
        if(aList != null)
		{
            for(int i=0; i < aList.size(); i++)
            {
                Component tmp = (Component)aList.elementAt(i);
                if(tmp.top)
                    DependencyHandler.log.info("\n");
                DependencyHandler.log.info(tmp.compTag + " ");
            }
        }
    }

	//finds the same parent and passes back the tag for it
	public String sameParent(Component comp1, Component comp2)
	{
		// Both extended parent lists are compared in comp1's order, and comp2's spelling of the
		// first common tag is returned, or null if they share none.
		Vector comp1Parents = parentList(comp1);
		Vector comp2Parents = parentList(comp2);
		String tmpParent1;
		String tmpParent2;

		for(int i=0;i<comp1Parents.size();i++)
		{
			tmpParent1 = (String)comp1Parents.elementAt(i);
			for(int j=0;j<comp2Parents.size();j++)
			{
				tmpParent2 = (String)comp2Parents.elementAt(j);
				if(tmpParent2.equalsIgnoreCase(tmpParent1))
				{
					return tmpParent2;
				}
			}
		}
		return null;
	}
}
