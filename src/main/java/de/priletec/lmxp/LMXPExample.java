/*
 * Command-line demo that parses the XML file named by the first argument. It prints the file
 * re-serialized and as a tree, then the elapsed milliseconds.
 */
package de.priletec.lmxp;

import java.io.FileReader;

public class LMXPExample
{
	public static void main(String[] args)
	{
		if ((args.length == 0) || args[0].equals(""))
		{
			System.out.println("no XML File given!!!!");
			return;
		}
		try
		{
			double time = System.currentTimeMillis();
			LMXPDocument doc = LMXParser.parse(new FileReader(args[0]));
			System.out.println("\n\n\n\n");
			System.out.println(doc.toXML());
			doc.printTree();
			System.out.println(System.currentTimeMillis()-time);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
