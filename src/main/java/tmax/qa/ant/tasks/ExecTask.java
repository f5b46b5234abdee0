package tmax.qa.ant.tasks;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Execute;
import org.apache.tools.ant.taskdefs.LogStreamHandler;
import org.apache.tools.ant.types.Commandline;
import org.apache.tools.ant.types.FileSet;

/**
 * Runs an external command once for each file matched by the nested filesets and logs how many
 * runs succeeded.
 */
public class ExecTask extends Task
{
	private Vector filesets = new Vector();
	private boolean flag = true;

	/**
	* Adds a set of files to process.
	*/
	public void addFileset( FileSet set )
	{
		filesets.add( set );
	}

	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}

	public void execute()
	{
		int fileCount = 0;
		int successCount = 0;
		Enumeration enumernation = filesets.elements();
		while( enumernation.hasMoreElements() ){

		  FileSet fileset = (FileSet)enumernation.nextElement();
		  DirectoryScanner ds = fileset.getDirectoryScanner( getProject() );
		  String[] files = ds.getIncludedFiles();

		  for( int i = 0; i < files.length; i++ ){
		     fileCount++;
		     // Included names are relative to the fileset's base directory, so they are resolved
		     // against it.
		     File f = new File( fileset.getDir( getProject() ), files[i] );
		     if( process( f ) ){
		        successCount++;
		     }
		  }
		}

		log( ""+successCount+" out of "+fileCount+" files processed successfully" );
	}

	/**
	 * Runs the command on one file, passing "-flag" before the file path when flag is set, which
	 * is the default. It returns false when myprog exits with a failing value, or when execute
	 * throws IOException, which is logged at debug level.
	 */
	protected boolean process(File file)
	{
		Commandline cmdline = new Commandline();
		cmdline.setExecutable( "myprog" );
		if( flag ) cmdline.createArgument().setValue( "-flag" );
		cmdline.createArgument().setValue( file.toString() );

		LogStreamHandler streamHandler = new LogStreamHandler( this, Project.MSG_INFO, Project.MSG_WARN );
		Execute runner = new Execute( streamHandler, null );
		runner.setAntRun( project );
		runner.setCommandline( cmdline.getCommandline() );
		
		int retVal = 0;
		try
		{
			retVal = runner.execute();
			return !Execute.isFailure( retVal );
		}
		catch( IOException e )
		{
			log( e.getMessage(), Project.MSG_DEBUG );
			return false;
		}
	}
}
