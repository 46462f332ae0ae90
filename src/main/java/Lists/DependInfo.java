/*
 * Reads the TAGS entry of a properties file, builds a FullList from those tags and a NewList from
 * a copy of it, and writes three files: full.depend with every component in order, new.depend with
 * those still marked for install, and errors.depend with the error codes of the rest. The
 * constructor opens the three writers into static fields, and createLists closes them when it
 * ends, so each call to createLists needs a new DependInfo constructed first.
 */
package Lists;

import PkgInfo.Component;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.DependencyHandler;

import common.ErrorMessages;

public class DependInfo
{
    /**
     * Static, so constructing another DependInfo replaces the writers used by every instance.
     */
    private static FileWriter newDepend;
    private static FileWriter fullDepend;
    private static FileWriter errorsDepend;
    
/**
 * Each file has its own try block, so a file that cannot be opened is logged without stopping the
 * others; FileWriter replaces an existing file at that path.
 */
public DependInfo(String path, String separator)
    {
        String newFN = path + separator + "new.depend";
        String fullFN = path + separator + "full.depend";
        String errorsFN = path + separator + "errors.depend";
        
        try
        {
            newDepend = new FileWriter(newFN);
        }
        catch(IOException e)
        {
            DependencyHandler.log.error("Cannot create file, " + newFN + ".");
        }
        
        try
        {
            fullDepend = new FileWriter(fullFN);
        }
        catch(IOException e)
        {
            DependencyHandler.log.error("Cannot create file, " + fullFN + ".");
        }
        
        try
        {
            errorsDepend = new FileWriter(errorsFN);
        }
        catch(IOException e)
        {
            DependencyHandler.log.error("Cannot create file, " + errorsFN + ".");
        }
    }
		
    public void createLists(File installComponents)
    {
        Properties compTags = new Properties();
        FullList full = new FullList();
        NewList newList = new NewList();

        try
        {
            // A file the constructor could not create has been logged; then no lists are written.
            if((newDepend == null) || (fullDepend == null) || (errorsDepend == null))
                return;
            FileInputStream input = new FileInputStream(installComponents.getPath());
            compTags.load(input);
            input.close();
            String compTagsList = compTags.getProperty("TAGS");
            if(compTagsList != null) //found tags
            {
                // The full list is built first because its order puts each dependency before the
                // components needing it, and NewList passes a component's dependencies only if
                // they are already on its own list.
                full.createList(compTagsList);
                // Vector.clone copies only the vector, so NewList can reorder its copy without
                // changing full.list, while the Component objects and their install flags are
                // shared by both.
                Vector tmpFullList = (Vector)full.list.clone();
                newList.createList(tmpFullList);

                if(newList.list != null)
                {
                    for(int i=0; i < newList.list.size(); i++)
                    {
                        Component tmp = (Component)newList.list.elementAt(i);

                        if(!tmp.install)
                        {
                            // errors is split on whitespace, and each code gets its own line in
                            // the form code;tag;version, with the version left empty when compVer
                            // is null.
                            StringTokenizer errorsList = new StringTokenizer(tmp.errors);
                            while(errorsList.hasMoreTokens())
                            {
                                String error = errorsList.nextToken();
                                error = error.trim();
                                errorsDepend.write(error + ";" + tmp.compTag + ";");
                                if(tmp.compVer != null)
                                    errorsDepend.write(tmp.compVer.strVer);
                                errorsDepend.write("\n");
                            }
                        }
                        else //include
                        {
                            // A top component starts a new line, so A(top), B, C(top) is written
                            // as a newline, A B, a newline, C.
                            if(tmp.top)
                                newDepend.write("\n");
                            newDepend.write(tmp.compTag + " ");
                        }
                    }
                }

                if(full.list != null)
                {
                    for(int i=0; i < full.list.size(); i++)
                    {
                        Component tmp = (Component)full.list.elementAt(i);
                        if(tmp.top)
                            fullDepend.write("\n");
                        fullDepend.write(tmp.compTag + " ");
                    }
                }
            }
            else
            {
				// Only the numeric code is written, with no tag or line break.
				errorsDepend.write(Integer.toString(ErrorMessages.tagsNotFound));
				DependencyHandler.log.error("No tags found, no lists created.");
            }
        }
        catch (FileNotFoundException e)
        {
	    DependencyHandler.log.error("Cannot find input file, " + installComponents.getPath() + ".");
        }
        catch (IOException e)
        {
	    DependencyHandler.log.error("Unable to read tags from input file, " + installComponents.getPath() + ".");
        }
        finally
        {
            // Closing flushes buffered output to the files that were created, also after a failure.
            try
            {
                if(newDepend != null)
                    newDepend.close();
                if(errorsDepend != null)
                    errorsDepend.close();
                if(fullDepend != null)
                    fullDepend.close();
            }
            catch (IOException e)
            {
                DependencyHandler.log.error("Cannot close the lists.");
            }
        }
    }
  
}
