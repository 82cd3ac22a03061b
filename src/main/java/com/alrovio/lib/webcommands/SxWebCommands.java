/*
 * Scans a text for a Dialog.showDialogOK("...", "...") command and, when it is present, shows an
 * OK dialog with the quoted arguments. checkForWebCommands is the entry point. checkDialogAction
 * cuts out the argument text between showDialogOK( and the closing quote-parenthesis. getParameter
 * then walks that text one argument at a time, using the quote-comma delimiter.
 */
package com.alrovio.lib.webcommands;

import android.content.Context;

import com.alrovio.dialogs.SxDialog;
import com.alrovio.lib.logger.Logger;
import com.alrovio.textparsing.SxTextParser;

public class SxWebCommands 
{
	private final String WEB_COMMAND_START_TAG = "(";
	private final String WEB_COMMAND_END_TAG = "\")";
	private final String WEB_COMMAND_PARAMETER_DELIMITER = "\",";
	
	//web command names
	private final String WEB_COMMAND_DIALOG_CLASS = "Dialog";
	private final String WEB_COMMAND_SHOW_DIALOG_OK = "showDialogOK";
	
	private Context mContext;
	
	public SxWebCommands(Context ctx)
	{
		mContext = ctx;
	}
	
	/**
	 * parameterNo counts from 1, and 0 returns the raw text. Example: "hello", "world gains the
	 * delimiter and becomes "hello", "world",. Parameter 1 is the text between the first quote and
	 * the first quote-comma, hello. For parameter 2 only the text after that first quote-comma is
	 * kept, "world",, which gives world.
	 */
	private String getParameter(String parameters, int parameterNo)
	{
		if (parameterNo == 0) 
			return parameters;
		
		String parsedText;
		// Appending the delimiter lets the last argument be found like the others, because the end
		// tag has already cut off its closing quote.
		parsedText = parameters + WEB_COMMAND_PARAMETER_DELIMITER; 
		parsedText = parsedText.trim();
		Logger.LogE("XXXXX", "getParameter text=" + parsedText);
		
		for (int i = 1; i <= parameterNo; i++)
		{
			Logger.LogE("XXXXX", "do loop");
			String parameter = SxTextParser.getTextBetweenTags(parsedText, "\"", WEB_COMMAND_PARAMETER_DELIMITER);
			if (parameter == null) 
				return null;
			
			//we found parameter
			if (i == parameterNo) 
				return parameter.replaceAll("\\\\n", "\n");
			
			//skip to the next parameter
			int parStrDelPos = parsedText.indexOf(WEB_COMMAND_PARAMETER_DELIMITER);
			if (parStrDelPos >= 0)
			{
				int posEnd = parStrDelPos + WEB_COMMAND_PARAMETER_DELIMITER.length(); 
				parsedText = parsedText.substring(posEnd).trim();
				Logger.LogE("XXXXX", "next string=" + parsedText);
			}
			
		}
			
		
		return "kokot";
		
	}
	
	private boolean isDialogCommand()
	{
		return SxTextParser.isTextFound(WEB_COMMAND_DIALOG_CLASS);
	}

	/**
	 * shows dialog with ok button
	 * usage : 
	 * if action is Dialog.showDialogOK("this is first parameter", "and this is second") then
	 * 	show ok dialog with both parameters
	 * endIf
	 */
	private void checkDialogAction(String text)
	{
		if (isDialogCommand() == false) 
			return;
		
			// For Dialog.showDialogOK("a", "b") this gives "a", "b, because the end tag takes the
			// final quote with it.
			String dialogParameters = SxTextParser.getTextBetweenTags(text, WEB_COMMAND_SHOW_DIALOG_OK + WEB_COMMAND_START_TAG, WEB_COMMAND_END_TAG);
	        if (dialogParameters == null) 
	        	return;
	        
				String dialogMsg = getParameter(dialogParameters, 1);
				Logger.LogE("XXXXX", "parameter1=" + dialogMsg);
				String subject = getParameter(dialogParameters, 2);
				Logger.LogE("XXXXX", "parameter2=" + subject);
				
				Logger.LogE("XXXXX", "Parsed Text=" + dialogParameters);
				SxDialog.showDialogOk(mContext, dialogMsg, subject);
	}
	

	
	public void checkForWebCommands(String commandText)
	{
		checkDialogAction(commandText);
	}


	
}
