/*
 * Walks the full dependency list in order, adds each component to its own list and decides whether
 * it stays marked for install: failing dependencies, a null CD field, or a version that is not
 * more recent clear the flag. Because dependencies precede their users, dependsOK finds each one
 * among the components already added and checks its version against CDprops or IAprops, appending
 * error codes. When a component is dropped, a package it shares with a parent that is still
 * installing is handed to that parent.
 */
package Lists;

import PkgInfo.Component;
import PkgInfo.Constants;
import PkgInfo.Version;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.DependencyHandler;

import common.ErrorMessages;

public class NewList extends FullList
{
   /**
    * The vector given to createList, searched by getFLTComp and reordered by setNoInstall.
    */
   private Vector fullListTags;

	//checks backward version compatibility
	public boolean backVersionOK(Component comp, Version backVer)
	{
		// Fails only when compareVersions(backVer, comp.dependVer) returns Constants.moreRecent; a
		// null backVer passes.
		boolean verOK = false;

		if(backVer == null)
			verOK = true;
		else
		{
			if(comp.compareVersions(backVer, comp.dependVer) != Constants.moreRecent)
				verOK = true;
		}
		return verOK;

	}
	
	public void createList(Vector tags)
    {
		// Each component joins list before it is checked, so a rejected one stays there with
		// install cleared and DependInfo writes its errors.
		Enumeration tagsList = tags.elements();
		fullListTags = tags;

		while(tagsList.hasMoreElements())
		{
			Component component = (Component)tagsList.nextElement();
			if(!alreadyOnList(list, component))
			{
				DependencyHandler.log.info("");
				DependencyHandler.log.info("**** "+component.compTag+" ****");
				list = addToList(list, component);

				// dependsOK records version errors on the dependencies themselves; this component
				// gets the code for a required component not being available.
				if((component.dependsStr != null) && (!dependsOK(component.dependsStr)))
				{
					component.errors = component.errors + " " + ErrorMessages.reqCompNotAvail;
					// Failing dependencies clear install on this component and on its parents that
					// are already on the list.
					component.setNoInstall();
					setParentNoInstall(component);
					DependencyHandler.log.error("Dependencies are not OK.");
					DependencyHandler.log.info("********************");
				}
				else if(component.CD == null)
				{
					if(component.IA == null)
					{
					    DependencyHandler.log.error("When creating new list, failure occurred because no pkginfo file exists for "+component.compTag+".");
					}
					else
					{					
					    DependencyHandler.log.info("The following component cannot be installed because the CD does not contain a pkginfo file, "+component.compTag+".");
					}
					component.install = false;							
					DependencyHandler.log.info("********************");
				}
				else if((component.compType.equalsIgnoreCase("SUITE")) || (component.versionMoreRecent())) // suites and more recent versions stay set for install
				{
					DependencyHandler.log.info("********************");
				}
				else // not more recent, don't overwrite
				{
					// This override, unlike the failing-dependency branch, can hand a shared
					// package to another parent still set for install.
					setNoInstall(component);
					DependencyHandler.log.info("********************");
				}
			}
		}
    }

	//versionOK check all depends versions separatey
	public boolean dependsOK(String dependsStr)
	{
		// Each entry may have text after its tag, which getDependTag strips, and all entries are
		// checked even after a failure so every version error is recorded: B 2.0, C checks B and
		// C, and fails if C was never added to list.
		boolean ok = true;
		StringTokenizer dependsList = new StringTokenizer(dependsStr,",");

		while(dependsList.hasMoreTokens())
		{
			String name = getDependTag(dependsList.nextToken());
			if(name != null)
				name = name.trim();

			if((name != null) && alreadyOnList(list, name))
			{
				Component comp = getComp(name);

				// A component set for install is checked against CDprops versions, one already
				// installed against IAprops versions.
				if((comp != null) && (comp.install))
				{
					if(!versionOK(comp, DependencyHandler.CDprops.getVersion(comp.compTag),
						DependencyHandler.CDprops.getBackVersion(comp.compTag)))
					{
						ok = false;
						comp.errors = comp.errors+" "+ErrorMessages.reqVerNotAvail;
					}
				}
				else if((comp != null) && (comp.installedAlready))
				{
					if(!versionOK(comp, DependencyHandler.IAprops.getVersion(comp.compTag),
						DependencyHandler.IAprops.getBackVersion(comp.compTag)))
					{
						ok = false;
						comp.errors = comp.errors+" "+ErrorMessages.reqVerNotAvail;
					}
				}
				else
				{
					ok = false;
				}
			}
			else
			{
				ok = false;
				DependencyHandler.log.error("Dependencies for "+name+" have not been previously found in the full list.");
			}
		}
		return ok;
	}

