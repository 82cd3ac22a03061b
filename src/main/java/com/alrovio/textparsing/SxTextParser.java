/*
 * Static string helpers that SxWebCommands uses to cut out the text between two markers.
 */
package com.alrovio.textparsing;

public class SxTextParser 
{
	public static String getTextBetweenTags(String parsingText, String startTag, String endTag)
	{
		int position;
		String parsedString = null;
		
		position = parsingText.indexOf(startTag);
		if (position >= 0) 
		{
			// Returns null when the start tag is missing, or when no end tag follows from the
			// start tag's position; for example ("x[ab]y", "[", "]") gives ab.
			int posEnd = parsingText.indexOf(endTag, position);
			if (posEnd >= 0)
				parsedString = parsingText.substring(position + startTag.length(), posEnd);
		}
		return parsedString;
	}
	
	public static boolean isTextFound(String parsingText)
	{
		boolean isFound = false;
		int position;
		
		position = parsingText.indexOf(parsingText);
		if (position >= 0) 
			isFound = true;
		
		return isFound;
	}
}