	public String getDependTag(String tagWithVer)
	{
		// Returns the first whitespace-separated token, B from B 2.0; a blank entry such as the
		// middle of A, ,B gives null, which dependsOK counts as a failure.
		String tag;
		StringTokenizer verTokens = new StringTokenizer(tagWithVer);

		try
		{
			tag = verTokens.nextToken();
			tag = tag.trim();
			return tag;
		}
		catch(NoSuchElementException e)
		{
			//if no name is found, will return null, null tag == false
			DependencyHandler.log.info("Unable to extract name from dependency for "+tagWithVer+".");
			return null;
        }
	}

	public Component getFLTComp(String tag)
	{
		Enumeration enumList = fullListTags.elements();

		while(enumList.hasMoreElements()) //search vector
		{
			Component tmpComp = (Component)enumList.nextElement();
			if(tmpComp.compTag.equalsIgnoreCase(tag))
				return tmpComp;
		}
		return null;
	}
	
	//mark comp not for install; a shared package is handed to another parent that is being installed
	public void setNoInstall(Component comp)
	{
		// Only the first package that has several parents, one of them on fullListTags with
		// install set, is handed over: that parent moves to the front of its parent vector, where
		// getDepends and FullList.dependsOK read the primary parent, and the return then ends the
		// method.
		comp.setNoInstall();
		for(int i=0; comp.packages != null && i < comp.packages.size(); i++)
		{
			Component tmpComp = (Component)comp.packages.elementAt(i);
			if(tmpComp.parent.size() > 1)
			{
				for(int j = 0; j < tmpComp.parent.size(); j++)
				{
					Component tmpParent = getFLTComp((String)tmpComp.parent.elementAt(j));
					if((tmpParent != null) && (tmpParent.install))
					{
						Object saveParent = tmpComp.parent.elementAt(j);
						tmpComp.parent.removeElement(tmpComp.parent.elementAt(j)); //order here important
						tmpComp.parent.insertElementAt(saveParent, 0);
						tmpComp.install = true;
						tmpComp.userSel = tmpParent.userSel;
						fullListTags.removeElement(tmpComp);
						// indexOf runs after the removal, so handing S to P in Q, S, P gives Q, P,
						// then Q, P, S.
						fullListTags.insertElementAt(tmpComp,fullListTags.indexOf(tmpParent)+1);
						return;
					}
				}
			}
		}
	}

	public void setParentNoInstall(Component comp)
	{
		// Only parents already on list are found, and each gets Component.setNoInstall rather than
		// this class's override.
		for(int i=0; i < comp.parent.size(); i++)
		{
			Component tmpComp = getComp((String)comp.parent.elementAt(i));
			if(tmpComp != null)
				tmpComp.setNoInstall();
		}
	}

	/**
	 * A null dependVer always passes, while a null verToCompare always fails. Otherwise the result
	 * comes from compareVersions: equal passes, older defers to the back version, and more recent
	 * fails and is logged.
	 */
	public boolean versionOK(Component comp, Version verToCompare, Version backVerToCompare)
	{
		boolean verOK = false;

		if(comp.dependVer == null)//no dependency version
			verOK = true;
		else if(verToCompare != null)
		{
			int evalVersions = comp.compareVersions(comp.dependVer, verToCompare);
			if(evalVersions == Constants.equal)
			{
				verOK = true;
			}
			else if(evalVersions == Constants.older)
			{
				if(!backVersionOK(comp, backVerToCompare))
				{
					verOK = false;
					// The code goes on the dependency component, since dependsOK passes the
					// dependency here.
					comp.errors = comp.errors+" "+ErrorMessages.notBackCompat;
				}
				else
				{
					verOK = true;
				}
			}
			else
			{
				DependencyHandler.log.info(comp.compTag+" version "+comp.dependVer.strVer+" more recent than "+verToCompare.strVer+".");
			}
		}
		return verOK;
	}
}
